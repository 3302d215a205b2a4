/*
 * Binds to a Messenger-based service that a fixed package offers for a fixed action, then sends it
 * Messages whose replies go to the caller's Messenger. Connection changes, successful sends and
 * send failures are reported through the listener. Call doBindService first and send only after
 * onServiceConnectionReady, because mService stays null until the connection callback runs.
 * doUnbindService sends a final request, releases the binding and resets the state.
 */
package com.fs.navigation.igo.slapiclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.fs.navigation.igo.IGONavigationProvider;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.util.List;

public class RENNORIOTransmitter {

    private static final String TAG = RENNORIOTransmitter.class.getSimpleName();
    /**
     * True only when bindService accepted the request; it does not mean the service is connected
     * yet.
     */
    private boolean mIsBound = false;

    private Messenger mMessenger;
    /**
     * Non-null only between onServiceConnected and a disconnect or unbind, so sending outside that
     * window throws inside sendRequest.
     */
    private Messenger mService = null;

    private ServiceConnection mServiceConnection;
    private Context mContext;
    public final RENNORIOListener mRENNORIOListener;

    public RENNORIOTransmitter(Context c, Messenger m, IGONavigationProvider.IncomingHandler handler, RENNORIOListener listener) {
        mRENNORIOListener = listener;
        init(c, m, handler);
        mServiceConnection = getConnectionService();
    }

    private void init(Context c, Messenger m, IGONavigationProvider.IncomingHandler handler) {
        mContext = c;
        mMessenger = m;
    }

    /**
     * Each call builds a new connection object, but binding and unbinding use only the one stored
     * by the constructor, and the two must be the same object.
     */
    public ServiceConnection getConnectionService() {
        return new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service) {
                mService = new Messenger(service);
                Log.d(TAG, "RENNORIO service connected");
                if (mRENNORIOListener != null) {
                    mRENNORIOListener.onServiceConnectionReady();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                if (mRENNORIOListener != null) {
                    mRENNORIOListener.onServiceConnectionNotReady();
                }
                mService = null;
                Log.d(TAG, "RENNORIO server disconnected.");
            }
        };
    }

    private Intent getExplicitIapIntent() {

        PackageManager pm = mContext.getPackageManager();
        Intent implicitIntent = new Intent("com.navngo.igo.javaclient.RENNORIO_SERVER");
        // Only the navigation app's package is asked, so another app offering this action is not bound.
        implicitIntent.setPackage("com.nng.igo.primong");

        List<ResolveInfo> resolveInfos = pm.queryIntentServices(implicitIntent, 0);
        if (resolveInfos == null || resolveInfos.size() == 0) {
            return null;
        }

        // If several services match, the first resolved one is bound.
        ResolveInfo serviceInfo = resolveInfos.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        Intent iapIntent = new Intent();
        iapIntent.setComponent(component);
        LogFacade.d(TAG, iapIntent.toString());

        return iapIntent;
    }

    public boolean doBindService() {
        Intent iapIntent = getExplicitIapIntent();
        // No RENNORIO server is installed, nothing to bind to.
        if (iapIntent == null) {
            mIsBound = false;
            return mIsBound;
        }
        // BIND_AUTO_CREATE starts the service if needed; a false return means Android refused the
        // binding, and the connection callbacks will then not run.
        mIsBound = mContext.bindService(iapIntent, mServiceConnection,
                Context.BIND_AUTO_CREATE); //BIND_AUTO_CREATE = 1
        return mIsBound;
    }

    public void doUnbindService() {
        if (mIsBound) {
            if (mService != null) {
                // Request 3 carries this side's reply Messenger hash code as arg1. It is sent only
                // while connected, since sendRequest needs mService.
                sendRequest(3, mMessenger.hashCode());
            }
            // Detach our existing connection.
            try {
                // Any failure from unbindService is swallowed so the fields below are still reset.
                mContext.unbindService(mServiceConnection);
            } catch (Throwable e) {
            }
            mService = null;
            mIsBound = false;
        }
    }

    public boolean isBounded() {
        return mIsBound;
    }

    public void sendRequest(int messageId, int arg1, int arg2) {
        Message msg = Message.obtain(null, messageId, arg1, arg2);
        sendRequest(msg);
    }

    public void sendRequest(int messageId, int arg1) {
        // Here arg2 is always 0, for example (5, 7) sends what=5, arg1=7, arg2=0.
        Message msg = Message.obtain(null, messageId, arg1, 0);
        sendRequest(msg);
    }

    public void sendRequest(int messageId) {
        Message msg = Message.obtain(null, messageId);
        sendRequest(msg);
    }

    public void sendRequest(Message msg, byte[] cpd) {
        // getData creates the Bundle if the message has none, and the payload travels under the
        // key "Bytes".
        msg.getData().putByteArray("Bytes", cpd);
        sendRequest(msg);
    }

    public void sendRequest(Message msg) {
        // replyTo lets the service answer on mMessenger.
        msg.replyTo = mMessenger;
        try {
            // A null mService throws NullPointerException and a dead service throws
            // RemoteException. Both are caught below and reported through onError, or dropped if
            // there is no listener.
            mService.send(msg);
            if (mRENNORIOListener != null) {
                // onSendMessage fires only after send returned without throwing.
                mRENNORIOListener.onSendMessage(msg);
            }
        } catch (Throwable e) {
            if (mRENNORIOListener != null) {
                mRENNORIOListener.onError(e);
            }
        }
    }

    /**
     * Android calls the connection callbacks that drive the two readiness methods on the app's
     * main thread.
     */
    public interface RENNORIOListener {
        void onServiceConnectionReady();

        void onServiceConnectionNotReady();

        void onSendMessage(Message msg);

        void onError(Throwable e);
    }

}
