/*
 * Drives an external navigation app through a bound service using Android Message passing. Public
 * calls launch the app's activity, make sure the service has registered this client, then send
 * plan or query messages through the ServiceBinder. Replies arrive on IncomingHandler, which
 * stores results in shared fields (connected, address, etaContainer) and wakes the caller blocked
 * on the matching lock. Query methods block their own thread for up to 10 s. Navigation methods
 * are wrapped in Singles that do nothing until subscribed, then emit true once their messages are
 * handed over, or false when a coordinate is missing.
 */
package app.route.message;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapsGeocordinate;

import eu.zalvelin.fs.commons.logger.LogFacade;

import app.util.TimeUtil;

import app.rennorio.ServiceBinder;
import app.rennorio.RennorioCodes;
import app.rennorio.RennorioMessages;

import com.fs.rx.ISchedulerProvider;

import deviceinfo.LocationProvider;

import com.fs.navappclient_common.model.MapType;
import navigation.model.Waypoint;

import navigation.api.NavigationApi;
import navigation.api.NavigationHelper;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class NavigationServiceClient implements NavigationApi, ServiceBinder.ServiceCallback {
    private static final String TAG = "h";
    private final Context context;
    /**
     * The handler notifies this lock when an address reply arrives. fetchAddress waits on it.
     */
    private final Object responseLock = new Object();
    /**
     * The handler notifies this lock when a waypoint reply arrives. fetchEtaDestination waits on it.
     */
    private final Object etaLock = new Object();
    /**
     * The handler wakes this lock when message 2 reports that the service registered this client;
     * waitForConnection and startNavigationActivity wait on it for up to 10 s.
     */
    private final Object connectionLock = new Object();
    private final TunnelBuilder routePlanner;
    private final ISchedulerProvider schedulers;
    private final LocationProvider locationProvider;
    private final IncomingHandler handler;
    private ServiceBinder connection;
    /**
     * Written by the handler thread and binder callbacks and read by caller threads, hence
     * volatile. It is set only by message 2 and cleared by waitForConnection and onDisconnected.
     */
    private volatile boolean connected = false;
    private final Messenger messenger;
    /**
     * One instance serves the whole client: the handler overwrites it on each waypoint reply, and
     * fetchEtaDestination returns it directly, so callers hold a live object that later replies
     * change. Until the first reply it holds zeros and a null field.
     */
    private final EtaDestinationContainer etaContainer = new EtaDestinationContainer(0.0d, 0.0d, 0L, null, 0);
    /**
     * Set by the handler from a reply's Address key and reset to an empty string by fetchAddress
     * before each request.
     */
    private String address;

    /**
     * Processes replies on the looper passed in, which the constructor takes from a dedicated
     * HandlerThread, so replies are handled while caller threads sit in wait. A caller blocking on
     * that same looper thread would stall its own reply until the timeout.
     */
    public static class IncomingHandler extends Handler {
        private NavigationServiceClient owner;

        IncomingHandler(NavigationServiceClient owner, Looper looper) {
            super(looper);
            this.owner = owner;
            LogFacade.debug(NavigationServiceClient.TAG, "IncomingHandler on thread: " + Thread.currentThread().toString());
        }

        /**
         * notifyAll needs the monitor, so it is taken here. A notify with no thread waiting is
         * lost, and a later waiter then relies on its 10 s timeout or on state already written.
         */
        private void notifyWaiters(final Object obj) {
            try {
                synchronized (obj) {
                    obj.notifyAll();
                }
            } catch (IllegalMonitorStateException e) {
                LogFacade.info(NavigationServiceClient.TAG, e.getMessage(), e);
            }
        }

        @Override
        public void handleMessage(final Message message) {
            LogFacade.debug(NavigationServiceClient.TAG, "onHandleMessage: message name " + RennorioMessages.nameOf(message.what) + ", " + message.toString());
            Bundle data = message.getData();
            switch (message.what) {
                case 2: // service registered the client
                    // The flag is written before waiters are woken, so a waiter whose wakeup was
                    // missed still sees the registration when it checks the flag after its
                    // timeout.
                    this.owner.connected = true;
                    notifyWaiters(this.owner.connectionLock);
                    this.owner.connection.sendCommand(114);
                    return;
                case 4:
                    this.owner.connection.unbind();
                    return;
                case 314: // address response
                    if (data.containsKey("Address")) {
                        this.owner.address = data.getString("Address");
                    }
                    notifyWaiters(this.owner.responseLock);
                    return;
                case 318: // error report
                    LogFacade.debug(NavigationServiceClient.TAG, RennorioMessages.nameOf(message.what) + " OriginalMessage:" + data.getInt("OriginalMessage") + "\nErrorCode:" + RennorioCodes.errorCodeName(data.getInt("ErrorCode")) + "\nErrorMessage:" + data.getString("ErrorMessage"));
                    return;
                case 322: // waypoints with remaining distance and time
                    // The array holds four floats per waypoint, as the log labels show: latitude,
                    // longitude, metres left and seconds left.
                    float[] floatArray = data.getFloatArray("WayPoints");
                    if (floatArray != null) {
                        StringBuilder stringBuilder = new StringBuilder("PlanMode:" + RennorioCodes.planModeName(data.getInt("PlanMode")) + "\nNumber of Waypoints:" + (floatArray.length / 4));
                        for (int i = 0; i < floatArray.length; i += 4) {
                            stringBuilder.append("\n [");
                            stringBuilder.append("latitude: ").append(floatArray[i]).append(",");
                            stringBuilder.append("longitude: ").append(floatArray[i + 1]).append(" ");
                            stringBuilder.append(floatArray[i + 2]).append("m ");
                            stringBuilder.append(floatArray[i + 3]).append("s");
                            // Each pass overwrites the container, so after the loop it holds the
                            // last group. The ETA is in epoch seconds: with now at 5,000,000 ms
                            // and 90.7 s left, the seconds truncate to 90, and (5,000,000 +
                            // 90,000) / 1000 gives 5,090. A distance of 1234.9 m is stored as
                            // 1234.
                            long remainingSeconds = (long) floatArray[i + 3];
                            owner.etaContainer.setLatitude(floatArray[i]);
                            owner.etaContainer.setLongitude(floatArray[i + 1]);
                            owner.etaContainer.setEta((TimeUtil.now().getTime() + (1000 * remainingSeconds)) / 1000);
                            owner.etaContainer.setDistanceRemaining((int) floatArray[i + 2]);
                        }
                        // Waiters are woken only when the array is non-null, so a reply without
                        // WayPoints leaves fetchEtaDestination waiting until its timeout.
                        notifyWaiters(this.owner.etaLock);
                        LogFacade.debug(NavigationServiceClient.TAG, RennorioMessages.nameOf(message.what) + " " + stringBuilder);
                        return;
                    }
                    return;
                case 325:
                    LogFacade.debug(NavigationServiceClient.TAG, RennorioMessages.nameOf(message.what) + " Version:" + message.getData().getString("Version"));
                    return;
                default:
                    return;
            }
        }
    }

    public NavigationServiceClient(Context context, TunnelBuilder routePlanner, ISchedulerProvider schedulers, LocationProvider locationProvider) {
        this.context = context;
        this.routePlanner = routePlanner;
        this.schedulers = schedulers;
        this.locationProvider = locationProvider;
        // The thread's looper serves all replies and is the target of every message this client
        // builds.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        this.handler = new IncomingHandler(this, handlerThread.getLooper());
        this.messenger = new Messenger(this.handler);
        this.connection = new ServiceBinder(context, this.messenger, this.handler, this);
        // Binding starts at construction and a failure is only logged; startNavigationActivity
        // binds again whenever the client is not bound or not registered.
        if (!this.connection.bind()) {
            LogFacade.debug(TAG, "error while binding service RENNORIO");
        } else {
            LogFacade.debug(TAG, "Binding service RENNORIO success");
        }
    }

    /**
     * The doubles are narrowed to float, which keeps about seven significant digits, so the last
     * places of a latitude such as 48.1234567 may round.
     */
    private Message createPlanMessage(final float latitude, final float longitude) {
        final Message message = Message.obtain(this.handler, 206, 0, 0);
        message.getData().putInt("PlanMode", 0);
        message.getData().putFloat("Latitude", latitude);
        message.getData().putFloat("Longitude", longitude);
        return message;
    }

    private void stopCurrentRoute() {
        this.connection.sendCommand(101);
    }

    /**
     * Emits false without launching the app when the waypoint has no coordinate. Otherwise it
     * emits true once the message is handed to the connection, not when the service confirms a
     * route.
     */
    private void sendDestinationPoint(Waypoint point, SingleEmitter emitter) {
        if (point.getCoordinate() == null) {
            emitter.onSuccess(Boolean.FALSE);
            return;
        }
        // The activity is started and the service awaited before stopCurrentRoute and the new
        // plan, so the messages reach a bound, registered service whenever registration succeeds
        // within the waits.
        startNavigationActivity();
        stopCurrentRoute();
        Message message = createPlanMessage((float) point.getCoordinate().getLatitude(), (float) point.getCoordinate().getLongitude());
        this.connection.sendMessage(message);
        emitter.onSuccess(Boolean.TRUE);
    }

    private void navigateToLatLng(final double latitude, final double longitude, final SingleEmitter emitter) {
        startNavigationActivity();
        stopCurrentRoute();
        final Message message = this.createPlanMessage((float)latitude, (float)longitude);
        this.connection.sendMessage(message);
        emitter.onSuccess(Boolean.TRUE);
    }

    private void sendRouteRequest(List<Waypoint> waypoints, boolean usePreference, SingleEmitter emitter) {
        Location cachedLocation = this.locationProvider.getCachedLocation();
        // Uses the same longitude-then-latitude argument order as getCurrentCoordinate. It is null
        // when no location is cached and is passed to buildTunnel as is.
        MapsGeocordinate mapsGeocordinate = cachedLocation != null ? new MapsGeocordinate((double)cachedLocation.getLongitude(), (double)cachedLocation.getLatitude()) : null;
        final List<Message> planMessages = (List<Message>) this.routePlanner.buildTunnel(waypoints, mapsGeocordinate, usePreference);
        // With one or zero built messages, the route is planned straight to the last waypoint. If
        // there is none, or it has no coordinate, false is emitted before the app is launched.
        if (planMessages.size() <= 1 && (waypoints.isEmpty() || waypoints.get(waypoints.size() - 1).getCoordinate() == null)) {
            emitter.onSuccess(Boolean.FALSE);
            return;
        }
        startNavigationActivity();
        stopCurrentRoute();
        // With more than one built message, all of them are sent in list order, each targeted at
        // this client's handler. With exactly one, that message is dropped and the last waypoint
        // is planned directly: three waypoints that yield one built message send only a plan to
        // the third.
        if (planMessages.size() > 1) {
            for (final Message planMessage : planMessages) {
                planMessage.setTarget(this.handler);
                this.connection.sendMessage(planMessage);
            }
        }
        else {
            final MapsGeocordinate coordinate = waypoints.get(waypoints.size() - 1).getCoordinate();
            this.connection.sendMessage(this.createPlanMessage((float)coordinate.getLatitude(), (float)coordinate.getLongitude()));
        }
        emitter.onSuccess(Boolean.TRUE);
    }

    /**
     * Runs on the background scheduler from onConnected. It sends command 1 carrying the
     * messenger's hash code, then waits up to 10 s. The connected flag decides the outcome, not
     * the wakeup, so a reply that lands before the wait still counts; without registration the
     * service is unbound.
     */
    private void waitForConnection(SingleEmitter emitter) {
        LogFacade.debug(TAG, "onServiceConnectionReady");
        this.connected = false;
        connection.sendCommandWithArg(1, this.messenger.hashCode());
        try {
            synchronized (this.connectionLock) {
                this.connectionLock.wait(10000L);
            }
            if (!this.connected) {
                connection.unbind();
            }
        } catch (InterruptedException e) {
            LogFacade.debug(TAG, "RENNORIO Service not response. Unbinding");
            connection.unbind();
            return;
        }
    }

    private void sendWaypoints(List<MapsGeocordinate> coordinates, SingleEmitter emitter) {
        if (coordinates.size() == 0) {
            emitter.onSuccess(Boolean.FALSE);
            return;
        }
        startNavigationActivity();
        stopCurrentRoute();
        // For three coordinates, indexes 0 and 1 go out as message 212 with Order 0 and 1, and
        // index 2 as message 206 with PlanMode 0, in that sequence.
        for (int index = 0; index < coordinates.size(); index++) {
            final MapsGeocordinate each = coordinates.get(index);
            final Message message;
            // the last point is the destination, the others are intermediate waypoints
            if (index == coordinates.size() - 1) {
                message = Message.obtain(this.handler, 206);
                message.getData().putInt("PlanMode", 0);
            }
            else {
                message = Message.obtain(this.handler, 212);
                message.getData().putInt("Order", index);
            }
            message.getData().putFloat("Latitude", (float)each.latitude);
            message.getData().putFloat("Longitude", (float)each.longitude);
            this.connection.sendMessage(message);
        }
        emitter.onSuccess(Boolean.TRUE);
    }

    private void ensureAppRunning(SingleEmitter emitter) {
        startNavigationActivity();
        emitter.onSuccess(Boolean.TRUE);
    }

    /**
     * There is no null check here because navigateToCoordinate returns false for a null coordinate
     * before this runs.
     */
    private void sendDestination(MapsGeocordinate coordinate, SingleEmitter emitter) {
        startNavigationActivity();
        stopCurrentRoute();
        Message message = Message.obtain(this.handler, 213);
        message.getData().putFloat("Latitude", (float) coordinate.getLatitude());
        message.getData().putFloat("Longitude", (float) coordinate.getLongitude());
        this.connection.sendMessage(message);
        emitter.onSuccess(Boolean.TRUE);
    }

    private void startNavigationActivity() {
        Intent intent = new Intent();
        intent.setClassName("com.nng.igo.primong", "com.navngo.igo.javaclient.MainActivity");
        // FLAG_ACTIVITY_NEW_TASK, required when starting an activity from a context that is not an
        // activity.
        intent.setFlags(0x10000000);
        this.context.startActivity(intent);
        // Blocks the calling thread when the client is not bound or not registered: up to 10 s of
        // sleep when isServiceReady is false, then up to 10 s more waiting for message 2, about 20
        // s at most. Callers carry on afterwards whether or not registration arrived.
        if (!this.connection.isBound() || !this.connected) {
            try {
                LogFacade.debug(TAG, "wait 10s for start Activity: " + intent.toString());
                if (!isServiceReady()) {
                    Thread.sleep(10000L);
                }
                if (!this.connection.bind()) {
                    LogFacade.debug(TAG, "doBindService return false");
                }
                // Woken by the handler on message 2, otherwise resumes after 10 s. An exception
                // in this block is passed to the caller.
                synchronized (this.connectionLock) {
                    this.connectionLock.wait(10000L);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag before turning the interruption into an unchecked
                // exception.
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while waiting for the navigation service", e);
            }
        }
    }

    public boolean isServiceReady() {
        return NavigationHelper.a(this);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public EtaDestinationContainer fetchEtaDestination() {
        // Waits up to 10 s for reply 322. On timeout the container comes back with the last stored
        // values; on interruption the ETA and distance are zeroed but the coordinates are kept.
        try {
            synchronized (this.etaLock) {
                // Sent while holding the lock so a fast reply cannot notify before the wait.
                this.connection.sendCommand(112);
                this.etaLock.wait(10000L);
            }
        } catch (InterruptedException e) {
            this.etaContainer.setEta(0L);
            this.etaContainer.setDistanceRemaining(0);
            LogFacade.debug(TAG, e.getMessage());
        }
        LogFacade.debug(TAG, "getEtaDestinationContainer: " + this.etaContainer.toString());
        return this.etaContainer;
    }

    @Override
    public MapsGeocordinate getCurrentCoordinate() {
        Location location = this.locationProvider.getCachedLocation();
        if (location != null) {
            return new MapsGeocordinate((double)location.getLongitude(), (double)location.getLatitude());
        }
        return null;
    }

    @Override
    public String fetchAddress(Location location) {
        // Reset first, so that a timeout, or a reply without an Address key, yields an empty
        // string.
        this.address = "";
        try {
            synchronized (this.responseLock) {
                Message message = Message.obtain(this.handler, 103);
                message.getData().putFloat("Latitude", (float) location.getLatitude());
                message.getData().putFloat("Longitude", (float) location.getLongitude());
                this.connection.sendMessage(message);
                this.responseLock.wait(10000L);
            }
        } catch (InterruptedException e) {
            // Interruption is only logged, and the method returns whatever address is stored.
            LogFacade.debug(TAG, e.getMessage());
        }
        LogFacade.debug(TAG, "getAddressFromLocation: " + this.address);
        return this.address;
    }

    @Override
    public Single<Boolean> navigateRoute(List<Waypoint> waypoints, boolean usePreference) {
        // Single.create defers the work to subscription time, so nothing is sent until subscribed.
        // Each subscription repeats the launch, the wait and the send on the subscribing thread.
        return Single.create(sender -> this.sendRouteRequest(waypoints, usePreference, sender));
    }

    @Override
    public Single<Boolean> navigateThroughPoints(List<MapsGeocordinate> coordinates) {
        return Single.create(emitter -> this.sendWaypoints(coordinates, emitter));
    }

    @Override
    public MapType getEngineType() {
        return MapType.IGO;
    }

    @Override
    public boolean isLocationAvailable() {
        return this.locationProvider.getCachedLocation() != null;
    }

    @Override
    public boolean isTrafficSupported() {
        return true;
    }

    @Override
    public Single<Boolean> launchApp() {
        return Single.create(emitter -> this.ensureAppRunning(emitter));
    }

    @Override
    public Single<Boolean> navigateToPoint(Waypoint waypoint) {
        return Single.create(emitter -> this.sendDestinationPoint(waypoint, emitter));
    }

    @Override
    public Single<Boolean> navigateToCoordinate(MapsGeocordinate coordinate) {
        if (coordinate == null) {
            // A null coordinate yields false at once, without launching the app.
            return Single.just(Boolean.FALSE);
        }
        return Single.create(emitter -> this.sendDestination(coordinate, emitter));
    }

    @Override
    public Single<Boolean> navigateToLatLngPoint(final double latitude, final double longitude) {
        return Single.create(emitter -> this.navigateToLatLng(latitude, longitude, emitter));
    }

    @Override
    public Single planRoute(final List list, final boolean b, final boolean b2) {
        return NavigationHelper.b(this, list, b, b2);
    }

    @Override
    public void onConnected() {
        // Moves the blocking waitForConnection off the binder callback thread; subscribe is called
        // without any result handlers.
        Single.create(emitter -> this.waitForConnection(emitter)).subscribeOn(this.schedulers.background()).subscribe();
    }

    @Override
    public void onDisconnected() {
        LogFacade.debug(TAG, "onServiceConnectionNotReady");
        // Clearing the flag makes the next startNavigationActivity bind and wait again.
        this.connected = false;
        this.connection.unbind();
    }

    @Override
    public void onError(Throwable throwable) {
        LogFacade.info(TAG, throwable.getMessage(), throwable);
    }

    @Override
    public void onMessage(final Message message) {
        // Logs each message passed to this callback, showing its bundle when getData returns one.
        if (message.getData() != null) {
            LogFacade.debug(NavigationServiceClient.TAG, "Sending " + RennorioMessages.nameOf(message.what) + " to the RENNORIO server. " + message.getData().toString());
        }
        else {
            LogFacade.debug(NavigationServiceClient.TAG, "Sending " + RennorioMessages.nameOf(message.what) + " to the RENNORIO server. " + message.toString());
        }
    }
}
