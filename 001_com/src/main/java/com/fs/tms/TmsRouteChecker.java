/*
 * Watches RabbitMQ route notices and connection events and refreshes the logged-in vehicle's
 * routes when the server holds changes newer than the locally stored update date. Incoming
 * notices, connection-ready events and manual requests all push a date into one subject, which
 * onStart debounces before maybeUpdateRoutes compares it with storage. When an update is needed,
 * the fetched routes are stored, observers are notified on the UI scheduler and NEW routes are
 * switched to RECEIVED. onStart must run first, because it subscribes to the subject; onStop
 * cancels pending work, drops observers and unregisters both listeners. mDebugState records the
 * outcome of the latest step.
 */
package com.fs.tms;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import rx.DataHandler;
import rabbitmq2.RabbitMQConnection;
import com.fs.helpers.Helper;
import com.fs.helpers.TimeUtil;
import com.fs.rabbit.response.BaseServerResponse;
import com.fs.rx.ISchedulerProvider;
import deviceinfo.Session;
import com.fs.system.TimeSyncRxTask;
import com.fs.tms.data.local.Route;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.fs.tms.rabbit.model.RouteUpdateDateModel;
import com.fs.tms.rabbit.request.GetRoutesRequest;
import com.fs.tms.storage.TmsStorageDomain;
import com.rabbitmq.client.AMQP;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.ISingle;
import eu.zalvelin.fs.commons.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public class TmsRouteChecker implements RabbitMQConnection.ConnectionReadyListener, DataHandler {

    private static final String TAG = TmsConst.INSTANCE.getTAG_TMS() + "_RC";

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Hot subject with no replay: dates pushed before onStart subscribes, or after onStop
     * disposes, are lost.
     */
    private Subject<Date> mUpdateDateFromServerSubject = PublishSubject.create();

    TmsRabbitMQModule mTmsRabbitModule;
    private ISchedulerProvider mRxSchedulers;
    TmsStorageDomain mStorageDomain;
    TmsRouteStatusChanger mRouteStatusChanger;
    private Session session;
    /**
     * Subclass is needed because setChanged is protected in java.util.Observable, and
     * notifyObservers does nothing unless it was called first.
     */
    private final MyObservable mObservable = new MyObservable();
    /**
     * Guards onStart so listeners and the debounce subscription are registered once per start/stop
     * cycle.
     */
    private boolean mInitialized;
    private DebugState mDebugState = DebugState.NOT_INITIALIZED;

    public TmsRouteChecker(TmsRabbitMQModule tmsRabbitModule, TmsStorageDomain storageDomain,
                           TmsRouteStatusChanger routeStatusChanger, ISchedulerProvider rxSchedulers,
                           Session session) {
        this.mTmsRabbitModule = tmsRabbitModule;
        this.mRxSchedulers = rxSchedulers;
        this.mStorageDomain = storageDomain;
        this.mRouteStatusChanger = routeStatusChanger;
        this.session = session;
        mInitialized = false;
    }

    public void onStart() {
        LogFacade.v(TAG, "onStart");

        // Repeated onStart calls are no-ops until onStop clears the flag; otherwise each listener
        // would be added twice and every update would run twice.
        if (mInitialized) {
            return;
        }

        mTmsRabbitModule.addMsgInterceptor(this);
        mTmsRabbitModule.addConnectionReadyListener(this);

        // onStop disposes the composite, and a disposed CompositeDisposable immediately disposes
        // anything added to it, so a restart needs a fresh one.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }

        // Avoid handling update date multiple times (in a row), thus update only on the last date after 5s of silence
        mCompositeDisposable.add(mUpdateDateFromServerSubject
                .debounce(5000, TimeUnit.MILLISECONDS, mRxSchedulers.computation())
                .subscribe(this::maybeUpdateRoutes)
        );

        mDebugState = DebugState.INITIALIZED;
        mInitialized = true;
    }

    public void onStop() {
        LogFacade.v(TAG, "onStop");
        // Cancels the debounce subscription plus any storage, network and UI-notification chains
        // still held in the composite.
        mCompositeDisposable.dispose();
        mObservable.deleteObservers();

        if (mTmsRabbitModule != null) {
            mTmsRabbitModule.removeConnectionReadyListener(this);
            mTmsRabbitModule.removeMsgInterceptor(this);
        }

        mDebugState = DebugState.NOT_INITIALIZED;
        mInitialized = false;
    }


    /**
     * Pushes the current time as the sent date, so an update is requested unless the stored date
     * is at or after now; when disconnected the request is dropped, and onConnectionReady triggers
     * it again later.
     */
    public void updateRoutesFromServer() {
        LogFacade.v(TAG, "updateRoutesFromServer");
        if (isRabbitConnected()) {
            mUpdateDateFromServerSubject.onNext(TimeUtil.getCurrentTime());
        } else {
            LogFacade.d(TAG, "Rabbit not connected");
        }
    }

    /**
     * Adds an observer to the set of observers for this object, provided that it is not the same as some observer already in the set.
     *
     * @param observer observer to add
     */
    public void addObserver(Observer observer) {
        LogFacade.v(TAG, "addObserver, observer: " + observer);
        mObservable.addObserver(observer);
    }

    /**
     * Deletes an observer from the set of observers of this object.
     *
     * @param observer observer to remove
     */
    public void removeObserver(Observer observer) {
        LogFacade.v(TAG, "removeObserver, observer: " + observer);
        mObservable.deleteObserver(observer);
    }


    /** Listeners */

    int countObservers() {
        return mObservable.countObservers();
    }


    /** RabbitMQ listeners */

    @Override
    public void onConnectionReady() {
        LogFacade.v(TAG, "onConnectionReady");
        // Checking on every (re)connection picks up route changes that were announced while the
        // connection was down.
        updateRoutesFromServer();
    }

    @Override
    public void onConnectionNotReady() {

    }

    private boolean isRabbitConnected() {
        return mTmsRabbitModule != null && mTmsRabbitModule.isConnected();
    }

    @Override
    public void onMessage(AMQP.BasicProperties properties, byte[] body) {
        LogFacade.v(TAG, "onMessage, type: " + (properties != null ? properties.getType() : "") +
                ", body: " + (body != null ? new String(body, StandardCharsets.UTF_8) : "null"));

        LogFacade.v(TAG, "onMessage, this: " + this);
        LogFacade.v(TAG, "onMessage, mTmsRabbitModule: " + mTmsRabbitModule);

        // Messages without a type or with an empty body are ignored, and types other than the two
        // route types fall through the switch untouched.
        if (properties != null && properties.getType() != null && body != null && body.length > 0) {
            switch (properties.getType()) {
                case "routes":
                case "routes_d": {
                    try {
                        LogFacade.v(TAG, "Got supported msg");
                        String json = new String(body);
                        RouteUpdateDateModel model = mTmsRabbitModule.getGson().fromJson(json, RouteUpdateDateModel.class);
                        // Only successful models are processed; any other result is logged with
                        // the raw JSON and leaves the debug state unchanged.
                        if (BaseServerResponse.isSuccess(model) && model.isSuccess()) {
                            // A notice whose terminal matches this session's terminal id is not
                            // pushed; a blank terminal is treated as coming from elsewhere.
                            if (!TextUtils.isEmpty(model.getTerminal()) &&
                                    model.getTerminal().equals(session.getTerminalId())) {
                                // skip messages sent by current terminal
                            } else {
                                // push to decide if routes need an update
                                mUpdateDateFromServerSubject.onNext(model.sentDate);
                            }
                        } else {
                            LogFacade.w(TAG, "Not success response, body: " + json);
                        }
                    } catch (Exception e) {
                        // Parse or processing failures are only logged and recorded as
                        // ERROR_RABBIT, so the interceptor keeps handling later messages.
                        LogFacade.e(TAG, "Error while intercepting msg", e);
                        mDebugState = DebugState.ERROR_RABBIT;
                    }
                }
                break;
            }
        }
    }

    private static final class MyObservable extends java.util.Observable {
        void setObservableObject(Route[] observableObject) {
            LogFacade.v(TAG, "setObservableObject, observableObject: " + Arrays.toString(observableObject));
            setChanged();
            notifyObservers(observableObject);
        }
    }

    DebugState getDebugState() {
        return mDebugState;
    }

    TmsRabbitMQModule getTmsRabbitModule() {
        return mTmsRabbitModule;
    }

    /** Business actions */

    private void maybeUpdateRoutes(final Date sentDate) {
        LogFacade.v(TAG, "maybeUpdateRoutes, sentDate: " + TimeUtil.getDateTimeStringWithMsInUTC(sentDate) +
                ", time: " + sentDate.getTime());

        // Without a logged-in user no storage lookup or server request is made.
        if (!isLoggedIn()) {
            LogFacade.d(TAG, "Not logged in, skipping");
            return;
        }

        getCurrentUpdateDateFromStorage(new ISingle<Date>() {
            @Override
            public void onSuccess(Date local) {
                LogFacade.v(TAG, "local: " + TimeUtil.getDateTimeStringWithMsInUTC(local) + ", time: " +
                        (local == null ? "null" : local.getTime()));

                // Example: local 10:00:00.000 and sent 10:00:05.000 gives UPDATE_NEEDED with local
                // as the since-date; equal times give UPDATE_NOT_NEEDED; a null local requests
                // everything since epoch 0.
                if (local == null || local.getTime() < sentDate.getTime()) {
                    // Msg received date is later than local update date
                    mDebugState = DebugState.UPDATE_NEEDED;
                    updateRoutesFromServer(local == null ? new Date(0) : local);
                } else {
                    // Details are the same or earlier than local, update not needed
                    mDebugState = DebugState.UPDATE_NOT_NEEDED;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogFacade.e(TAG, "Error during getting new date: ", e);
                mDebugState = DebugState.ERROR_DB;
            }
        });
    }

    private int getCurrentFleetVehicleId() {
        // A negative value is treated as invalid by getCurrentUpdateDateFromStorage.
        return session.getCurrentLoggedInFleetVehicleId();
    }

    private boolean isLoggedIn() {
        return session.isLoggedOnUser();
    }

    private void updateRoutesFromServer(Date localUpdateDate) {
        LogFacade.v(TAG, "updateRoutesFromServer, local: " + localUpdateDate + ", time: " +
                localUpdateDate.getTime());

        // Checked again here because the debounce and the storage lookup add delay after the first
        // connection check.
        if (!isRabbitConnected()) {
            LogFacade.d(TAG, "Rabbit not connected, skipping");
            return;
        }

        mTmsRabbitModule.sendRequest(new GetRoutesRequest(GetRoutesRequest.Request.create(localUpdateDate, getCurrentFleetVehicleId()),
                response -> {
                    LogFacade.v(TAG, "response: " + response);
                    // Only a successful response with at least one route reaches this branch; a
                    // null response falls to the last branch.
                    if (BaseServerResponse.isSuccess(response) && Utils.INSTANCE.isNotEmpty(response.routes)) {
                        final List<Route> nonNullRoutes = new ArrayList<>();
                        for (Route route : response.routes) {
                            // Null entries are dropped; deleted routes skip validation, and a
                            // route that fails validation is only logged and is still saved and
                            // notified.
                            if (route == null) {
                                continue; // skip null objects
                            }
                            nonNullRoutes.add(route);
                            if (!route.isDeleted()) {
                                try {
                                    route.validate();
                                } catch (Exception e) {
                                    LogFacade.w(TAG, "Invalid route: " + route, e);
                                }
                            }
                        }
                        final Route[] receivedRoutes = nonNullRoutes.toArray(new Route[0]);

                        // OBSERVERS: deleted routes are passed on only if they exist in local storage
                        Single<List<Route>> notifySingle = Observable.fromIterable(Arrays.asList(receivedRoutes))
                            .flatMap(route -> {
                                if (route.isDeleted()) {
                                    // check if we have this route - we would like to notify about update only
                                    // for existing routes
                                    return mStorageDomain.getRoute(route.getRouteId())
                                            .map(optRoute -> {
                                                if (optRoute.isPresent()) {
                                                    return Optional.of(route);
                                                }
                                                return optRoute;
                                            }).toObservable();
                                }

                                return Observable.just(Optional.of(route));

                            })
                            .filter(Optional::isPresent)
                            .map(Optional::get)
                            .toList();

                        // DB: Save routes to local storage
                        Single<Boolean> saveRoutesSingle = saveRoutesToLocalStorage(receivedRoutes)
                                .doOnSuccess(aBoolean -> mDebugState = DebugState.UPDATE_DONE);

                        // SERVER: Inform server that app received new route - this is done only for routes
                        // with state NEW
                        Single<List<Route>> approveRoutesSingle = Observable.fromIterable(Arrays.asList(receivedRoutes))
                                // filter out deleted routes and get only new ones
                                .filter(r -> !r.isDeleted() && r.getStatus() == Route.RouteStatus.NEW)
                                .toList()
                                .flatMap(approvedRoutes -> {
                                    // Approve if only there is anything to approve
                                    // This will complete right away if there are no NEW items
                                    if (approvedRoutes.isEmpty()) {
                                        return Single.just(approvedRoutes);
                                    }

                                    return new TimeSyncRxTask()
                                            .asMaybe()
                                            .subscribeOn(mRxSchedulers.network())
                                            .flatMapSingle(aLong -> Single.just(approvedRoutes));
                                })
                                .map(approvedRoutes -> {
                                    for (Route route : approvedRoutes) {
                                        // The status is changed both on the received object and
                                        // through the status changer, per route, only after the
                                        // time-sync step has emitted.
                                        route.setStatus(Route.RouteStatus.RECEIVED);
                                        mRouteStatusChanger.updateRouteStatus(route.getRouteId(), Route.RouteStatus.RECEIVED, null);
                                    }
                                    return approvedRoutes;
                                })
                                ;

                        // Cold chain run in order: existence lookups, then save, then observer
                        // notice, then approval; looking up first means the deleted-route check
                        // sees storage as it was before this batch is saved.
                        Disposable disposable =
                                notifySingle
                                        .flatMap(notifiedRoutes -> saveRoutesSingle.map(notSavedRoutes -> notifiedRoutes))
                                        .doOnSuccess(objects -> {
                                            Route[] newTypedArray = new Route[objects.size()];
                                            objects.toArray(newTypedArray);
                                            // Observers are notified only after a successful save,
                                            // and approval starts only after the notification is
                                            // queued; a failure at any step skips the rest and
                                            // goes to the error log.
                                            notifyObservers(newTypedArray);
                                        })
                                        .flatMap(__ -> approveRoutesSingle)
                                        .subscribe(objects -> {
                                                    LogFacade.i(TAG, "Update received routes: " + objects.size());
                                                }, throwable ->
                                                        LogFacade.e(TAG, "Can not update time from server", throwable)
                        );
                        mCompositeDisposable.add(disposable);
                    } else if (response != null && response.code == 404) { // Empty results
                        LogFacade.d(TAG, "Empty routes: " + response + ", entity: " + localUpdateDate);
                        mDebugState = DebugState.ERROR_OTHER;
                    } else {
                        LogFacade.w(TAG, "Unhandled response: " + response + ", entity: " + localUpdateDate);
                        mDebugState = DebugState.ERROR_OTHER;
                    }
                }, e -> LogFacade.e(TAG, "Error during server call", e))
        );
    }

    private void getCurrentUpdateDateFromStorage(final ISingle<Date> callback) {
        LogFacade.v(TAG, "getCurrentUpdateDateFromStorage");
        try {
            final int fleetVehicleId = getCurrentFleetVehicleId();
            // Example: id -1 sets ERROR_OTHER, then the callback's onError in maybeUpdateRoutes
            // overwrites it with ERROR_DB.
            if (fleetVehicleId >= 0) {
                mCompositeDisposable.add(
                    mStorageDomain.getUpdateDate(fleetVehicleId)
                            .subscribe(
                                    callback::onSuccess,
                                    callback::onError)
                );
            } else {
                String msg = "Invalid 'vehicle_id' : " + fleetVehicleId;
                LogFacade.d(TAG, msg);
                mDebugState = DebugState.ERROR_OTHER;
                callback.onError(new IllegalStateException(msg));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Single<Boolean> saveRoutesToLocalStorage(final Route[] objects) {
        LogFacade.v(TAG, "saveRoutesToLocalStorage, routes length: " + objects.length);
        // Removing old routes is started on subscribe on the sqliteSave scheduler, is not awaited
        // before saving and is not held in the composite, so onStop does not cancel it.
        return mStorageDomain.saveRoutes(objects)
                .doOnSubscribe(__ -> mStorageDomain.removeOldRoutes()
                    .subscribeOn(mRxSchedulers.sqliteSave())
                    .subscribe())
                .observeOn(mRxSchedulers.computation());
    }

    private void notifyObservers(final Route[] objects) {
        LogFacade.v(TAG, "notifyObservers, count: " + mObservable.countObservers() + ", mToCloseDisposables.dispose: " +
                mCompositeDisposable.isDisposed() + ", obj: " + Arrays.toString(objects));

        // Moves delivery onto the UI scheduler so observers run there; because it is held in the
        // composite, onStop before delivery cancels the notice.
        mCompositeDisposable.add(Single.just(Boolean.TRUE)
                .observeOn(mRxSchedulers.ui())
                .subscribe(aBoolean -> {
                    LogFacade.v(TAG, "setObservableObject, thread: " + Thread.currentThread().getName());
                    mObservable.setObservableObject(objects);

                    // sound
                    Helper.soundAndVibration(true);
                }));
    }

    /**
     * Last recorded outcome of the check/update cycle, exposed package-private through
     * getDebugState; later steps overwrite earlier ones.
     */
    public enum DebugState {
        NOT_INITIALIZED,
        INITIALIZED,
        UPDATE_NOT_NEEDED,
        UPDATE_NEEDED,
        UPDATE_DONE,
        ERROR_DB,
        ERROR_RABBIT,
        ERROR_OTHER
        ;

    }
}
