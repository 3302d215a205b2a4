/*
 * Delivers result strings to callbacks by an integer key carried at the end of each string. A
 * result whose key has no entry in entries is kept in pending instead.
 */
package app.cache;

import android.util.SparseArray;

import java.lang.ref.WeakReference;

public class CallbackCache {

    private static CallbackCache instance;

    private SparseArray<WeakReference<ResultCallback>> entries = new SparseArray<>();
    private SparseArray<String> pending = new SparseArray<>();

    private Object lock = new Object();

    public static CallbackCache getInstance() {
        if (instance == null) {
            instance = new CallbackCache();
        }
        return instance;
    }

    private CallbackCache() {
    }

    // The data ends with "?<key>"; the key selects the registered callback.
    public synchronized void dispatch(String data) {
        // lastIndexOf splits at the final '?'. For "a?b?7" the key is 7 and the delivered text is
        // "a?b".
        int index = data.lastIndexOf('?');
        if (index == -1) return;

        int key;
        try {
            key = Integer.parseInt(data.substring(index + 1));
        } catch (Exception e) {
            return;
        }

        // Negative keys, and suffixes that do not parse as an int, drop the data without any
        // notice.
        if (key < 0) return;

        synchronized (lock) {
            data = data.substring(0, index);

            WeakReference<ResultCallback> reference = entries.get(key);
            if (reference != null) {
                ResultCallback callback = reference.get();
                if (callback != null) {
                    callback.deliver(data);
                    // The entry is removed only after a live callback has received the data. A
                    // cleared reference stays in entries, and that data is discarded.
                    entries.remove(key);
                }
            } else {
                pending.put(key, data);
            }
        }
    }
}
