/*
 * Describes a RabbitMQ message that confirms a vehicle notification. It goes to the "amq.direct"
 * exchange with routing key "confirm" and type "vehicleNotificationConfirmed", and its response is
 * read as a plain Object.
 */
package q8;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.fs.alerts.data.remote.model.NotificationConfirmRequestModel;

import app.task.TaskResult;
import p8.BaseRabbitRequest;

public class ConfirmNotificationRequest extends BaseRabbitRequest<NotificationConfirmRequestModel, Object> {

    public ConfirmNotificationRequest(BaseRabbitMQModule baseRabbitMQModule, NotificationConfirmRequestModel requestModel, TaskResult.SuccessCallback<Object> successCallback, TaskResult.ErrorCallback2 errorCallback) {
        // Unlike the two read requests, this one passes false as the extra base-class flag and
        // returns true from saveToBuffer.
        super(baseRabbitMQModule, false, requestModel, Object.class, successCallback, errorCallback);
    }

    @Override
    public String getExchange() {
        return "amq.direct";
    }

    @Override
    public String getRoutingKey() {
        return "confirm";
    }

    @Override
    public String getType() {
        return "vehicleNotificationConfirmed";
    }

    @Override
    public boolean saveToBuffer() {
        return true;
    }
}
