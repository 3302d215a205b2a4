/*
 * Changes a route's status in two steps: it rewrites the stored route through the storage layer
 * and, once that save succeeds, sends a status-change request over RabbitMQ. Every answer to the
 * caller goes through maybeReturnCallback and is posted to the UI scheduler. RabbitMQ replies and
 * incoming "route" messages only move the debug state. onStart must run before updateRouteStatus,
 * because it registers this object as connection listener and message interceptor; onStop undoes
 * that and disposes pending work. All subscriptions share one CompositeDisposable.
 */
package com.fs.tms;

import com.annimon.stream.Optional;
import rx.DataHandler;
import rabbitmq2.RabbitMQConnection;
import com.fs.rx.ISchedulerProvider;
import com.fs.tms.data.local.Route;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.fs.tms.rabbit.model.ChangeRouteStatusModel;
import com.fs.tms.rabbit.request.SetRouteStatusRequest;
import com.fs.tms.rabbit.response.SetRouteStatusResponse;
import com.fs.tms.storage.TmsStorageDomain;
import com.google.gson.JsonSyntaxException;
import com.rabbitmq.client.AMQP;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.ISingle;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

public class TmsRouteStatusChanger implements RabbitMQConnection.ConnectionReadyListener, DataHandler {
    private static final String TAG = TmsConst.INSTANCE.getTAG_TMS() + "_RSC";
    /**
     * Holds every storage and callback-delivery subscription, so onStop drops any work still
     * pending. onStart replaces it once disposed, because a disposed CompositeDisposable disposes
     * anything added to it afterwards.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    TmsRabbitMQModule mTmsRabbitModule;
    TmsStorageDomain mStorageDomain;
    ISchedulerProvider mRxSchedulers;
    /**
     * Last recorded outcome, read through getDebugState; errors overwrite it, and only onStart and
     * onStop set it back to a non-error value.
     */
    private DebugState mDebugState = DebugState.NOT_INITIALIZED;
    private boolean mInitialized;

    public TmsRouteStatusChanger(
            TmsRabbitMQModule tmsRabbitModule,
            TmsStorageDomain storageDomain,
            ISchedulerProvider schedulerProvider) {
        mTmsRabbitModule = tmsRabbitModule;
        mStorageDomain = storageDomain;
        mRxSchedulers = schedulerProvider;

        mInitialized = false;
    }

    public void onStart() {
        LogFacade.v(TAG, "onStart");
        // Repeated onStart calls return here, so the listeners are not registered twice.
        if (mInitialized) {
            return;
        }

        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }

        mTmsRabbitModule.addConnectionReadyListener(this);
        mTmsRabbitModule.addMsgInterceptor(this);

        mDebugState = DebugState.INITIALIZED;

        mInitialized = true;
    }

    public void onStop() {
        LogFacade.v(TAG, "onStop");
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
     * Rejections are sent back through the callback rather than thrown. Example: routeId -1 yields
     * an IllegalArgumentException logged as a warning, while the not-initialized case is logged as
     * an error.
     */
    public void updateRouteStatus(int routeId, Route.RouteStatus newStatus, ISingle<Route> callback) {
        LogFacade.d(TAG, "updateRouteStatus, routeId: " + routeId + ", newStatus: " + newStatus);

        if (!mInitialized) {
            maybeReturnCallback(callback, new IllegalStateException("Not initialized"));
            return;
        }

        if (routeId < 0) {
            maybeReturnCallback(callback, false, new IllegalArgumentException("Illegal argument: routeId: " + routeId));
            return;
        }

        // NEW is refused as a target status; any other status goes through, including one equal to
        // the route's current status.
        if (newStatus == Route.RouteStatus.NEW) {
            maybeReturnCallback(callback, false, new IllegalArgumentException("Illegal argument: newStatus: " + newStatus));
            return;
        }

        // With the DBFlow repository, these inner callbacks run on the SQLite scheduler threads,
        // so the request below is sent from there while the caller is answered on the UI
        // scheduler.
        updateRouteEventStatusOnLocalStorage(routeId, newStatus, new ISingle<Route>() {
            @Override
            public void onSuccess(final Route route) {
                try {
                    LogFacade.d(TAG, "update on localStorage success, routeId: " + (route != null ? route.getRouteId() : "") + ", routeNumber: " + (route != null ? route.getRouteNumber() : "") + ", status: " + (route != null ? route.getStatus() : ""));

                    // The caller hears of success as soon as the route is saved locally; a later
                    // send failure reaches the same callback's onError after this onSuccess.
                    maybeReturnCallback(callback, route);

                    LogFacade.v(TAG, "sending request...");
                    mTmsRabbitModule.sendRequest(new SetRouteStatusRequest(ChangeRouteStatusModel.create(routeId, newStatus),
                            response -> {
                                LogFacade.v(TAG, "response: " + response);
                                // A reply only changes the debug state, and only when it reports
                                // failure; the stored route is not touched either way.
                                handleRabbitResponse(response);
                            }, error -> {
                        LogFacade.e(TAG, "Error during sending request", error);
                        mDebugState = DebugState.ERROR_RABBIT;

                        maybeReturnCallback(callback, error);
                    }));
                } catch (Exception e) {
                    LogFacade.e(TAG, "Error during 'updateRouteEventStatus'", e);
                    mDebugState = DebugState.ERROR_OTHER;

                    maybeReturnCallback(callback, e);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogFacade.e(TAG, "Error during updating route event status on db", e);
                mDebugState = DebugState.ERROR_DB;

                maybeReturnCallback(callback, e);
            }
        });
    }


    // Rabbit methods

    @Override
    public void onConnectionReady() {
        LogFacade.v(TAG, "onConnectionReady");
    }

    @Override
    public void onConnectionNotReady() {
        LogFacade.v(TAG, "onConnectionNotReady");
    }

    @Override
    public void onMessage(AMQP.BasicProperties props, byte[] body) {
        // Messages without a type, or with a null or empty body, are ignored.
        if (props == null || props.getType() == null || body == null || body.length <= 0) {
            return;
        }

        switch (props.getType()) {
            // Only messages typed "route" are parsed, using the same response type as the replies
            // to this class's own requests.
            case "route":
                LogFacade.v(TAG, "Got supported msg");

                handleRabbitResponse(new String(body));
                break;
            default:
                // Do nothing
        }
    }

    DebugState getDebugState() {
        return mDebugState;
    }

    /**
     * Helper methods
     */

    private void handleRabbitResponse(String json) {
        if (mTmsRabbitModule == null) {
            return;
        }

        try {
            // Parsing uses the module's Gson; a syntax error is logged and marks ERROR_RABBIT
            // instead of propagating.
            handleRabbitResponse(mTmsRabbitModule.getGson().fromJson(json, SetRouteStatusResponse.class));
        } catch (JsonSyntaxException e) {
            LogFacade.e(TAG, "Error while deserialize json to response", e);
            mDebugState = DebugState.ERROR_RABBIT;
        }
    }

    private void handleRabbitResponse(SetRouteStatusResponse response) {
        // Anything that SetRouteStatusResponse.isSuccess rejects is logged and marks ERROR_RABBIT;
        // a successful response needs no action.
        if (!SetRouteStatusResponse.isSuccess(response)) {
            LogFacade.w(TAG, "Unhandled response, body: " + response);
            mDebugState = DebugState.ERROR_RABBIT;
        }
    }

    private void updateRouteEventStatusOnLocalStorage(int routeId, Route.RouteStatus newStatus, ISingle<Route> callback) {
        LogFacade.v(TAG, "updateRouteEventStatusOnLocalStorage, routeId: " + routeId);

        getRouteFromLocalStorage(routeId, new ISingle<Optional<Route>>() {
            @Override
            public void onSuccess(Optional<Route> route) {
                LogFacade.v(TAG, "Found route: " + route);
                // The id is compared again, so a row returned for another id is treated the same
                // as a missing one.
                if (route == null || !route.isPresent() || route.get().getRouteId() != routeId) {
                    callback.onError(new IllegalStateException("Route not found, routeId: " + routeId));
                } else {
                    // The status is changed on the loaded object in memory, and that same object
                    // is then written back and handed to the callback.
                    route.get().setStatus(newStatus);

                    saveRouteToLocalStorage(route.get(), callback);
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    private void getRouteFromLocalStorage(int routeId, final ISingle<Optional<Route>> callback) {
        LogFacade.v(TAG, "getRouteFromLocalStorage, routeId: " + routeId);

        mCompositeDisposable.add(mStorageDomain.getRoute(routeId)
                .subscribe(callback::onSuccess, callback::onError));
    }

    private void saveRouteToLocalStorage(Route route, final ISingle<Route> callback) {
        LogFacade.v(TAG, "saveRouteToLocalStorage, route: " + route);

        // The route passed in is returned on success, whatever boolean updateRoute emits.
        mCompositeDisposable.add(mStorageDomain.updateRoute(route)
                .subscribe(aBoolean -> callback.onSuccess(route), callback::onError));
    }

    private void maybeReturnCallback(ISingle<Route> callback, Route route) {
        LogFacade.v(TAG, "maybeReturnCallback, callbackNull: " + (callback == null));
        if (callback != null) {
            // Single.just with observeOn moves the callback onto the UI scheduler. Adding the
            // subscription to the composite lets onStop cancel a delivery that has not happened
            // yet.
            mCompositeDisposable.add(Single
                    .just(Boolean.TRUE)
                    .observeOn(mRxSchedulers.ui())
                    .subscribe(aBoolean -> callback.onSuccess(route)));
        }
    }

    private void maybeReturnCallback(ISingle<Route> callback, Throwable th) {
        maybeReturnCallback(callback, true, th);
    }

    /**
     * isError only picks the log level; the callback receives onError in both cases.
     */
    private void maybeReturnCallback(ISingle<Route> callback, boolean isError, Throwable th) {
        if (isError) {
            LogFacade.e(TAG, "error: ", th);
        } else {
            LogFacade.w(TAG, "warning: ", th);
        }

        if (callback != null) {
            mCompositeDisposable.add(Single.just(Boolean.TRUE)
                    .observeOn(mRxSchedulers.ui())
                    .subscribe(aBoolean -> callback.onError(th)));
        }
    }


    /**
     * Values reported by getDebugState. ERROR_DB marks a failed storage read or write.
     * ERROR_RABBIT marks a send failure, a rejected reply or an unparsable message. ERROR_OTHER
     * marks an exception thrown while handling a successful save.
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
        ERROR_OTHER,
    }
}
