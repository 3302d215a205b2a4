/*
 * Keeps the local route table in step with the server and tells registered java.util.Observer
 * objects about newly stored routes. Triggers come from connection readiness, refreshRoutes() and
 * "routes"/"routes_d" Rabbit notices from other terminals; each pushes a date into updateTrigger,
 * which start() debounces by five seconds before maybeUpdateRoutes compares it with the vehicle's
 * stored update time. If the pushed date is newer, a GetRoutesRequest is sent, and the reply is
 * saved, published to observers on the UI scheduler, and routes still NEW are marked RECEIVED
 * through RouteStatusUpdater. Subscriptions share one CompositeDisposable that stop() disposes.
 */
package app.route;

import android.text.TextUtils;

import com.fs.rabbit.response.BaseServerResponse;
import com.fs.tms.data.local.Route;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.fs.tms.rabbit.model.RouteUpdateDateModel;
import com.fs.tms.rabbit.request.GetRoutesRequest;
import com.fs.tms.rabbit.response.GetRoutesResponse;

import com.annimon.stream.Optional;

import com.fs.rx.ISchedulerProvider;

import app.routes.RouteRepository;

import deviceinfo.Session;
import deviceinfo.TimeSyncTask;

import eu.zalvelin.fs.commons.logger.LogFacade;

import app.util.AppHelper;
import app.util.TimeUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import app.util2.ObjectUtil;
import eu.zalvelin.fs.commons.utils.ISingle;

import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import rabbitmq2.RabbitMQConnection;

import rx.DataHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.rabbitmq.client.AMQP.BasicProperties;

public class RouteSyncer implements RabbitMQConnection.ConnectionReadyListener, DataHandler {

    private static final String TAG = TmsConstants.INSTANCE.getAppName() + "_RC";

    /**
     * Wraps java.util.Observable to push route arrays; stop() removes every observer, so observers
     * must register again after a restart.
     */
    private final RouteObservable observable = new RouteObservable();
    private TmsRabbitMQModule rabbitModule;
    private ISchedulerProvider schedulers;
    private RouteRepository routeRepository;
    private RouteStatusUpdater routeStatusUpdater;
    private Session settings;
    /**
     * Every sync request passes through this subject so bursts are merged by the debounce set up
     * in start(); as a PublishSubject it drops values pushed while nothing is subscribed, that is
     * before start() or after stop().
     */
    private Subject<Date> updateTrigger = PublishSubject.create();
    private SyncState state = SyncState.NOT_INITIALIZED;
    private boolean started;

    private CompositeDisposable disposables = new CompositeDisposable();

    public RouteSyncer(
            TmsRabbitMQModule rabbitModule,
            RouteRepository routeRepository,
            RouteStatusUpdater routeStatusUpdater,
            ISchedulerProvider schedulers,
            Session settings
    ) {
        this.rabbitModule = rabbitModule;
        this.schedulers = schedulers;
        this.routeRepository = routeRepository;
        this.routeStatusUpdater = routeStatusUpdater;
        this.settings = settings;
        started = false;
    }

    private int getVehicleId() {
        return settings.getFlotaVehicleId();
    }

    // Reads the date of the last routes update of the vehicle from storage.
    private void getCurrentUpdateDateFromStorage(ISingle<Date> callback) {
        LogFacade.verbose(TAG, "getCurrentUpdateDateFromStorage");
        try {
            int vehicleId = getVehicleId();
            // A negative vehicle id gives the caller an IllegalStateException and sets
            // ERROR_OTHER; id 0 is still accepted.
            if (vehicleId >= 0) {
                disposables.add(routeRepository.getLastUpdateTime(vehicleId)
                        .subscribe(callback::onSuccess, callback::onError));
            } else {
                String msg = "Invalid 'vehicle_id' : " + vehicleId;
                LogFacade.debug(TAG, msg);
                state = SyncState.ERROR_OTHER;
                callback.onError(new IllegalStateException(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isLoggedIn() {
        return settings.isRealUserLoggedIn();
    }

    private boolean isRabbitConnected() {
        return rabbitModule != null && rabbitModule.isConnected();
    }

    private void notifyRoutesUpdated(Route[] routes, Boolean success) {
        LogFacade.verbose(TAG, "setObservableObject, thread: " + Thread.currentThread().getName());

        // Runs on the UI scheduler, posted by notifyObservers2; after observers get the array
        // AppHelper is asked to refresh.
        observable.publishRoutes(routes);
        AppHelper.refreshAllAndMaybeWake(true);
    }

    /**
     * Called when the save is subscribed; it starts a route count query on the computation
     * scheduler and discards the result.
     */
    private void ignoreResult(Disposable disposable) {
        routeRepository.getRouteCount()
                .subscribeOn(schedulers.computation())
                .subscribe();
    }

    /**
     * Routes not deleted pass through. A deleted route is kept only if storage holds a route with
     * its id; otherwise the empty stored Optional is returned and filtered out, so a deleted route
     * 7 with nothing stored under id 7 never reaches observers.
     */
    private ObservableSource<Optional<Route>> prepareRoute(Route route) {
        if (route.isDeleted()) {
            return routeRepository.getRouteById(route.getRouteId())
                    .map(stored -> stored.isPresent() ? Optional.of(route) : stored)
                    .toObservable();
        } else {
            return io.reactivex.Observable.just(Optional.of(route));
        }
    }

    private void handleRoutesResponse(Date entity, GetRoutesResponse response) {
        LogFacade.verbose(TAG, "response: " + response);
        // Only a success reply with a non-empty routes array is processed; null entries are
        // dropped below.
        if (BaseServerResponse.isSuccess(response) &&
                ObjectUtil.INSTANCE.isArrayNotEmpty(response.routes)) {

            final List<Route> nonNullRoutes = new ArrayList<>();
            for (Route route : response.routes) {
                if (route != null) {
                    nonNullRoutes.add(route);
                }
                // Validation failures are only logged: the route stays in the list and is saved
                // and published anyway. Deleted routes skip validation.
                try {
                    if (route != null && !route.isDeleted()) {
                        route.validate();
                    }

                } catch (Exception e) {
                    LogFacade.warning(TAG, "Invalid route: "
                            + route, e);
                }
            }
            final Route[] receivedRoutes = nonNullRoutes.toArray(new Route[0]);

            // Save those routes and return to listener
            Single<List<Route>> routesSingle =
                    io.reactivex.Observable.fromIterable(Arrays.asList(receivedRoutes))
                            .flatMap(route -> prepareRoute(route))
                            .filter(Optional::isPresent)
                            .map(Optional::get)
                            .toList();

            // All received routes, deleted ones included, are saved; this Single is cold, so
            // nothing is written until the chain below subscribes, and success sets UPDATE_DONE.
            Single<Boolean> saveSingle = saveRoutesToLocalStorage(receivedRoutes)
                    .doOnSuccess(ignored -> markUpdateDone(ignored));

            // Picks routes that are not deleted and still NEW; a non-empty list first waits for a
            // time sync, then each route is set to RECEIVED and reported through
            // RouteStatusUpdater with no callback.
            Single<List<Route>> updateStatusSingle =
                    io.reactivex.Observable.fromIterable(Arrays.asList(receivedRoutes))
                            .filter(route -> !route.isDeleted() &&
                                    route.getStatus() == Route.RouteStatus.NEW)
                            .toList()
                            .flatMap(routes -> resolveEmptyList(routes))
                            .map(routes -> markRoutesReceived(routes));

            // The order matters: the filtered list is built, the save runs, observers get the
            // list, and only then are statuses changed, so RouteStatusUpdater finds the routes
            // already stored when it loads them by id. An error at any step ends the chain with
            // only a log.
            Disposable disposable = routesSingle
                    .flatMap(routes -> saveSingle.map(ignored -> routes))
                    .doOnSuccess(routes -> saveListAndNotify(routes))
                    .flatMap(updStatusList -> updateStatusSingle)
                    .subscribe(
                            updStatusList ->
                                    LogFacade.info(
                                            TAG,
                                            "Update received routes: " + updStatusList.size()),
                            throwable -> LogFacade.error(
                                    TAG,
                                    "Can not update time from server",
                                    throwable)
                    );

            disposables.add(disposable);

        } else  if (null != response && response.code == 404) {
            LogFacade.debug(TAG, "Empty routes: " + response + ", entity: "
                    + entity);

            state = SyncState.ERROR_OTHER;

        } else {
            LogFacade.warning(TAG, "Unhandled response: " + response + ", entity: "
                    + entity);
            state = SyncState.ERROR_OTHER;
        }
    }

    private void markUpdateDone(Boolean success) {
        state = SyncState.UPDATE_DONE;
    }

    /**
     * An empty list skips the time sync; otherwise the list is re-emitted after TimeSyncTask's
     * Maybe emits on a "TimeSync" thread, and in RxJava 2 a Maybe that completes empty makes
     * flatMapSingle signal NoSuchElementException.
     */
    private SingleSource<List<Route>> resolveEmptyList(List<Route> routes) {
        if (routes.isEmpty()) {
            return Single.just(routes);
        }
        return new TimeSyncTask().toMaybe()
                .subscribeOn(schedulers.newThread("TimeSync"))
                .flatMapSingle(ignored -> Single.just(routes));
    }

    /**
     * Changes the objects in place, so the returned list already says RECEIVED; RouteStatusUpdater
     * loads its own copy by id and, if not started, only logs the refusal because the callback is
     * null.
     */
    private List<Route> markRoutesReceived(List<Route> routes) {
        for (Route route : routes) {
            Route.RouteStatus status = Route.RouteStatus.RECEIVED;
            route.setStatus(status);
            routeStatusUpdater.updateRouteStatus(route.getRouteId(), status, null);
        }
        return routes;
    }

    private void saveListAndNotify(List<Route> saveRoutes) {
        Route[] savedRoutes = new Route[saveRoutes.size()];
        saveRoutes.toArray(savedRoutes);
        notifyObservers2(savedRoutes);
    }

    private void maybeUpdateRoutes(Date sentDate) {
        LogFacade.verbose(
                TAG,
                "maybeUpdateRoutes, sentDate: " + TimeUtil.formatMillis(sentDate)
                        + ", time: " + (sentDate.getTime()));

        // When no real user is logged in the trigger is dropped and not retried.
        if (!isLoggedIn()) {
            LogFacade.debug(TAG, "Not logged in, skipping");
            return;
        }

        getCurrentUpdateDateFromStorage(new ISingle<Date>() {
            @Override
            public void onSuccess(Date localDate) {
                LogFacade.verbose(
                        TAG,
                        "local: " + TimeUtil.formatMillis(localDate)
                                + ", time: " + (localDate == null ? "null" : localDate.getTime()));

                // Example: stored 1000 ms and sent 2000 ms asks the server for changes since 1000;
                // a stored time equal to or later than the sent one sets UPDATE_NOT_NEEDED, and no
                // stored time asks from epoch 0.
                if (localDate == null || localDate.getTime() < sentDate.getTime()) {
                    state = SyncState.UPDATE_NEEDED;
                    updateRoutesFromServer(localDate == null ? new Date(0) : localDate);
                } else {
                    state = SyncState.UPDATE_NOT_NEEDED;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogFacade.error(TAG, "Error during getting new date: ", throwable);
                state = SyncState.ERROR_DB;
            }
        });
    }

    /**
     * The UI post is kept in disposables, so a stop() right after saving can cancel it before
     * observers hear of it.
     */
    private void notifyObservers2(Route[] savedRoutes) {
        LogFacade.verbose(
                TAG,
                "notifyObservers, count: " + observable.countObservers() +
                        ", mToCloseDisposables.dispose: " + disposables.isDisposed() +
                        ", obj: " + Arrays.toString(savedRoutes)
        );

        disposables.add(
                Single.just(true)
                        .observeOn(schedulers.ui())
                        .subscribe(
                                success -> notifyRoutesUpdated(savedRoutes, success)
                        )
        );
    }

    private Single<Boolean> saveRoutesToLocalStorage(Route[] routes) {
        LogFacade.verbose(TAG, "saveRoutesToLocalStorage, routes length: " + routes.length);

        // observeOn(io) makes the steps after the save, marking the update done and notifying,
        // start on the io scheduler.
        return routeRepository.insertRoutes(routes)
                .doOnSubscribe(disposable -> ignoreResult(disposable))
                .observeOn(schedulers.io());
    }

    private void updateRoutesFromServer(Date localDate) {
        LogFacade.verbose(
                TAG,
                "updateRoutesFromServer, local: " + localDate
                        + ", time: " + localDate.getTime()
        );

        // Without a connection the request is dropped; onConnectionReady later calls refreshRoutes
        // again.
        if (!isRabbitConnected()) {
            LogFacade.debug(TAG, "Rabbit not connected, skipping");
            return;
        }

        // The payload is built from localDate and the current vehicle id; the reply handler gets
        // localDate only for its log lines.
        rabbitModule.sendRequest(
                new GetRoutesRequest(
                        GetRoutesRequest.Request.create(localDate, getVehicleId()),
                        response -> handleRoutesResponse(localDate, response),
                        e -> LogFacade.error(TAG, "Error during server call", e)
                )
        );
    }

    public void start() {
        LogFacade.verbose(TAG, "onStart");
        // Repeated start() calls return here so interceptors and the debounce subscription are not
        // duplicated.
        if (started) return;

        rabbitModule.addMsgInterceptor(this);
        rabbitModule.addConnectionReadyListener(this);

        if (null == disposables || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }

        // debounce keeps the last date of a burst: a refresh at 0 s and a notice at 2 s give one
        // maybeUpdateRoutes run near 7 s with the notice's sentDate.
        disposables.add(
                updateTrigger.debounce(5000L, TimeUnit.MILLISECONDS, schedulers.io())
                        .subscribe(this::maybeUpdateRoutes)
        );
        state = SyncState.INITIALIZED;
        started = true;
    }

    public void stop() {
        LogFacade.verbose(TAG, "onStop");

        // Disposing ends the debounce subscription, so triggers sent while stopped are lost.
        disposables.dispose();
        observable.deleteObservers();

        if (rabbitModule != null) {
            rabbitModule.removeConnectionReadyListener(this);
            rabbitModule.removeMsgInterceptor(this);
        }
        state = SyncState.NOT_INITIALIZED;
        started = false;
    }

    public void removeObserver(Observer observer) {
        LogFacade.verbose(TAG, "removeObserver, observer: " + observer);
        observable.deleteObserver(observer);
    }

    public void refreshRoutes() {
        LogFacade.verbose(TAG, "updateRoutesFromServer");
        if (isRabbitConnected()) {
            // Passes the current time, so any stored update date earlier than now leads to a
            // server request once the debounce fires.
            updateTrigger.onNext(TimeUtil.now());
        } else {
            LogFacade.debug(TAG, "Rabbit not connected");
        }
    }

    @Override
    public void onMessage(BasicProperties properties, byte[] body) {
        LogFacade.verbose(TAG, "onMessage, type: " + (properties != null ? properties.getType() : "") + ", body: " + (body != null ? new String(body, StandardCharsets.UTF_8) : "null"));
        LogFacade.verbose(TAG, "onMessage, this: " + this);
        LogFacade.verbose(TAG, "onMessage, mTmsRabbitModule: " + rabbitModule);
        if (properties == null || properties.getType() == null ||
                body == null || body.length <= 0) {
            return;
        }

        switch (properties.getType()) {
            // Both message types are handled alike.
            case "routes":
            case "routes_d":

                try {
                    LogFacade.verbose(TAG, "Got supported msg");
                    String msgBody = new String(body);
                    RouteUpdateDateModel response =
                            rabbitModule.getGson().fromJson(
                                    msgBody,
                                    RouteUpdateDateModel.class
                            );

                    // The shared success check and the model's own flag must both pass.
                    if (BaseServerResponse.isSuccess(response) && response.isSuccess()) {
                        // An empty terminal counts as another terminal, so such notices still
                        // trigger a sync; the break below leaves the switch.
                        if (!TextUtils.isEmpty(response.getTerminal())
                                && response.getTerminal().equals(settings.getTerminalId())) {

                            // from own terminal = ignore
                            break;
                        }
                        // The server's sentDate, not local time, is the value later compared with
                        // the stored update date.
                        updateTrigger.onNext(response.sentDate);

                    } else {
                        LogFacade.warning(TAG, "Not success response, body: " + msgBody);
                    }
                } catch (Exception e) {
                    // Parse failures end here and set ERROR_RABBIT.
                    LogFacade.error(TAG, "Error while intercepting msg", e);
                    state = SyncState.ERROR_RABBIT;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectionNotReady() {

    }

    @Override
    public void onConnectionReady() {
        LogFacade.verbose(TAG, "onConnectionReady");
        // Each reconnect queues a refresh, which the debounce may merge with other triggers.
        refreshRoutes();
    }

    public void addObserver(Observer observer) {
        LogFacade.verbose(TAG, "addObserver, observer: " + observer);
        observable.addObserver(observer);
    }

    public enum SyncState {
        NOT_INITIALIZED, INITIALIZED, UPDATE_NOT_NEEDED, UPDATE_NEEDED, UPDATE_DONE,
        ERROR_DB, ERROR_RABBIT, ERROR_OTHER
    }

    private static final class RouteObservable extends Observable {

        void publishRoutes(Route[] routes) {
            LogFacade.verbose(TAG, "setObservableObject, observableObject: " + Arrays.toString(routes));
            // setChanged is needed because java.util.Observable.notifyObservers does nothing
            // unless the changed flag is set; observers get the Route array as the argument.
            setChanged();
            notifyObservers(routes);
        }
    }
}
