package ipc;

import android.os.Bundle;
import android.os.RemoteException;

import errors.RemoteDataException;
import model.Identifiable;

public class StringCalls {

    /**
     * Returns the "value" string, or null when the reply has no such key. Transport failures and
     * error replies both raise RemoteDataException.
     */
    public static String getValue(Identifiable handle, int key) throws RemoteDataException {
        Bundle bundle = new Bundle();
        try {
            bundle = RemoteServiceClient.getInstance().getService().getItemsByIds(handle.getId(), key);
        } catch (RemoteException e) {
            throw new RemoteDataException(e);
        }
        if (bundle.containsKey("exception"))
            throw new RemoteDataException(bundle);

        return bundle.getString("value");
    }
}
