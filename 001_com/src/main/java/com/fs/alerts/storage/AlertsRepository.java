/*
 * Implements AlertsDataSet over two sources. DBFlow queries on the Alert table are each filtered
 * to the logged-in fleet vehicle or to rows with no vehicle. RabbitMQ requests are wrapped in
 * Single.create so their listener callbacks become success or error. Local reads run on the sqlite
 * read scheduler, writes on the sqlite save scheduler and remote calls on the computation
 * scheduler. confirmNotification chains a local save and a remote send.
 */
package com.fs.alerts.storage;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.fs.alerts.data.local.Alert;
import com.fs.alerts.data.local.Alerts_Table;
import com.fs.alerts.data.remote.model.NotificationConfirmRequestModel;
import com.fs.alerts.data.remote.model.NotificationMaxIDRequestModel;
import com.fs.alerts.data.remote.model.NotificationPocketRequestModel;
import com.fs.alerts.data.remote.request.NotificationConfirmRequest;
import com.fs.alerts.data.remote.request.NotificationMaxIDRequest;
import com.fs.alerts.data.remote.request.NotificationPocketRequest;
import com.fs.alerts.data.remote.response.AlertsIdResponse;
import com.fs.alerts.rabbit.AlertRabbitModule;
import com.fs.helpers.TimeUtil;
import com.fs.rx.ISchedulerProvider;
import deviceinfo.Session;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.Single;

import java.util.Calendar;
import java.util.List;

public class AlertsRepository implements AlertsDataSet {

    private BaseRabbitMQModule rabbitModule;
    private Session session;
    private ISchedulerProvider mISchedulerProvider;

    public AlertsRepository(AlertRabbitModule rabbitModule, Session session, ISchedulerProvider schedulerProvider) {

        this.rabbitModule = rabbitModule;
        this.session = session;
        this.mISchedulerProvider = schedulerProvider;

    }

    @Override
    public Single<List<Alert>> getAlerts() {
        // Returns only rows with status 0, highest level first; confirmNotification sets status 2,
        // so confirmed alerts drop out of this list.
        return RXSQLite.rx(new Select()
                .from(Alert.class)
                .where(Alerts_Table.status.eq(0))
                .and(OperatorGroup.clause(Alerts_Table.vehicle_id.eq(session.getCurrentLoggedInFleetVehicleId()))
                        .or(Alerts_Table.vehicle_id.isNull()))
                .orderBy(Alerts_Table.level.desc()))
                .queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead());
    }

    @Override
    public Single<List<Alert>> getPartAlerts(int offset, int limit) {
        // Unlike getAlerts this includes every status and pages by id descending, so offset 20
        // with limit 10 returns the 21st to 30th newest alerts.
        return RXSQLite.rx(new Select()
                .from(Alert.class)
                .where(OperatorGroup.clause(Alerts_Table.vehicle_id.eq(session.getCurrentLoggedInFleetVehicleId()))
                        .or(Alerts_Table.vehicle_id.isNull()))
                .offset(offset)
                .limit(limit)
                .orderBy(Alerts_Table.id.desc()))
                .queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead());
    }

    @Override
    public Single<List<Alert>> getAlertsFromRemote(long lastId) {

        // Single.create runs the request only when subscribed, and the pocket request's listeners
        // complete the Single with the reply or the error.
        Single<List<Alert>> single = Single.create(emitter -> new NotificationPocketRequest(rabbitModule,
                new NotificationPocketRequestModel(lastId),
                emitter::onSuccess,
                emitter::onError).execute());

        return single.subscribeOn(mISchedulerProvider.computation());
    }

    @Override
    public Single<AlertsIdResponse> getNotificationsMaxId() {
        // Same wrapping for the max-id request; the cast only restates the element type.
        return Single.create(emitter -> new NotificationMaxIDRequest(rabbitModule,
                new NotificationMaxIDRequestModel(),
                emitter::onSuccess,
                emitter::onError).execute())
                .subscribeOn(mISchedulerProvider.computation())
                .cast(AlertsIdResponse.class);
    }

    @Override
    public Single<Boolean> confirmNotification(Alert alerts) {
        // The status is changed on the caller's object before saving, so that instance shows 2
        // whatever the save result.
        alerts.setStatus(2);
        // flatMap sends the confirmation only after the local save emits, so a failed save skips
        // the network call.
        return alerts.save()
                .subscribeOn(mISchedulerProvider.sqliteSave())
                .flatMap(aBoolean -> Single
                        .create(emitter -> {
                            new NotificationConfirmRequest(rabbitModule,
                                    new NotificationConfirmRequestModel(alerts.getId()),
                                    response -> {
                                    },
                                    emitter::onError).execute();
                            // the confirmation is buffered, so success does not wait for a response
                            emitter.onSuccess(true);
                        })
                        .subscribeOn(mISchedulerProvider.computation())
                        .cast(Boolean.class));
    }

    @Override
    public Single<Long> getLocalLastId() {
        // Returns the newest id among this vehicle's alerts, or 0 when there are none, so an empty
        // table makes the caller fetch everything since 0.
        return RXSQLite.rx(new Select()
                .from(Alert.class)
                .where(OperatorGroup.clause(Alerts_Table.vehicle_id.eq(session.getCurrentLoggedInFleetVehicleId()))
                        .or(Alerts_Table.vehicle_id.isNull()))
                .orderBy(Alerts_Table.id.desc())
                .limit(1))
                .queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead())
                .map(alerts -> alerts.size() > 0 ? alerts.get(0).getId() : 0L);
    }

    @Override
    public Single<Boolean> deleteOldNotifications() {

        // The cutoff is one calendar month before TimeUtil's current time; Calendar clamps the day
        // when the earlier month is shorter.
        Calendar c = Calendar.getInstance();
        c.setTime(TimeUtil.getCurrentTime());
        c.add(Calendar.MONTH, -1);

        // Deletes old rows for every vehicle, not only the logged-in one, and reports true only
        // when at least one row was removed.
        return RXSQLite.rx(new Delete()
                .from(Alert.class)
                .where(Alerts_Table.event_date.lessThan(c.getTime())))
                .executeUpdateDelete()
                .map(aLong -> aLong > 0L)
                .cast(Boolean.class)
                .subscribeOn(mISchedulerProvider.sqliteSave());
    }

}
