/*
 * Confirms one vehicle notification over RabbitMQ: the model goes to the direct exchange with
 * routing key confirm and type vehicleNotificationConfirmed, with no response expected.
 * AlertsRepository.confirmNotification builds it with an empty success listener and reports
 * success itself.
 */
package com.fs.alerts.data.remote.request;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.zalvelin.rabbitmq.response.RabbitResponse;
import com.fs.alerts.data.remote.AbstractAlertRabbitRequest;
import com.fs.alerts.data.remote.model.NotificationConfirmRequestModel;

public class NotificationConfirmRequest extends AbstractAlertRabbitRequest<NotificationConfirmRequestModel, Object> {

    public NotificationConfirmRequest(BaseRabbitMQModule rabbitModule, NotificationConfirmRequestModel requestModel, RabbitResponse.RabbitResponseListener<Object> responseListener, RabbitResponse.RabbitErrorListener errorListener) {
        // Passes false as responseExpected, unlike the max-id and pocket requests, which use the
        // constructor without that flag.
        super(rabbitModule, false, requestModel, Object.class, responseListener, errorListener);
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

    /**
     * Returning true asks the base class to buffer this request, which confirmNotification relies
     * on when it reports success right after execute.
     */
    @Override
    public boolean saveToBuffer() {
        return true;
    }
}
