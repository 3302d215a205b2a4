package ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.cache.CallbackCache;
import remote.service.RemoteService;
import remote.service.ServiceCallback;

/**
 * A process-wide singleton. Call init2 before getInstance, and connect2 before anything that needs
 * getService.
 */
public class RemoteServiceClient {

    private static final String TAG = "rn.a";
    private static RemoteServiceClient instance;
    private static final Object lock = new Object();

    private final Context context;
    private final Intent intent;

    private RemoteService service = null;
    private boolean connected = false;
    private ConnectionListener listener;

    private ServiceCallback callback = new ServiceCallback.ServiceCallbackStub() {
        @Override
        public void onCallback(int result, String data) {
            // Only code 2000 goes to the callback cache. Every other code goes to the listener as
            // an error, and is dropped when there is no listener.
            switch (result) {
                // Code 2000 carries a notification for the callback cache
                case 2000:
                    CallbackCache.getInstance().dispatch(data);
                    break;
                default:
                    if (listener != null)
                        listener.onError(result, data);
                    break;
            }
        }

        @Override
        public void onReady(boolean b) {
        }

        @Override
        public void onData(String s) {
        }
    };

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(getTag(), "The service is now connected!");
            service = RemoteService.Stub.asInterface(iBinder);
            // The callback is registered and onConnected fired only when a listener was given.
            // Without one, the binder is still stored, so getService works.
            if (service != null && listener != null) {
                try {
                    service.addListener(callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                listener.onConnected();
            }
            connected = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(getTag(), "The connection to the service got disconnected unexpectedly!");

            if (listener != null)
                listener.onDisconnected();
            // Clearing this makes getService throw until the system reconnects the service.
            service = null;
        }
    };

    private RemoteServiceClient(Context context, String appPackage, String remoteClass, ConnectionListener listener) {
        this.context = context;
        this.intent = new Intent("com.brilabex.intent.action.bindRemoteService");
        intent.setClassName(appPackage, remoteClass);
        this.listener = listener;
    }

    private int getServiceFlags() {
        // The extra flag is requested only on SDK 34 and later. Older devices bind with
        // BIND_AUTO_CREATE alone.
        if (Build.VERSION.SDK_INT >= 34)
            return Context.BIND_ALLOW_ACTIVITY_STARTS;
        return 0;
    }

    static String getTag() {
        return TAG;
    }

    public static RemoteServiceClient getInstance() {
        synchronized (lock) {
            if (instance == null)
                throw new IllegalStateException("Api class was not instanciated, call init(..) first");

            return instance;
        }
    }

    @Deprecated
    public static String query(String name, String remoteClass, boolean flag) {
        try {
            // This throws IllegalStateException when not initialised or not connected. Only
            // RemoteException is turned into a null return.
            return getInstance().getService().resolveString(name, remoteClass, flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call replaces the singleton. An earlier instance keeps whatever binding it had.
     */
    public static RemoteServiceClient init2(Context context, String appPackage, String remoteClass, ConnectionListener listener) {
        synchronized (lock) {
            instance = new RemoteServiceClient(context, appPackage, remoteClass, listener);
            return instance;
        }
    }

    public void connect2() {
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE | getServiceFlags());
    }

    RemoteService getService() {
        // The field is read once, so the null check and the return see the same value even if a
        // disconnect clears it in between.
        RemoteService service = this.service;
        if (service == null)
            throw new IllegalStateException("You are not connected to service, call connect() first.");
        return service;
    }

    public boolean isReady() throws RemoteException {
        // This goes through the singleton, not necessarily this instance.
        return getInstance().getService().isReady();
    }

}
