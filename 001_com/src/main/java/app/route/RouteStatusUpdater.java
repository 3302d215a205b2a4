/*
 * Changes a route's status in local storage first and then reports the change to the server over
 * RabbitMQ. A caller runs start() to register as message interceptor and connection listener, then
 * calls updateRouteStatus, which loads the route, sets the status, saves it, posts success to the
 * caller on the UI scheduler and only then sends a SetRouteStatusRequest. Server replies come
 * either through the request's own handlers or as "route" messages in onMessage, and both reach
 * handleSetStatusResponse. Async steps are collected in one CompositeDisposable that stop()
 * disposes, and the state field keeps the last outcome.
 */
package app.route;

import com.fs.rabbit.response.BaseServerResponse;
import com.fs.tms.data.local.Route;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.fs.tms.rabbit.model.ChangeRouteStatusModel;
import com.fs.tms.rabbit.request.SetRouteStatusRequest;
import com.fs.tms.rabbit.response.SetRouteStatusResponse;
import com.google.gson.JsonSyntaxException;

import com.annimon.stream.Optional;

import com.fs.rx.ISchedulerProvider;

import app.routes.RouteRepository;

import eu.zalvelin.fs.commons.logger.LogFacade;

import eu.zalvelin.fs.commons.utils.ISingle;

import io.reactivex.Single;

import rabbitmq2.RabbitMQConnection;

import rx.DataHandler;

import io.reactivex.disposables.CompositeDisposable;

import com.rabbitmq.client.AMQP.BasicProperties;

public class RouteStatusUpdater implements RabbitMQConnection.ConnectionReadyListener, DataHandler {

    private static final String TAG = TmsConstants.INSTANCE.getAppName() + "_RSC";

    private final RouteRepository routeRepository;
    private final TmsRabbitMQModule rabbitModule;
    private final ISchedulerProvider schedulers;

    /**
     * Holds the subscriptions made by this class so stop() can cancel them; it is not final
     * because start() replaces it after a dispose, since a disposed CompositeDisposable
     * immediately disposes anything added later.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Last known outcome, moved to an error value by whichever step failed; start() sets
     * INITIALIZED and stop() sets NOT_INITIALIZED.
     */
    private UpdateState state = UpdateState.NOT_INITIALIZED;
    /**
     * Guards start() against registering twice and updateRouteStatus against use before start() or
     * after stop().
     */
    private boolean initialized;

    public RouteStatusUpdater(
            TmsRabbitMQModule rabbitModule,
            RouteRepository routeRepository,
            ISchedulerProvider schedulers
    ) {
        this.rabbitModule = rabbitModule;
        this.routeRepository = routeRepository;
        this.schedulers = schedulers;
        initialized = false;
    }

    /**
     * The subscription goes into disposables, so stop() cancels a lookup still in flight and the
     * callback then never fires.
     */
    private void loadRoute(int routeId, ISingle<Optional<Route>> callback) {
        LogFacade.verbose(TAG, "getRouteFromLocalStorage, routeId: " + routeId);
        disposables.add(routeRepository.getRouteById(routeId)
                .subscribe(callback::onSuccess, callback::onError));
    }

    /**
     * A failed reply only logs and sets ERROR_RABBIT; the caller was already told of success
     * before the request went out, so it is not notified here.
     */
    private void handleSetStatusResponse(SetRouteStatusResponse response) {
        if (!BaseServerResponse.isSuccess(response)) {
            LogFacade.warning(TAG, "Unhandled response, body: " + response);
            state = UpdateState.ERROR_RABBIT;
        }
    }

    private void onRouteMessage(String msgBody) {
        if (rabbitModule == null) {
            return;
        }
        try {
            // A body that does not parse is caught below; one that parses to a failed reply goes
            // through the same check as a direct request reply.
            SetRouteStatusResponse response = rabbitModule.getGson().fromJson(msgBody, SetRouteStatusResponse.class);
            handleSetStatusResponse(response);
        } catch (JsonSyntaxException e) {
            LogFacade.error(TAG, "Error while deserialize json to response", e);
            state = UpdateState.ERROR_RABBIT;
        }
    }

    /**
     * Observing a dummy Single on the UI scheduler makes the callback run on the UI thread
     * whatever thread the storage write finished on; a null callback is allowed and only logged,
     * as RouteSyncer passes null.
     */
    private void notifySuccess(ISingle<Route> callback, Route route) {
        LogFacade.verbose(TAG, "maybeReturnCallback, callbackNull: " + (null == callback));
        if (callback != null) {
            disposables.add(
                    Single.just(true)
                            .observeOn(schedulers.ui())
                            .subscribe(ignored -> callback.onSuccess(route))
            );
        }
    }

    private void notifyError(ISingle<Route> callback, Throwable throwable) {
        logAndNotify(callback, true, throwable);
    }

    /**
     * isError only picks the log level; in both cases the throwable goes to callback.onError on
     * the UI scheduler unless callback is null.
     */
    private void logAndNotify(ISingle<Route> callback,
                               boolean isError, Throwable throwable) {
        if (isError) LogFacade.error(TAG, "error: ", throwable);
        else LogFacade.warning(TAG, "warning: ", throwable);

        if (callback != null) {
            disposables.add(
                    Single.just(true)
                            .observeOn(schedulers.ui())
                            .subscribe(ignored -> callback.onError(throwable))
            );
        }
    }

    /**
     * The insert result is ignored; success hands back the same route object that was saved.
     */
    private void saveRouteToLocalStorage(Route newRoute, ISingle<Route> callback) {
        LogFacade.verbose(TAG, "saveRouteToLocalStorage, route: " + newRoute);
        disposables.add(routeRepository.insertRoute(newRoute)
                .subscribe(
                        res -> callback.onSuccess(newRoute),
                        callback::onError
                )
        );
    }

    private void updateRouteEventStatusOnLocalStorage(int routeId, Route.RouteStatus newStatus,
                                                      ISingle<Route> callback) {
        LogFacade.verbose(TAG, "updateRouteEventStatusOnLocalStorage, routeId: " + routeId);
        // Load, change and save run as a chain of callbacks, so the status is written only to a
        // route already present in storage.
        loadRoute(routeId, new ISingle<Optional<Route>>() {
            @Override
            public void onSuccess(Optional<Route> r) {
                LogFacade.verbose(TAG, "Found route: " + r);
                // The id check rejects a route with another id; an empty or null result becomes an
                // IllegalStateException, which the caller's onError turns into ERROR_DB.
                if (r != null && r.isPresent() && r.get().getRouteId() == routeId) {
                    r.get().setStatus(newStatus);
                    saveRouteToLocalStorage(r.get(), callback);
                } else {
                    callback.onError(new IllegalStateException("Route not found, routeId: " + routeId));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }

    @Override
    public void onMessage(BasicProperties properties, byte[] body) {
        // Messages without a type or with an empty body are dropped before any decoding.
        if (properties == null || properties.getType() == null ||
                body == null || body.length <= 0) {
            return;
        }

        // Only type "route" is handled here; any other type, such as the "routes" notices
        // RouteSyncer reads, falls to default untouched.
        switch (properties.getType()) {
            case "route":
                LogFacade.verbose(TAG, "Got supported msg");
                onRouteMessage(new String(body));
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectionNotReady() {
        LogFacade.verbose(TAG, "onConnectionNotReady");
    }

    @Override
    public void onConnectionReady() {
        LogFacade.verbose(TAG, "onConnectionReady");
    }

    public void start() {
        LogFacade.verbose(TAG, "onStart");
        // A second start() without stop() returns here, so listeners are not added twice.
        if (initialized) return;

        if (null == disposables || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        rabbitModule.addConnectionReadyListener(this);
        rabbitModule.addMsgInterceptor(this);
        state = UpdateState.INITIALIZED;
        initialized = true;
    }

    public void stop() {
        LogFacade.verbose(TAG, "onStop");
        // Disposing cancels pending lookups, saves and UI posts, so the callback of an update in
        // progress may never run.
        disposables.dispose();
        if (rabbitModule != null) {
            rabbitModule.removeConnectionReadyListener(this);
            rabbitModule.removeMsgInterceptor(this);
        }
        state = UpdateState.NOT_INITIALIZED;
        initialized = false;
    }

    public void updateRouteStatus(int routeId, Route.RouteStatus newStatus,
                                   ISingle<Route> callback) {
        LogFacade.debug(TAG,
                "updateRouteStatus, routeId: " + routeId + ", newStatus: " + newStatus);

        // Before start() or after stop() the caller gets an error on the UI scheduler and nothing
        // is written.
        if (!initialized) {
            notifyError(callback, new IllegalStateException("Not initialized"));
            return;
        }

        // A negative id or the status NEW is refused with an IllegalArgumentException logged as a
        // warning, and state is left as it was; for example routeId -1 fails here before any
        // lookup.
        if (routeId < 0) {
            logAndNotify(
                    callback,
                    false,
                    new IllegalArgumentException("Illegal argument: routeId: " + routeId));

        } else if (newStatus == Route.RouteStatus.NEW) {
            logAndNotify(
                    callback,
                    false,
                    new IllegalArgumentException("Illegal argument: newStatus: " + newStatus));

        } else {
            updateRouteEventStatusOnLocalStorage(
                    routeId,
                    newStatus,
                    new ISingle<Route>() {
                        private void handleResponse(SetRouteStatusResponse response) {
                            LogFacade.verbose(TAG, "response: " + response);
                            handleSetStatusResponse(response);

                        }

                        // Send failures set ERROR_RABBIT and are passed on to the caller's
                        // onError.
                        private void handleError(ISingle<Route> callback,
                                                Throwable error) {
                            LogFacade.error(TAG, "Error during sending request", error);
                            state = UpdateState.ERROR_RABBIT;
                            notifyError(callback, error);
                        }

                        @Override
                        public void onSuccess(Route route) {
                            try {
                                LogFacade.debug(TAG,
                                        "update on localStorage success, routeId: "
                                                + (route != null ? route.getRouteId() : "")
                                                + ", routeNumber: "
                                                + (route != null ? route.getRouteNumber() : "")
                                                + ", status: "
                                                + (route != null ? route.getStatus() : "")
                                );

                                // Success is posted before the request is sent, so the caller sees
                                // the local change even if Rabbit later fails; the server outcome
                                // shows up only in state or a send error.
                                notifySuccess(callback, route);
                                LogFacade.verbose(TAG, "sending request...");

                                // The request carries only routeId and newStatus; its reply and
                                // error handlers are not tracked in disposables.
                                rabbitModule.sendRequest(
                                        new SetRouteStatusRequest(
                                                ChangeRouteStatusModel.create(routeId, newStatus),
                                                response -> handleResponse(response),
                                                error -> handleError(callback, error)
                                        )
                                );

                            } catch (Exception e) {
                                // Exceptions from logging, posting or building and sending the
                                // request count as ERROR_OTHER, not as a Rabbit error.
                                LogFacade.error(TAG, "Error during 'updateRouteEventStatus'", e);
                                state = UpdateState.ERROR_OTHER;
                                notifyError(callback, e);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            LogFacade.error(TAG,
                                    "Error during updating route event status on db",
                                    throwable
                            );
                            // Reached when the lookup fails, the route is not found or the insert
                            // fails.
                            state = UpdateState.ERROR_DB;
                            notifyError(callback, throwable);
                        }
                    }
            );
        }
    }

    public enum UpdateState {
        NOT_INITIALIZED, INITIALIZED, UPDATE_NOT_NEEDED, UPDATE_NEEDED, UPDATE_DONE,
        ERROR_DB, ERROR_RABBIT, ERROR_SERVER, ERROR_OTHER
    }
}
