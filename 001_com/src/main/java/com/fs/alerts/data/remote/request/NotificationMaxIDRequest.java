/*
 * Asks the server for the highest vehicle notification id and parses the reply into
 * AlertsIdResponse. The request goes to the direct exchange with routing key read and type
 * maxVehicleNotificationId. AlertsRepository.getNotificationsMaxId wraps it in a Single, and the
 * id it yields is compared with the local last id.
 */
package com.fs.alerts.data.remote.request;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.zalvelin.rabbitmq.response.RabbitResponse;
import com.fs.alerts.data.remote.AbstractAlertRabbitRequest;
import com.fs.alerts.data.remote.model.NotificationMaxIDRequestModel;
import com.fs.alerts.data.remote.response.AlertsIdResponse;

public class NotificationMaxIDRequest extends AbstractAlertRabbitRequest<NotificationMaxIDRequestModel, AlertsIdResponse> {

    public NotificationMaxIDRequest(BaseRabbitMQModule rabbitModule, NotificationMaxIDRequestModel requestModel, RabbitResponse.RabbitResponseListener<AlertsIdResponse> responseListener, RabbitResponse.RabbitErrorListener errorListener) {
        super(rabbitModule, requestModel, AlertsIdResponse.class, responseListener, errorListener);
    }

    @Override
    public String getExchange() {
        return "amq.direct";
    }

    @Override
    public String getRoutingKey() {
        // Shares the read routing key with NotificationPocketRequest, so only the type string
        // tells the two apart; AlertRabbitInterceptor switches on this same type for incoming
        // messages.
        return "read";
    }

    @Override
    public String getType() {
        return "maxVehicleNotificationId";
    }

}
