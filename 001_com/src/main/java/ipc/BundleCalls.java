package ipc;

import android.os.Bundle;
import android.os.RemoteException;

import errors.RemoteCallException;
import errors.StateException;

public class BundleCalls {

    /**
     * A null reply counts as success. Only a reply holding an "exception" key fails.
     */
    public static void checkAccess(String tag, String process, int flags) throws RemoteCallException {
        Bundle bundle;
        try {
            bundle = RemoteServiceClient.getInstance().getService().fetchData(tag, process, flags);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        if (bundle != null && bundle.containsKey("exception")) {
            throw new RemoteCallException(bundle);
        }
    }

    /**
     * Transport failures and error replies both surface as StateException. Any other reply content
     * is ignored.
     */
    public static void fetchValues(String tag, int key1, int key2) throws StateException {
        Bundle bundle = new Bundle();
        try {
            bundle = RemoteServiceClient.getInstance().getService().getNamedData(tag, key1, key2);
        } catch (RemoteException e) {
            throw new StateException(e);
        }
        if (bundle.containsKey("exception")) {
            throw new StateException(bundle);
        }
    }
}
