/*
 * Pairs asynchronous result strings with callback objects by integer id, whichever of the two
 * arrives first. A result with no registered listener waits in mCallbacks until add supplies one.
 * A listener added before its result waits in mListeners. Both maps are guarded by mDataLock, and
 * getInstance returns one shared instance.
 */
package com.brilabex.sdk.remoteapi.callback;

import android.util.SparseArray;

import java.lang.ref.WeakReference;

public class CallbacksManager
{
    private static CallbacksManager sInstance = null;

    /**
     * Listeners are held weakly so a registered callback object can still be garbage collected; an
     * entry is removed once it has been triggered.
     */
    private SparseArray<WeakReference<SdkCallbackBase>> mListeners = null;
    /**
     * Results that arrived before their listener, keyed by callback id; each is delivered once and
     * then removed.
     */
    private SparseArray<String> mCallbacks = null;

    private Object mDataLock;

    private CallbacksManager()
    {
        mListeners = new SparseArray<WeakReference<SdkCallbackBase>>();
        mCallbacks = new SparseArray<String>();
        mDataLock = new Object();
    }

    public static synchronized CallbacksManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new CallbacksManager();
        }
        return sInstance;
    }

    public void add(int callbackId, SdkCallbackBase callback)
    {
        synchronized (mDataLock)
        {
            String strData = mCallbacks.get(callbackId);
            // The result already arrived, so it is delivered at once on the caller's thread while
            // the lock is held, then dropped so it cannot fire again.
            if (strData != null)
            {
                callback.triggerCallback(strData);
                mCallbacks.remove(callbackId);
            } else
            {
                // cast on weak ref to allow delete callback object
                WeakReference<SdkCallbackBase> ref = new WeakReference<SdkCallbackBase>(callback);
                mListeners.put(callbackId, ref);
            }
        }
    }

    public synchronized void processCallback(String callbackData)
    {
        // The id is the text after the last '?'. For "abc?42", pos is 3, the id is 42 and the
        // payload passed on is "abc". Input with no '?' is ignored.
        int pos = callbackData.lastIndexOf('?');
        if (pos == -1)
            return;

        String sub = null;
        try
        {
            sub = callbackData.substring(pos + 1);
        } catch (Exception e)
        {
            return;
        }

        int callbackId = -1;
        try
        {
            // An empty or non-numeric suffix, as in "abc?" or "abc?x", makes parseInt throw and
            // the data is dropped; negative ids are dropped just below.
            callbackId = Integer.parseInt(sub);
        } catch (Exception e)
        {
            return;
        }
        if (callbackId < 0)
            return;

        synchronized (mDataLock)
        {
            callbackData = callbackData.substring(0, pos);

            WeakReference<SdkCallbackBase> value = mListeners.get(callbackId);
            if (value != null)
            {
                SdkCallbackBase listener = value.get();
                if (listener != null)
                {
                    // Delivering and then unregistering makes each id fire at most once.
                    listener.triggerCallback(callbackData);
                    mListeners.remove(callbackId);
                }
            } else
            {
                // With no listener yet, the payload is kept until add registers one; a later
                // result with the same id replaces it.
                mCallbacks.put(callbackId, callbackData);
            }
        }
    }
}
