package alerts;

import app.alert.AlertRabbitModule;
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.fs.alerts.data.local.Alert;
import com.fs.alerts.data.local.AlertAdapter;
import com.fs.alerts.data.remote.model.NotificationConfirmRequestModel;
import com.fs.alerts.data.remote.model.NotificationMaxIDRequestModel;
import com.fs.alerts.data.remote.model.NotificationPocketRequestModel;
import com.fs.alerts.data.remote.response.AlertsIdResponse;

import app.util.TimeUtil;

import deviceinfo.Session;

import threading.SchedulerProvider;

import fn.c_2;

import in.f_2;
import in.l_2;
import in.p_2;

import q8.ConfirmNotificationRequest;
import q8.MaxNotificationIdRequest;
import q8.NotificationPacketRequest;

import po.s_2;
import po.t_2;
import po.w_2;

import java.util.Calendar;
import java.util.List;

public class AlertsRepositoryImpl implements AlertsDataSource {

    private SchedulerProvider schedulers;
    private BaseRabbitMQModule client;
    /**
     * Despite its name, this holds the Session. Its vehicle id is read on every query call, not at
     * construction.
     */
    private Session scheduler;

    public AlertsRepositoryImpl(AlertRabbitModule client, Session scheduler, SchedulerProvider schedulers) {
        this.client = client;
        this.scheduler = scheduler;
        this.schedulers = schedulers;
    }

    // the confirmation is sent without waiting for its response
    private void confirmNotification(Alert alert, t_2<Boolean> emitter) {
        new ConfirmNotificationRequest(client, new NotificationConfirmRequestModel(alert.getId()),
                alertsResponse -> {
                }, emitter::onError).execute();
        // True is emitted at once, before the confirm request answers. A later request error still
        // reaches emitter.onError.
        emitter.a(true);
    }

    /**
     * newAlerts is not used. The result depends only on the confirmation.
     */
    private w_2<Boolean> confirmAndWrap(Alert alert, Boolean newAlerts) {
        return s_2.<Boolean>h(emitter -> confirmNotification(alert, emitter))
                .K(schedulers.network())
                .d(Boolean.class);
    }

    /**
     * Both the alert list and any error from the request go straight to the emitter.
     */
    private void requestPocket(long lastId, t_2<List<Alert>> emitter) {
        new NotificationPacketRequest(client, new NotificationPocketRequestModel(lastId),
                emitter::a,
                emitter::onError).execute();
    }

    private void requestMaxId(t_2<AlertsIdResponse> emitter) {
        new MaxNotificationIdRequest(client, new NotificationMaxIDRequestModel(),
                emitter::a,
                emitter::onError).execute();
    }

    @Override
    public s_2<List<Alert>> getAlerts() {
        return c_2.a(new p_2()
                .b(Alert.class)
                .x(AlertAdapter.statusProperty.e(0))
                .u(l_2.C(AlertAdapter.vehicleIdProperty.e(scheduler.getFlotaVehicleId()))
                        .K(AlertAdapter.vehicleIdProperty.r()))
                .z(AlertAdapter.levelProperty.d()))
                .h()
                .K(schedulers.database());
    }

    @Override
    public s_2<List<Alert>> getAlertsSince(long lastId) {
        return s_2
                .<List<Alert>>h(emitter -> requestPocket(lastId, emitter))
                .K(schedulers.network());
    }

    @Override
    public s_2<Boolean> saveAlert(Alert alert) {
        // The status is changed on the caller's object before save is called, so it stays changed
        // even if saving fails.
        alert.setStatus(2);

        return alert.save()
                .K(schedulers.io())
                .v(newAlerts -> confirmAndWrap(alert, newAlerts));
    }

    @Override
    public s_2<AlertsIdResponse> getMaxAlertId() {
        return s_2.h(this::requestMaxId)
                .K(schedulers.network())
                .d(AlertsIdResponse.class);
    }

    @Override
    public s_2<Long> getLatestId() {
        return c_2.a(new p_2()
                .b(Alert.class)
                .x(l_2.C(AlertAdapter.vehicleIdProperty.e(scheduler.getFlotaVehicleId()))
                        .K(AlertAdapter.vehicleIdProperty.r()))
                .z(AlertAdapter.idProperty.d())
                .w(1))
                .h()
                .K(schedulers.database())
                .z(alerts -> alerts.size() > 0 ? alerts.get(0).getId() : 0L);
    }

    @Override
    public s_2<Boolean> hasRecentAlerts() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtil.now());
        // The cutoff is one calendar month before TimeUtil.now(). Calendar clamps the day when the
        // earlier month is shorter.
        calendar.add(Calendar.MONTH, -1);

        return c_2.a(new f_2()
                .b(Alert.class)
                .x(AlertAdapter.eventDateProperty.s(calendar.getTime())))
                .c()
                .z(i -> i > 0L)
                .d(Boolean.class)
                .K(schedulers.io());
    }

    @Override
    public s_2<List<Alert>> getAlertsPage(int offset, int pageSize) {
        return c_2.a(new p_2()
                .b(Alert.class)
                .x(l_2.C(AlertAdapter.vehicleIdProperty.e(scheduler.getFlotaVehicleId()))
                        .K(AlertAdapter.vehicleIdProperty.r()))
                .x(offset)
                .w(pageSize)
                .z(AlertAdapter.idProperty.d()))
                .h()
                .K(schedulers.database());
    }
}
