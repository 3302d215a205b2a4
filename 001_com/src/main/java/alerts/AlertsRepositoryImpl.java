/*
 * Implements the alerts data source with a local DBFlow table of Alert rows and requests sent
 * through the RabbitMQ client. Local reads and deletions run as RXSQLite queries on the sqliteRead
 * or io schedulers. Remote calls wrap callback-style request objects in Single.create on the
 * network scheduler, so their success and error callbacks become emitter calls. Local queries keep
 * only rows for the session's vehicle id or rows with no vehicle id. Saving marks an alert with
 * status 2, persists it, then sends a confirmation.
 */
package alerts;

import app.alert.AlertRabbitModule;
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.fs.alerts.data.local.Alert;
import com.fs.alerts.data.local.AlertAdapter;
import com.fs.alerts.data.local.Alerts_Table;
import com.fs.alerts.data.remote.model.NotificationConfirmRequestModel;
import com.fs.alerts.data.remote.model.NotificationMaxIDRequestModel;
import com.fs.alerts.data.remote.model.NotificationPocketRequestModel;
import com.fs.alerts.data.remote.response.AlertsIdResponse;

import app.util.TimeUtil;

import deviceinfo.Session;

import com.fs.rx.ISchedulerProvider;

import com.raizlabs.android.dbflow.rx2.language.RXSQLite;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.fs.alerts.data.remote.request.NotificationConfirmRequest;
import com.fs.alerts.data.remote.request.NotificationMaxIDRequest;
import com.fs.alerts.data.remote.request.NotificationPocketRequest;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import java.util.Calendar;
import java.util.List;

public class AlertsRepositoryImpl implements AlertsDataSource {

    private ISchedulerProvider schedulers;
    private BaseRabbitMQModule client;
    private Session scheduler;

    public AlertsRepositoryImpl(AlertRabbitModule client, Session scheduler, ISchedulerProvider schedulers) {
        this.client = client;
        this.scheduler = scheduler;
        this.schedulers = schedulers;
    }

    // the confirmation is sent without waiting for its response
    private void confirmNotification(Alert alert, SingleEmitter<Boolean> emitter) {
        // The response callback is empty, so the reply's content is never used; only the error
        // path reaches the emitter.
        new NotificationConfirmRequest(client, new NotificationConfirmRequestModel(alert.getId()),
                alertsResponse -> {
                }, emitter::onError).execute();
        emitter.onSuccess(true);
    }

    /**
     * The newAlerts value from the save is ignored; the Single emits the confirmation's true,
     * produced on the network scheduler.
     */
    private SingleSource<Boolean> confirmAndWrap(Alert alert, Boolean newAlerts) {
        return Single.<Boolean>create(emitter -> confirmNotification(alert, emitter))
                .subscribeOn(schedulers.network())
                .cast(Boolean.class);
    }

    /**
     * Sends a pocket request built from lastId and passes the returned list, or the error,
     * straight to the emitter.
     */
    private void requestPocket(long lastId, SingleEmitter<List<Alert>> emitter) {
        new NotificationPocketRequest(client, new NotificationPocketRequestModel(lastId),
                emitter::onSuccess,
                emitter::onError).execute();
    }

    private void requestMaxId(SingleEmitter<AlertsIdResponse> emitter) {
        new NotificationMaxIDRequest(client, new NotificationMaxIDRequestModel(),
                emitter::onSuccess,
                emitter::onError).execute();
    }

    @Override
    public Single<List<Alert>> getAlerts() {
        // Only rows with status 0 are returned, which leaves out alerts that saveAlert has set to
        // status 2; the highest level comes first.
        return RXSQLite.rx(new Select()
                .from(Alert.class)
                .where(AlertAdapter.statusProperty.eq(0))
                .and(OperatorGroup.clause(AlertAdapter.vehicleIdProperty.eq(scheduler.getFlotaVehicleId()))
                        .or(AlertAdapter.vehicleIdProperty.isNull()))
                .orderBy(AlertAdapter.levelProperty.desc()))
                .queryList()
                .subscribeOn(schedulers.sqliteRead());
    }

    @Override
    public Single<List<Alert>> getAlertsSince(long lastId) {
        return Single
                .<List<Alert>>create(emitter -> requestPocket(lastId, emitter))
                .subscribeOn(schedulers.network());
    }

    @Override
    public Single<Boolean> saveAlert(Alert alert) {
        // Status is set before the save, so the stored row already carries 2 and getAlerts no
        // longer returns it.
        alert.setStatus(2);

        // The save runs on io, and flatMap starts the confirmation only after the local write
        // emits.
        return alert.save()
                .subscribeOn(schedulers.io())
                .flatMap(newAlerts -> confirmAndWrap(alert, newAlerts));
    }

    @Override
    public Single<AlertsIdResponse> getMaxAlertId() {
        // requestMaxId passes the server's reply or error into the emitter; the request itself is
        // subscribed on the network scheduler.
        return Single.create(this::requestMaxId)
                .subscribeOn(schedulers.network())
                .cast(AlertsIdResponse.class);
    }

    @Override
    public Single<Long> getLatestId() {
        // Reads the single row with the highest id for this vehicle or with no vehicle; ids 5, 9
        // and 7 give 9, and an empty result maps to 0L.
        return RXSQLite.rx(new Select()
                .from(Alert.class)
                .where(OperatorGroup.clause(AlertAdapter.vehicleIdProperty.eq(scheduler.getFlotaVehicleId()))
                        .or(AlertAdapter.vehicleIdProperty.isNull()))
                .orderBy(AlertAdapter.idProperty.desc())
                .limit(1))
                .queryList()
                .subscribeOn(schedulers.sqliteRead())
                .map(alerts -> alerts.size() > 0 ? alerts.get(0).getId() : 0L);
    }

    @Override
    public Single<Boolean> hasRecentAlerts() {
        // The cutoff is one calendar month before TimeUtil.now(); Calendar.add clamps the day when
        // the earlier month is shorter.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtil.now());
        calendar.add(Calendar.MONTH, -1);

        // Deletes every alert whose event_date is before the cutoff, then emits true if at least
        // one row was removed and false if none was.
        return RXSQLite.rx(new Delete()
                .from(Alert.class)
                .where(Alerts_Table.event_date.lessThan(calendar.getTime())))
                .executeUpdateDelete()
                .map(i -> i > 0L)
                .cast(Boolean.class)
                .subscribeOn(schedulers.io());
    }

    @Override
    public Single<List<Alert>> getAlertsPage(int offset, int pageSize) {
        // Pages through this vehicle's alerts, highest id first; offset 20 with pageSize 10 gives
        // the 21st to 30th rows in that order.
        return RXSQLite.rx(new Select()
                .from(Alert.class)
                .where(OperatorGroup.clause(AlertAdapter.vehicleIdProperty.eq(scheduler.getFlotaVehicleId()))
                        .or(AlertAdapter.vehicleIdProperty.isNull()))
                .offset(offset)
                .limit(pageSize)
                .orderBy(AlertAdapter.idProperty.desc()))
                .queryList()
                .subscribeOn(schedulers.sqliteRead());
    }
}
