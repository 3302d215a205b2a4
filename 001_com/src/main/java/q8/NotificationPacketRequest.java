/*
 * Describes a RabbitMQ request for a packet of vehicle notifications. It is sent to "amq.direct"
 * with routing key "read" and type "vehicleNotificationsPacket", and the reply is parsed into
 * AlertsResponse.
 */
package q8;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.fs.alerts.data.remote.model.NotificationPocketRequestModel;
import com.fs.alerts.data.remote.response.AlertsResponse;

import app.task.TaskResult;
import p8.BaseRabbitRequest;

public class NotificationPacketRequest extends BaseRabbitRequest<NotificationPocketRequestModel, AlertsResponse> {

    public NotificationPacketRequest(BaseRabbitMQModule baseRabbitMQModule, NotificationPocketRequestModel requestModel, TaskResult.SuccessCallback<AlertsResponse> successCallback, TaskResult.ErrorCallback2 errorCallback) {
        // Uses the shorter base constructor without the boolean flag that
        // ConfirmNotificationRequest passes, and keeps the base saveToBuffer behaviour.
        super(baseRabbitMQModule, requestModel, AlertsResponse.class, successCallback, errorCallback);
    }

    @Override
    public String getExchange() {
        return "amq.direct";
    }

    @Override
    public String getRoutingKey() {
        return "read";
    }

    @Override
    public String getType() {
        return "vehicleNotificationsPacket";
    }

}
