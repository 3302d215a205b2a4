/*
 * Connects the app's NavigationProvider calls to an external navigation app through a bound
 * service, exchanging numbered android.os.Message requests and replies via RENNORIOTransmitter.
 * The constructor starts a HandlerThread whose IncomingHandler receives replies and then binds the
 * service. When the connection is ready, a handshake sends request 1 and waits for reply 2, which
 * sets mHandshakeServiceOk. Route methods return Singles that launch the app's activity, wait for
 * the handshake if it is missing, send request 101 and then their points. The ETA and address
 * getters block the caller: each sends a request, then waits up to 10 s on its own monitor until
 * the handler thread stores the reply in a shared field and wakes it.
 */
package com.fs.navigation.igo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.fs.helpers.TimeUtil;
import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapType;
import com.fs.navappclient_common.model.MapsGeocordinate;
import com.fs.navappclient_common.model.TunnelDataProvider;
import com.fs.navigation.base.NavigationProvider;
import com.fs.navigation.igo.slapiclient.Data2String;
import com.fs.navigation.igo.slapiclient.RENNORIOMessageIds;
import com.fs.navigation.igo.slapiclient.RENNORIOTransmitter;
import com.fs.rx.ISchedulerProvider;
import com.fs.system.Location;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.reactivex.Single;

import java.util.List;

/**
 * Also registers itself as the transmitter's listener, so connection events, send logging and
 * errors from RENNORIOTransmitter come back to this instance.
 */
public class IGONavigationProvider implements NavigationProvider, RENNORIOTransmitter.RENNORIOListener {

    private static final String TAG = IGONavigationProvider.class.getSimpleName();

    /**
     * Monitor for address lookups: getAddressFromLocation waits on it, and the handler notifies it
     * on reply 314.
     */
    private final Object waitObject = new Object();
    /**
     * Monitor for ETA requests: the caller waits on it, and the handler notifies it once a 322
     * reply carrying WayPoints has been stored.
     */
    private final Object etaWaitObject = new Object();
    /**
     * Handshake monitor, waited on by both startNavigation and onServiceConnectionReady and
     * notified on reply 2.
     */
    private final Object helloWaitObject = new Object();
    /**
     * Written by the handler thread and read by the caller after its wait, and reset at the start
     * of each lookup so a timeout does not return an earlier address.
     */
    private String addressFromLocation;
    /**
     * Volatile because only the handler thread sets it to true while caller and scheduler threads
     * read and clear it.
     */
    private volatile boolean mHandshakeServiceOk = false;
    /**
     * A single instance is reused for every ETA request: the handler overwrites its fields in
     * place, so a returned reference still sees later updates.
     */
    private final EtaDestinationContainer mEtaDestinationContainer = new EtaDestinationContainer(0, 0,0, null,0);

    private final Context mContext;
    private final IGOTunnelStrategy tunnelStrategy;
    private final ISchedulerProvider mISchedulerProvider;
    private final Location mLocation;

    /**
     * Handles replies on the dedicated looper thread created in the constructor, not on the
     * caller's thread.
     */
    private final IncomingHandler mIncomingHandler;
    private final Messenger mMessenger;
    private RENNORIOTransmitter mRennorioTransmitter;


    /**
     * Binding failure is only logged, and the object is still built. The handshake follows later
     * through onServiceConnectionReady.
     */
    public IGONavigationProvider(Context context, IGOTunnelStrategy tunnelStrategy,
                                 ISchedulerProvider iSchedulerProvider, Location location) {
        mContext = context;
        this.tunnelStrategy = tunnelStrategy;
        mISchedulerProvider = iSchedulerProvider;
        mLocation = location;

        // The thread is started before getLooper, and the handler and messenger are built before
        // the transmitter because the transmitter takes both as arguments.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mIncomingHandler = new IncomingHandler(this, handlerThread.getLooper());
        mMessenger = new Messenger(mIncomingHandler);
        mRennorioTransmitter = new RENNORIOTransmitter(context, mMessenger, mIncomingHandler, this);

        if (!mRennorioTransmitter.doBindService()) {
            LogFacade.d(TAG, "error while binding service RENNORIO");
        } else {
            LogFacade.d(TAG, "Binding service RENNORIO success");
        }
    }

    /**
     * Blocks the calling thread for up to about 20 s. It runs inside each Single's subscribe body,
     * so it runs on whatever thread subscribes. The activity is started on every call, even when
     * the service is already handshaken.
     */
    private void startNavigation() {

        Intent intent = new Intent();
        intent.setClassName("com.nng.igo.primong",
                "com.navngo.igo.javaclient.MainActivity");
        // Needed because mContext is not necessarily an Activity, and Android rejects
        // startActivity from a non-Activity context without this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

        // The launch is asynchronous. If the service is not bound or not yet handshaken, this
        // waits 10 s (skipped in test mode), rebinds, then waits up to 10 s more for reply 2. An
        // interrupt is passed to the caller.
        if (!mRennorioTransmitter.isBounded() || !mHandshakeServiceOk) {
            try {
                LogFacade.d(TAG, "wait 10s for start Activity: " + intent.toString());
                if (!isTestMode()) {
                    Thread.sleep(10 * 1000);
                }

                if (!mRennorioTransmitter.doBindService()) {
                    LogFacade.d(TAG, "doBindService return false");
                }

                // Returns on a notify or after the timeout alike. The flag is not rechecked, so
                // callers go on to send requests either way.
                synchronized (helloWaitObject) {
                    helloWaitObject.wait(10000);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag, and the thrown exception reaches the subscriber as
                // onError because Single.create routes exceptions from its body there.
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while waiting for the navigation service", e);
            }
        }
    }

    /**
     * Sends the bare request id 101. Each route-setting method calls this after startNavigation
     * and before sending its own points.
     */
    private void deleteRoute() {
        mRennorioTransmitter.sendRequest(101);
    }

    @Override
    public Single<Boolean> showOnMap(MapsGeocordinate mapsGeocoordinate) {

        // Checked before the Single is built, so a null point emits false without launching the
        // app.
        if (mapsGeocoordinate == null) {
            return Single.just(false);
        }

        return Single.create(emitter -> {
            startNavigation();
            deleteRoute();

            Message msg = Message.obtain(mIncomingHandler, 213);
            // The cast to float keeps about seven significant digits, so a latitude like
            // 48.1234567 survives to roughly five decimal places.
            msg.getData().putFloat("Latitude", (float) mapsGeocoordinate.getLatitude());
            msg.getData().putFloat("Longitude", (float) mapsGeocoordinate.getLongitude());
            mRennorioTransmitter.sendRequest(msg);
            emitter.onSuccess(true);
        });
    }

    @Override
    public Single<Boolean> runNavigation(List<MapsGeocordinate> mapsGeocoordinate) {
        return Single.create(emitter -> {
            // An empty list emits false before the app is launched. A one-point list sends only
            // the 206 destination, matching createDestinationMessage.
            if (mapsGeocoordinate.size() == 0) {
                emitter.onSuccess(false);
                return;
            }
            startNavigation();
            deleteRoute();

            // Points are sent in list order, one message each, so intermediate points reach the
            // transmitter before the destination.
            for (int index = 0; index < mapsGeocoordinate.size(); index++) {
                MapsGeocordinate item = mapsGeocoordinate.get(index);
                Message msg;
                // Example with three points: 212 Order 0, 212 Order 1, then 206 for the last one
                // as destination.
                if (index == mapsGeocoordinate.size() - 1) {
                    msg = Message.obtain(mIncomingHandler, 206);
                    msg.getData().putInt("PlanMode", 0);
                } else {
                    msg = Message.obtain(mIncomingHandler, 212);
                    msg.getData().putInt("Order", index);
                }
                msg.getData().putFloat("Latitude", (float) item.latitude);
                msg.getData().putFloat("Longitude", (float) item.longitude);
                mRennorioTransmitter.sendRequest(msg);
            }
            emitter.onSuccess(true);
        });
    }

    @Override
    public Single<Boolean> showNavigation() {
        return Single.create(emitter -> {
            startNavigation();
            emitter.onSuccess(true);
        });
    }

    @Override
    public MapType getNavigationType() {
        return MapType.IGO;
    }

    @Override
    public Single<Boolean> navigateTo(TunnelDataProvider station) {
        return Single.create(emitter -> {

            // A station without a coordinate emits false before anything is launched.
            if (station.getCoordinate() == null) {
                emitter.onSuccess(false);
                return;
            }
            startNavigation();
            deleteRoute();
            Message msg = createDestinationMessage((float) station.getCoordinate().getLatitude(),
                    (float) station.getCoordinate().getLongitude());
            mRennorioTransmitter.sendRequest(msg);
            emitter.onSuccess(true);
        });
    }

    @Override
    public Single<Boolean> navigateTo(double lat, double lon) {
        return Single.create(emitter -> {
            startNavigation();
            deleteRoute();

            Message msg = createDestinationMessage((float) lat, (float) lon);
            mRennorioTransmitter.sendRequest(msg);
            emitter.onSuccess(true);
        });
    }

    @Override
    public Single<Boolean> navigateToByTunnel(List<TunnelDataProvider> tunnelsData, boolean exportTunnel) {
        return Single.create(emitter -> {
            // With no last known fix, the strategy receives null as the current location.
            android.location.Location location = mLocation.getLastLocation();

            MapsGeocordinate currentLocation = null;
            if (location != null) {
                // The MapsGeocordinate constructor takes longitude first, then latitude.
                currentLocation = new MapsGeocordinate(location.getLongitude(), location.getLatitude());
            }
            // The strategy's list is cast without element checks, and each element is used as an
            // android.os.Message below.
            List<? extends Message> tunnelMessages = (List) tunnelStrategy.makeTunnel(tunnelsData, currentLocation,
                    exportTunnel);
            // Two or more strategy messages are sent as given, retargeted to this handler.
            // Otherwise only the last tunnel entry's coordinate is sent as the destination. If
            // there is none, or it has no coordinate, false is emitted before the app is launched.
            if (tunnelMessages.size() <= 1 && (tunnelsData.isEmpty() || tunnelsData.get(tunnelsData.size() - 1).getCoordinate() == null)) {
                emitter.onSuccess(false);
                return;
            }
            startNavigation();
            deleteRoute();
            if (tunnelMessages.size() > 1) {
                for (Message tunnelMessage : tunnelMessages) {
                    tunnelMessage.setTarget(mIncomingHandler);
                    mRennorioTransmitter.sendRequest(tunnelMessage);
                }
            } else {
                // Only the last tunnel entry is used here. When the strategy returns exactly one
                // message, that message is ignored in favour of this coordinate.
                MapsGeocordinate destination = tunnelsData.get(tunnelsData.size() - 1).getCoordinate();
                Message msg = createDestinationMessage((float) destination.getLatitude(),
                        (float) destination.getLongitude());
                mRennorioTransmitter.sendRequest(msg);
            }
            emitter.onSuccess(true);
        });
    }

    @Override
    public EtaDestinationContainer getEtaDestinationContainer() {

        try {
            // Only a 322 reply ends this wait. A timeout returns without error and keeps the last
            // known values. Only an interrupt zeroes ETA and distance.
            synchronized (etaWaitObject) {
                // Sent while holding the lock so a fast reply cannot notify before the wait.
                mRennorioTransmitter.sendRequest(112);
                etaWaitObject.wait(10000);
            }
        } catch (InterruptedException e) {
            // Only ETA and distance are zeroed. Latitude and longitude keep their last reply
            // values.
            mEtaDestinationContainer.setEta(0);
            mEtaDestinationContainer.setDistanceRemaining(0);

            LogFacade.d(TAG, e.getMessage());
        }
        LogFacade.d(TAG, "getEtaDestinationContainer: " + mEtaDestinationContainer.toString());
        return mEtaDestinationContainer;
    }

    @Override
    public boolean isSupportTunnelNavigation() {
        return true;
    }

    @Override
    public boolean isSupportETA() {
        return true;
    }

    @Override
    public boolean hasGpsFix() {
        return this.mLocation.getLastLocation() != null;
    }

    /**
     * Returns null when there is no fix. Otherwise it builds the point with longitude first, as
     * the constructor expects.
     */
    @Override
    public MapsGeocordinate getCurrentLocation() {
        android.location.Location location = mLocation.getLastLocation();

        if (location != null) {
            return new MapsGeocordinate(location.getLongitude(), location.getLatitude());
        }
        return null;
    }

    @Override
    public String getAddressFromLocation(android.location.Location location) {
        addressFromLocation = "";

        try {
            // The request is sent while holding the monitor. notifyProviderObject must take the
            // same lock, so it cannot run until wait has released it, and the reply cannot be
            // missed.
            synchronized (waitObject) {
                Message msg = Message.obtain(mIncomingHandler, 103);
                msg.getData().putFloat("Latitude", (float) location.getLatitude());
                msg.getData().putFloat("Longitude", (float) location.getLongitude());
                mRennorioTransmitter.sendRequest(msg);
                waitObject.wait(10000);
            }
        } catch (InterruptedException e) {
            // On interrupt, it returns whatever address is set at that moment.
            LogFacade.d(TAG, e.getMessage());
        }

        LogFacade.d(TAG, "getAddressFromLocation: " + addressFromLocation);
        return addressFromLocation;
    }

    @Override
    public void onServiceConnectionReady() {
        Single.create(emitter -> {
            LogFacade.d(TAG, "onServiceConnectionReady");

            // Cleared before sending so a true left from an earlier connection cannot pass this
            // handshake.
            mHandshakeServiceOk = false;
            // Request 1 carries mMessenger's hash code as its int argument.
            mRennorioTransmitter.sendRequest(1, mMessenger.hashCode());
            try {
                synchronized (helloWaitObject) {
                    helloWaitObject.wait(10000);
                }

                // The flag, not the wake-up, decides. A reply 2 that arrives before the wait
                // starts lets the wait time out, but the flag is already true, so the service
                // stays bound.
                if (!mHandshakeServiceOk) {
                    mRennorioTransmitter.doUnbindService();
                }

            } catch (InterruptedException e) {
                LogFacade.d(TAG, "RENNORIO Service not response. Unbinding");
                mRennorioTransmitter.doUnbindService();
            }

        })
                .subscribeOn(mISchedulerProvider.network())
                .subscribe();

    }

    @Override
    public void onServiceConnectionNotReady() {
        LogFacade.d(TAG, "onServiceConnectionNotReady");
        mHandshakeServiceOk = false;
        mRennorioTransmitter.doUnbindService();
    }

    @Override
    public void onSendMessage(Message message) {
        if (message.getData() != null) {
            LogFacade.d(TAG, "Sending " + RENNORIOMessageIds.MessageName(message.what)
                    + " to the RENNORIO server. " + message.getData().toString());
        } else {
            LogFacade.d(TAG, "Sending " + RENNORIOMessageIds.MessageName(message.what) + " to the RENNORIO server. "
                    + message.toString());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        LogFacade.i(TAG, throwable.getMessage(), throwable);
    }

    /**
     * Builds request 206 with arg1 and arg2 at 0, PlanMode 0 and float coordinates, targeted at
     * this provider's handler. It is shared by both navigateTo overloads and the
     * single-destination tunnel case.
     */
    private Message createDestinationMessage(float lat, float lon) {
        Message msg = Message.obtain(mIncomingHandler, 206, 0, 0);
        msg.getData().putInt("PlanMode", 0);
        msg.getData().putFloat("Latitude", lat);
        msg.getData().putFloat("Longitude", lon);

        return msg;
    }

    /**
     * Static nested class with an explicit provider reference, so it can read and write the
     * provider's private fields. All replies are handled one at a time on the provider's looper
     * thread.
     */
    public static class IncomingHandler extends Handler {

        private IGONavigationProvider mIgoNavigationProvider;

        IncomingHandler(IGONavigationProvider navigationProvider, Looper looper) {
            super(looper);
            this.mIgoNavigationProvider = navigationProvider;
            // Logs the thread running the provider's constructor, not the looper thread where
            // messages are handled.
            LogFacade.d(TAG, "IncomingHandler on thread: " + Thread.currentThread().toString());
        }

        @Override
        public void handleMessage(Message msg) {

            LogFacade.d(TAG, "onHandleMessage: message name "
                    + RENNORIOMessageIds.MessageName(msg.what)
                    + ", " + msg.toString());

            Bundle bundle = msg.getData();
            // Ids not listed here are only logged.
            switch (msg.what) {

                case 325:
                    LogFacade.d(TAG, RENNORIOMessageIds.MessageName(msg.what)
                            + " Version:" + msg.getData().getString("Version"));
                    break;

                case 2:
                    // The flag is set before notifying, so woken waiters read true. Request 114
                    // then follows each successful handshake.
                    mIgoNavigationProvider.mHandshakeServiceOk = true;
                    notifyProviderObject(mIgoNavigationProvider.helloWaitObject);
                    mIgoNavigationProvider.mRennorioTransmitter.sendRequest(114);
                    break;

                case 318:
                    LogFacade.d(TAG, RENNORIOMessageIds.MessageName(msg.what)
                            + " OriginalMessage:" + bundle.getInt("OriginalMessage") + "\n"
                            + "ErrorCode:" + Data2String.errorCode(bundle.getInt("ErrorCode")) + "\n"
                            + "ErrorMessage:" + bundle.getString("ErrorMessage"));
                    break;

                case 314:
                    // A 314 reply without an Address key still wakes the caller, which then
                    // returns the value reset at the start of its lookup.
                    if (bundle.containsKey("Address")) {
                        mIgoNavigationProvider.addressFromLocation = bundle.getString("Address");
                    }
                    notifyProviderObject(mIgoNavigationProvider.waitObject);
                    break;

                case 322:
                    float[] waypoints = bundle.getFloatArray("WayPoints");

                    // A 322 reply without WayPoints does not notify, so a waiting ETA caller runs
                    // until its timeout.
                    if (waypoints != null) {
                        StringBuilder info = new StringBuilder("PlanMode:"
                                + Data2String.planMode(bundle.getInt("PlanMode"))
                                + "\n"
                                + "Number of Waypoints:" + (waypoints.length / 4)
                        );
                        // each waypoint: latitude, longitude, remaining metres, remaining seconds
                        for (int i = 0; i < waypoints.length; i += 4) {

                            info
                                    .append("\n [")
                                    .append("latitude: ").append(waypoints[i]).append(",")
                                    .append("longitude: ").append(waypoints[i + 1]).append(" ")
                                    .append(waypoints[i + 2]).append("m ")
                                    .append(waypoints[i + 3]).append("s");
                            long secToDestination = (long) waypoints[i + 3];
                            mIgoNavigationProvider.mEtaDestinationContainer.setLatitude(waypoints[i]);
                            mIgoNavigationProvider.mEtaDestinationContainer.setLongitude(waypoints[i + 1]);
                            // Produces epoch seconds: 120.7 s remaining truncates to 120, giving
                            // (now in ms + 120000) / 1000.
                            long etaTime = (TimeUtil.getCurrentTime().getTime() + secToDestination * 1000) / 1000;
                            mIgoNavigationProvider.mEtaDestinationContainer.setEta(etaTime);
                            mIgoNavigationProvider.mEtaDestinationContainer.setDistanceRemaining((int) waypoints[i + 2]);

                        }
                        // Notified only after every field has been written, so the woken caller
                        // reads a complete set.
                        notifyProviderObject(mIgoNavigationProvider.etaWaitObject);
                        LogFacade.d(TAG, RENNORIOMessageIds.MessageName(msg.what)
                                + " " + info);
                    }

                    break;

                case 4:
                    // The unbind runs on the handler thread. The handshake flag is not changed
                    // here.
                    mIgoNavigationProvider.mRennorioTransmitter.doUnbindService();
                    break;
            }
        }

        /**
         * Takes the monitor because notifyAll requires it, then wakes every thread waiting on that
         * object.
         */
        private void notifyProviderObject(Object waitObject) {
            try {
                synchronized (waitObject) {
                    waitObject.notifyAll();
                }
            } catch (IllegalMonitorStateException e) {
                LogFacade.i(TAG, e.getMessage(), e);
            }
        }
    }
}
