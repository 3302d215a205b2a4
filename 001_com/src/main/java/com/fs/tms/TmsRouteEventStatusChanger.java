/*
 * Applies a new status to one event of a stored route and then tells the server about it over
 * RabbitMQ. A call to updateRouteEventStatus checks its arguments, loads the route from
 * RouteRepository, sets the status on the matching events and saves the whole route back. Only
 * after the save succeeds does it post the route to the caller on the UI scheduler and send a
 * SetRouteEventStatusRequest. Server replies and incoming "order" messages are parsed, and only
 * failures are recorded in mDebugState. onStart must run before any update; onStop disposes every
 * pending subscription in mCompositeDisposable and unregisters from the RabbitMQ module.
 */
package com.fs.tms;

import rx.DataHandler;
import rabbitmq2.RabbitMQConnection;
import com.fs.rx.ISchedulerProvider;
import com.fs.tms.data.local.Event;
import com.fs.tms.data.local.EventStatus;
import com.fs.tms.data.local.Route;
import com.fs.tms.data.local.Station;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel;
import com.fs.tms.rabbit.request.SetRouteEventStatusRequest;
import com.fs.tms.rabbit.response.SetRouteEventStatusResponse;
import app.routes.RouteRepository;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rabbitmq.client.AMQP;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.ISingle;
import eu.zalvelin.fs.commons.utils.Utils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class TmsRouteEventStatusChanger implements RabbitMQConnection.ConnectionReadyListener,
        DataHandler {

    private static final String TAG = TmsConst.INSTANCE.getTAG_TMS() + "_RESC";

    /**
     * These three fields are set by the constructor and can be set again by field injection, so
     * both paths must supply usable instances.
     */
    @Inject
    TmsRabbitMQModule mTmsRabbitModule;

    @Inject
    RouteRepository mStorageDomain;

    @Inject
    ISchedulerProvider mRxSchedulers;

    /**
     * Holds every storage and callback subscription, so disposing it in onStop drops pending
     * database work and undelivered callbacks.
     */
    private CompositeDisposable  mCompositeDisposable = new CompositeDisposable();

    /**
     * Guards against double registration in onStart and makes updateRouteEventStatus fail until
     * onStart has run.
     */
    private boolean       mInitialized;
    /**
     * Records the outcome of the most recent step for diagnostics; it is read through
     * getDebugState and written from callback threads.
     */
    private DebugState    mDebugState = DebugState.NOT_INITIALIZED;

    @Inject
    public TmsRouteEventStatusChanger(final TmsRabbitMQModule rabbitModule,
                                      final RouteRepository storageDomain,
                                      final ISchedulerProvider rxSchedulers) {
        mTmsRabbitModule = rabbitModule;
        mStorageDomain = storageDomain;
        mRxSchedulers = rxSchedulers;
        mInitialized = false;
    }

    public void onStart() {
        // A second onStart while started returns early, so listeners are never added twice.
        if (mInitialized) {
            return;
        }

        // In RxJava a disposed CompositeDisposable disposes anything added to it at once, so a
        // restart after onStop needs a fresh container or every later callback would be dropped.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }

        // Registering as interceptor is what routes broker messages into onMessage.
        mTmsRabbitModule.addMsgInterceptor(this);
        mTmsRabbitModule.addConnectionReadyListener(this);
        mDebugState = DebugState.INITIALIZED;
        mInitialized = true;
    }

    public void onStop() {
        // Disposing before unregistering stops queued storage results and UI callbacks from
        // reaching the caller after stop.
        mCompositeDisposable.dispose();
        if (mTmsRabbitModule != null) {
            mTmsRabbitModule.removeConnectionReadyListener(this);
            mTmsRabbitModule.removeMsgInterceptor(this);
        }
        mDebugState = DebugState.NOT_INITIALIZED;
        mInitialized = false;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * Same as the full overload with no additional parameters passed to the request model.
     */
    public void updateRouteEventStatus(final int routeId,
                                       final int eventId,
                                       final EventStatus.Type newStatus,
                                       final Boolean isEndingPoint,
                                       final Boolean isLoading,
                                       final ISingle<Route> callback) {

        updateRouteEventStatus(routeId, eventId, newStatus, isEndingPoint, isLoading, null, callback);
    }

    /**
     * The callback may be null. Argument failures arrive through onError on the UI scheduler, and
     * a successful local save arrives through onSuccess even if the later send fails, so one call
     * can produce onSuccess followed by onError.
     */
    public void updateRouteEventStatus(final int routeId,
                                       final int eventId,
                                       final EventStatus.Type newStatus,
                                       final Boolean isEndingPoint,
                                       final Boolean isLoading,
                                       final ChangeRouteEventStatusModel.Data.AdditionalParams additionalParams,
                                       final ISingle<Route> callback) {

        LogFacade.d(TAG, "updateRouteEventStatus, routeId: " + routeId + ", eventId: " + eventId
                + ", newStatus: " + newStatus);
        // This case is logged at error level, while the argument checks below pass isError false
        // and are logged as warnings; the callback gets onError in every case.
        if (!mInitialized) {
            maybeReturnCallback(callback, new IllegalStateException("Not initialized"));
            return;
        }

        // Zero is accepted; only negative ids are rejected, for example routeId -1 fails here
        // before any storage access.
        if (routeId < 0) {
            maybeReturnCallback(callback, false, new IllegalArgumentException("Illegal argument: routeId: "
                    + routeId));
            return;
        }

        if (eventId < 0) {
            maybeReturnCallback(callback, false, new IllegalArgumentException("Illegal argument: eventId: "
                    + eventId));
            return;
        }

        // Any other status passes this check, including a null one, since the comparison is by
        // reference.
        if (newStatus == EventStatus.Type.NEW) {
            maybeReturnCallback(callback, false, new IllegalArgumentException("Illegal argument: newStatus: "
                    + newStatus));
            return;
        }

        // The inner callback runs on whatever thread the repository emits on, because no scheduler
        // is chosen here.
        updateRouteEventStatusOnLocalStorage(routeId, eventId, newStatus, new ISingle<Route>() {
            @Override
            public void onSuccess(final Route route) {
                try {
                    LogFacade.d(TAG, "update on localStorage success, routeId: " +
                            (route != null ? route.getRouteId() : "")
                            + ", routeNumber: " + (route != null ? route.getRouteNumber() : "")
                            + ", newStatus: " + newStatus + ", thread: " + Thread.currentThread().getName());

                    // The request model is built only after the route is stored, so the server is
                    // told only about statuses that were saved locally.
                    final ChangeRouteEventStatusModel model =
                            new ChangeRouteEventStatusModel.Builder()
                                    .setEventId(eventId)
                                    .setStatus(newStatus)
                                    .setAdditionalParams(additionalParams)
                                    .setIsEndingPoint(isEndingPoint)
                                    .setIsLoading(isLoading)
                                    .build();

                    // The caller learns of success from the local save alone; the server reply
                    // never reaches this callback.
                    maybeReturnCallback(callback, route);
                    LogFacade.v(TAG, "sending request...");
                    mTmsRabbitModule.sendRequest(new SetRouteEventStatusRequest(
                            model,
                            response -> {
                                LogFacade.v(TAG, "response: " + response);
                                handleRabbitResponse(response);
                            },
                            e -> {
                                LogFacade.e(TAG, "Error during sending request", e);
                                mDebugState = DebugState.ERROR_RABBIT;
                                maybeReturnCallback(callback, e);
                            }
                    ));
                } catch (Exception e) {
                    // Catches synchronous failures from building the model or calling sendRequest
                    // and reports them as ERROR_OTHER.
                    LogFacade.e(TAG, "Error during 'updateRouteEventStatus'", e);
                    mDebugState = DebugState.ERROR_OTHER;
                    maybeReturnCallback(callback, e);
                }
            }

            @Override
            public void onError(final Throwable e) {
                LogFacade.e(TAG, "Error during updating route event status on db", e);
                // Every failure from the lookup and save chain lands here, including route not
                // found, no stations and event not found, so all of them are recorded as ERROR_DB.
                mDebugState = DebugState.ERROR_DB;
                maybeReturnCallback(callback, e);
            }
        });
    }

    @Override
    public void onConnectionReady() {
        LogFacade.v(TAG, "onConnectionReady");
    }

    @Override
    public void onConnectionNotReady() {
        LogFacade.v(TAG, "onConnectionNotReady");
    }

    @Override
    public void onMessage(final AMQP.BasicProperties properties, final byte[] body) {
        // Messages without a type or with an empty body are dropped silently.
        if (properties == null || properties.getType() == null || body == null || body.length <= 0) {
            // not supported
            return;
        }

        switch (properties.getType()) {
            // Only the "order" type is handled, and its body is parsed as a status response.
            case "order":
                LogFacade.v(TAG, "Got supported msg");
                // The bytes are decoded with the platform default charset.
                handleRabbitResponse(new String(body));
                break;
            default:
                // not supported
        }
    }

    /**
     * Package-private so code in the same package can inspect the last outcome.
     */
    DebugState getDebugState() {
        return mDebugState;
    }

    /**
     * Uses the module's Gson instance; only JsonSyntaxException is caught, and it sets
     * ERROR_RABBIT.
     */
    private void handleRabbitResponse(final String json) {
        if (mTmsRabbitModule == null) {
            return;
        }

        try {
            final Gson gson = mTmsRabbitModule.getGson();
            handleRabbitResponse(gson.fromJson(json, SetRouteEventStatusResponse.class));
        } catch (JsonSyntaxException e) {
            LogFacade.e(TAG, "Error while deserialize json to response", e);
            mDebugState = DebugState.ERROR_RABBIT;
        }
    }

    /**
     * A successful response leaves mDebugState as it was, and a failed one does not undo the local
     * change.
     */
    private void handleRabbitResponse(final SetRouteEventStatusResponse response) {
        // only checks whether the server reported an error
        if (!SetRouteEventStatusResponse.isSuccess(response)) {
            LogFacade.w(TAG, "Not success response, body: " + response);
            mDebugState = DebugState.ERROR_RABBIT;
        }
    }

    /**
     * Changes the status on every event whose id matches, across all stations, then saves the
     * whole route. For example, if eventId 7 appears in two stations, both events get the new
     * status.
     */
    private void updateRouteEventStatusOnLocalStorage(final int routeId,
                                                      final int eventId,
                                                      final EventStatus.Type newStatus,
                                                      ISingle<Route> callback) {

        LogFacade.v(TAG, "updateRouteEventStatusOnLocalStorage, routeId: " + routeId
                  + ", eventId: " + eventId + ", newStatus: " + newStatus);
        ISingle<Route> finalCallback = callback;
        getRouteFromLocalStorage(routeId, new ISingle<Route>() {
            @Override
            public void onSuccess(final Route route) {
                LogFacade.v(TAG, "Found route: " + route);
                // A route whose id differs from the requested one is treated as missing, just like
                // a null route.
                if (route == null || route.getRouteId() != routeId) {
                    finalCallback.onError(new IllegalStateException("Route not found, routeId: "
                            + routeId));
                    return;
                }

                if (Utils.INSTANCE.isEmpty(route.getStations())) {
                    finalCallback.onError(new IllegalStateException("no stations in route, routeId: "
                            + routeId));
                    return;
                }

                // Stays true unless at least one event matched; it decides between saving and
                // reporting an error.
                boolean notFound = true;
                for (Station station : route.getStations()) {
                    // Null stations and stations without events are skipped, not treated as
                    // errors.
                    if (station == null || !Utils.INSTANCE.isNotEmpty(station.getEvents())) {
                        continue;
                    }

                    for (Event event : station.getEvents()) {
                        if (event == null || event.getEventId() != eventId) {
                            continue;
                        }

                        notFound = false;
                        event.setCurrentStatus(newStatus);
                    }

                    station.setDone(station.isDone());
                }

                if (notFound) {
                    finalCallback.onError(new IllegalStateException("No event in station, routeId: "
                            + routeId + ", eventId: " + eventId));
                    return;
                }

                // The same mutated instance is passed on and returned to the caller once saved.
                saveRouteToLocalStorage(route, finalCallback);
            }

            @Override
            public void onError(final Throwable e) {
                finalCallback.onError(e);
            }
        });
    }

    private void getRouteFromLocalStorage(final int routeId,
                                          final ISingle<Route> callback) {

        LogFacade.v(TAG, "getRouteFromLocalStorage, routeId: " + routeId);
        // An empty Optional is turned into null, which the lookup callback then reports as route
        // not found.
        mCompositeDisposable.add(
                mStorageDomain.getRouteById(routeId)
                        .subscribe(
                                routeOptional -> callback.onSuccess(routeOptional.isPresent()
                                        ? routeOptional.get() : null),
                callback::onError));
    }

    private void saveRouteToLocalStorage(final Route route,
                                         final ISingle<Route> callback) {
        LogFacade.v(TAG, "saveRouteToLocalStorage, route: " + route + ", thread: " + Thread.currentThread().getName());
        // The emitted boolean is ignored; any value counts as a successful save and the route is
        // passed on.
        mCompositeDisposable.add(
                mStorageDomain.insertRoute(route)
                        .subscribe(
                                aBoolean -> callback.onSuccess(route),
                                callback::onError
                ));
    }

    private void maybeReturnCallback(final ISingle<Route> callback,
                                     final Route route) {

        if (callback != null) {
            // Observing a constant Single on the UI scheduler moves the callback onto the UI
            // thread; keeping it in the composite lets onStop cancel it.
            mCompositeDisposable.add(
                    Single.just(Boolean.TRUE)
                            .observeOn(mRxSchedulers.ui())
                            .subscribe(aBoolean -> callback.onSuccess(route)));
        }
    }

    private void maybeReturnCallback(final ISingle<Route> callback,
                                     final Throwable th) {
        maybeReturnCallback(callback, true, th);
    }

    /**
     * isError only selects the log level; a non-null callback always receives onError.
     */
    private void maybeReturnCallback(final ISingle<Route> callback,
                                     final boolean isError,
                                     final Throwable th) {

        if (isError) {
            LogFacade.e(TAG, "error: ", th);
        } else {
            LogFacade.w(TAG, "warning: ", th);
        }
        if (callback != null) {
            mCompositeDisposable.add(
                    Single.just(Boolean.TRUE)
                            .observeOn(mRxSchedulers.ui())
                            .subscribe(aBoolean -> callback.onError(th)));
        }
    }

    /**
     * This class sets NOT_INITIALIZED and INITIALIZED in onStop and onStart, ERROR_DB for storage
     * failures, ERROR_RABBIT for send, parse or failed-response problems, and ERROR_OTHER for
     * unexpected exceptions.
     */
    public enum DebugState {
        NOT_INITIALIZED,
        INITIALIZED,
        UPDATE_NOT_NEEDED,
        UPDATE_NEEDED,
        UPDATE_DONE,
        ERROR_DB,
        ERROR_RABBIT,
        ERROR_SERVER,
        ERROR_OTHER
    }
}
