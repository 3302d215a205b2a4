/*
 * Describes a RabbitMQ request for the highest vehicle notification id. It is sent to "amq.direct"
 * with routing key "read" and type "maxVehicleNotificationId", and the reply is parsed into
 * AlertsIdResponse.
 */
package q8;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.fs.alerts.data.remote.model.NotificationMaxIDRequestModel;
import com.fs.alerts.data.remote.response.AlertsIdResponse;

import app.task.TaskResult;
import p8.BaseRabbitRequest;

public class MaxNotificationIdRequest extends BaseRabbitRequest<NotificationMaxIDRequestModel, AlertsIdResponse> {

    public MaxNotificationIdRequest(BaseRabbitMQModule baseRabbitMQModule, NotificationMaxIDRequestModel requestModel, TaskResult.SuccessCallback<AlertsIdResponse> successCallback, TaskResult.ErrorCallback2 errorCallback) {
        super(baseRabbitMQModule, requestModel, AlertsIdResponse.class, successCallback, errorCallback);
    }

    @Override
    public String getExchange() {
        return "amq.direct";
    }

    @Override
    public String getRoutingKey() {
        // Shares its exchange and routing key with NotificationPacketRequest. Only the type
        // string, the request model and the response class differ between them.
        return "read";
    }

    @Override
    public String getType() {
        return "maxVehicleNotificationId";
    }

}
