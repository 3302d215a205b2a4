package ipc;

import android.os.Bundle;
import android.os.RemoteException;

import errors.RemoteCallException;
import model.Identifiable;

public class StateCalls {

    /**
     * Succeeds silently unless the call throws or the reply holds an "exception" key. Any other
     * content is ignored.
     */
    public static void setState(Identifiable module, int key, int subtype) throws RemoteCallException {
        Bundle bundle = new Bundle();
        try {
            bundle = RemoteServiceClient.getInstance().getService().fetchDataForIds(module.getId(), key, subtype);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        if (bundle.containsKey("exception"))
            throw new RemoteCallException(bundle);
    }
}
