/*
 * Wraps calls to a remote service obtained from RemoteServiceClient and turns Bundle replies into
 * model objects or strings. Each method maps the binder's RemoteException, and any reply bundle
 * that carries an "exception" key, to RemoteCallException or RemoteDataException. The list methods
 * return an empty list for a null or empty reply and build one Balance or Account2 per bundle. The
 * query methods read the "value" string.
 */
package ipc;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

import errors.RemoteCallException;
import errors.RemoteDataException;
import models.Account2;
import models.Balance;

public class RemoteQueries {
    public static ArrayList<Balance> listItems(int listId) throws RemoteCallException {
        ArrayList<Balance> results = new ArrayList<Balance>();
        Bundle[] bundles;
        try {
            bundles = RemoteServiceClient.getInstance().getService().listItems(listId);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        // A null or zero-length array gives an empty list rather than an error.
        if(bundles == null || bundles.length <= 0) {
            return results;
        }
        // the service reports a failure through an "exception" entry in the first bundle
        if(bundles[0].containsKey("exception")) {
            throw new RemoteCallException(bundles[0]);
        }
        // Room is reserved for one entry per bundle, so four bundles give four Balance objects in
        // reply order; trimToSize then drops spare capacity.
        results.ensureCapacity(bundles.length);
        for (Bundle bundle : bundles) {
            final Balance result = Balance.fromBundle(bundle);
            results.add(result);
        }
        results.trimToSize();
        return results;
    }

    public static ArrayList<Account2> listEntries(String key, boolean singleLine, int listId) throws RemoteCallException {
        ArrayList<Account2> results = new ArrayList<>();
        Bundle[] bundles;
        try {
            bundles = RemoteServiceClient.getInstance().getService().listEntries(key, singleLine, listId);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        if(bundles == null || bundles.length <= 0) {
            return results;
        }
        // Only the first bundle is checked for the error key, and every later bundle is parsed as
        // an entry.
        if(bundles[0].containsKey("exception")) {
            throw new RemoteCallException(bundles[0]);
        }
        results.ensureCapacity(bundles.length);
        for (Bundle bundle : bundles) {
            final Account2 result = Account2.fromBundle(bundle);
            results.add(result);
        }
        results.trimToSize();
        return results;
    }

    public static String queryText(Account2 entry, int index) throws RemoteDataException {
        Bundle bundle = new Bundle();
        try {
            // The entry is flattened with Account2.toBundle before the call crosses the process
            // boundary, and index is passed through unchanged.
            bundle = RemoteServiceClient.getInstance().getService().queryText(Account2.toBundle(entry), index);
        } catch (RemoteException e) {
            throw new RemoteDataException(e);
        }
        if(bundle.containsKey("exception")) {
            throw new RemoteDataException(bundle);
        }
        // Bundle.getString returns null when the reply has no "value" key.
        return bundle.getString("value");
    }

    public static void send(String id, String text, String type, int index) throws RemoteCallException {
        Bundle bundle = new Bundle();
        try {
            bundle = RemoteServiceClient.getInstance().getService().send(id, text, type, index);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        // send returns nothing, so a reply without the error key counts as success.
        if(bundle.containsKey("exception")) {
            throw new RemoteCallException(bundle);
        }
    }

    public static String queryString(Account2 entry, int index) throws RemoteDataException {
        Bundle bundle = new Bundle();
        try {
            bundle = RemoteServiceClient.getInstance().getService().queryString(Account2.toBundle(entry), index);
        } catch (RemoteException e) {
            throw new RemoteDataException(e);
        }
        if(bundle.containsKey("exception")) {
            throw new RemoteDataException(bundle);
        }
        return bundle.getString("value");
    }
}
