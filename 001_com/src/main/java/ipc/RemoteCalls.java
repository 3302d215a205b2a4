package ipc;

import android.os.Bundle;
import android.os.RemoteException;

import errors.OptionException;
import errors.RemoteCallException;
import errors.ServiceBundleException;
import errors.StateException;
import model.Options;
import model.Settings2;

/**
 * Every call follows one pattern. A transport failure and an "exception" key in the reply both
 * become the checked exception named in the signature.
 */
public class RemoteCalls {

    /**
     * The reply content is ignored, and only an error is reported.
     */
    public static void disconnect(int key) throws RemoteCallException {
        Bundle bundle = new Bundle();
        try {
            bundle = RemoteServiceClient.getInstance().getService().getItem(key);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        if (bundle.containsKey("exception"))
            throw new RemoteCallException(bundle);
    }

    public static Settings2 getSettings(boolean param, int key) throws ServiceBundleException {
        Bundle bundle = new Bundle();
        try {
            bundle = RemoteServiceClient.getInstance().getService().getConfig(param, key);
        } catch (RemoteException e) {
            throw new ServiceBundleException(e);
        }
        if (bundle.containsKey("exception"))
            throw new ServiceBundleException(bundle);

        // The settings sit nested as a Bundle under "value", not flat in the reply.
        return Settings2.fromBundle(bundle.getBundle("value"));
    }

    public static String getKey(int key) throws RemoteCallException {
        Bundle bundle = new Bundle();
        try {
            bundle = RemoteServiceClient.getInstance().getService().getStatus(key);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        if (bundle.containsKey("exception"))
            throw new RemoteCallException(bundle);

        return bundle.getString("value");
    }

    public static String getString(String mime, int subtype) throws OptionException {
        // Same as getStringWithOptions with flags set to 0.
        return getStringWithOptions(mime, 0, subtype);
    }

    public static String getStringWithOptions(String mime, int flags, int subtype) throws OptionException {
        Bundle bundle = new Bundle();
        try {
            bundle = RemoteServiceClient.getInstance().getService().getDataByName(mime, flags, subtype);
        } catch (RemoteException e) {
            throw new OptionException(e);
        }
        if (bundle.containsKey("exception"))
            throw new OptionException(bundle);

        return bundle.getString("value");
    }

    public static void setOptions(Options options, int key, boolean x, int y) throws StateException {
        Bundle bundle = new Bundle();
        try {
            // Options are turned into a Bundle before crossing the process boundary.
            bundle = RemoteServiceClient.getInstance().getService().configure(Options.toBundle(options), key, x, y);
        } catch (RemoteException e) {
            throw new StateException(e);
        }
        if (bundle.containsKey("exception"))
            throw new StateException(bundle);
    }
}
