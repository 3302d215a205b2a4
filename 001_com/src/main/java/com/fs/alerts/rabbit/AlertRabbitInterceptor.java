/*
 * Keeps the local alert table in step with the server. checkForNewAlerts asks the repository for
 * the remote max id and compares it with the local latest id. It then fetches the missing alerts,
 * stamps them with the current vehicle, saves them and checks again. The loop ends when the ids
 * match or a fetch returns an empty list. onMessage runs the same comparison when a
 * maxVehicleNotificationId message arrives. Every subscription goes into one CompositeDisposable.
 */
package com.fs.alerts.rabbit;

import com.fs.alerts.data.local.Alert;
import com.fs.alerts.data.remote.response.AlertsIdResponse;
import alerts.AlertsDataSource;
import com.fs.injection.Injector;
import com.fs.rx.ISchedulerProvider;
import deviceinfo.Session;
import com.google.gson.Gson;
import rx.DataHandler;
import com.rabbitmq.client.AMQP;
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Class used for intercepting data received from alert module RabbitMQ
 * <p>
 * Intercepts and parse received messages
 */
public class AlertRabbitInterceptor implements DataHandler {

    private static final String TAG = "AlertRabbitInterceptor";

    /**
     * Holds every subscription made here, nested ones included; clear() cancels them all but
     * leaves the container usable, while dispose() in finalize makes it reject later additions.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private Session session;

    private Gson mGson;
    private AlertsDataSource mAlertsRepository;
    private ISchedulerProvider mISchedulerProvider;
    private Scheduler mScheduler;

    /**
     * Default constructor
     */
    public AlertRabbitInterceptor(Session session, Gson gson, AlertsDataSource alertsRepository) {

        this.session = session;

        mGson = gson;
        mISchedulerProvider = Injector.INSTANCE.get().getSchedulers();
        // Single named scheduler, created once, on which the max-id request and the retry timer
        // are subscribed.
        mScheduler = mISchedulerProvider.newThread(TAG);

        mAlertsRepository = alertsRepository;

    }

    /**
     * Parse and intercept all received messages
     *
     * @param tmpBasicProperties Contains basic message info.
     * @param body               Message data.
     */
    @Override
    public void onMessage(final AMQP.BasicProperties tmpBasicProperties, final byte[] body) {

        // A message without a type cannot be routed by the switch below, so it is logged and
        // dropped.
        if (tmpBasicProperties == null || tmpBasicProperties.getType() == null) {
            LogFacade.i(TAG, "Empty or invalid properties: " + tmpBasicProperties);
            return;
        }

        switch (tmpBasicProperties.getType()) {

            case "maxVehicleNotificationId": {

                LogFacade.d(TAG, "onMessage, maxVehicleNotificationId");
                // The body bytes are turned into a String with the platform default charset before
                // Gson parses them.
                final AlertsIdResponse alertsIdResponse = mGson.fromJson(new String(body), AlertsIdResponse.class);
                compositeDisposable.add(mAlertsRepository
                        .getLatestId()
                        .subscribe(lastId -> {

                            // Only a newer remote id triggers a fetch: local 40 and remote 45
                            // loads the alerts since 40, while equal ids do nothing.
                            if (lastId < alertsIdResponse.getId()) {
                                compositeDisposable.add(mAlertsRepository
                                        .getAlertsSince(lastId)
                                        .subscribe(this::saveAlerts));
                            }
                        }));

                break;
            }

            default: {
                LogFacade.w(TAG, "Unhandled type: " + tmpBasicProperties.getType());
                break;
            }

        }

    }

    public void checkForNewAlerts() {

        LogFacade.v(TAG, "checkForNewAlerts");

        // If the max-id request fails, the whole check is scheduled again after 5 seconds on the
        // same scheduler, with no limit on the number of retries.
        compositeDisposable.add(mAlertsRepository
                .getMaxAlertId()
                .subscribeOn(mScheduler)
                .subscribe(alertsIdResponse -> compositeDisposable.add(mAlertsRepository
                        .getLatestId()
                        .subscribe(lastId -> {

                            // Same comparison as in onMessage; after saveAlerts stores a batch it
                            // calls this method again, so the check repeats until the ids match.
                            if (lastId < alertsIdResponse.getId()) {
                                compositeDisposable.add(mAlertsRepository
                                        .getAlertsSince(lastId)
                                        .subscribe(this::saveAlerts));
                            }

                        })), throwable -> {
                    // retry after a short delay
                    compositeDisposable.add(Single.timer(5, TimeUnit.SECONDS)
                            .subscribeOn(mScheduler)
                            .subscribe(aLong -> checkForNewAlerts()));
                }));
    }

    /**
     * An empty list ends the fetch loop. Otherwise each alert is tagged with the logged-in vehicle
     * id so the vehicle-filtered queries in AlertsRepository find it. The batch is saved at once
     * on the sqlite save scheduler, then checkForNewAlerts runs again to pick up further alerts.
     */
    private void saveAlerts(List<Alert> alertsList) {

        if (alertsList.size() == 0) {
            return;
        }

        for (Alert alerts : alertsList) {
            alerts.setVehicleId(session.getCurrentLoggedInFleetVehicleId());
        }

        compositeDisposable.add(RXModelAdapter.from(Alert.class)
                .saveAll(alertsList)
                .subscribeOn(mISchedulerProvider.sqliteSave())
                .subscribe(() -> {
                    LogFacade.d(TAG, "Execute: checkForNewAlerts: " + Arrays.toString(new List[]{alertsList}));
                    checkForNewAlerts();
                }));

    }

    /**
     * Cancels every pending request, save and retry timer; unlike dispose, the interceptor can
     * still add subscriptions afterwards.
     */
    public void clearDisposables() {
        compositeDisposable.clear();
    }

    /**
     * Subscribes to hasRecentAlerts and ignores what it emits, so only the work that call does on
     * its own matters.
     */
    public void onUserLogin() {
        compositeDisposable.add(mAlertsRepository
                .hasRecentAlerts()
                .subscribe());
    }

    @Override
    protected void finalize() throws Throwable {
        compositeDisposable.dispose();
        super.finalize();
    }
}
