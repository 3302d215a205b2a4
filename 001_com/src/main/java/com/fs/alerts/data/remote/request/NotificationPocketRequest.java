/*
 * Fetches a packet of vehicle notifications after a given id. The model carries the last known
 * local id, and the request goes to the direct exchange with routing key read and type
 * vehicleNotificationsPacket. The reply is parsed as AlertsResponse, and
 * AlertsRepository.getAlertsFromRemote passes it straight to a Single's success.
 */
package com.fs.alerts.data.remote.request;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.zalvelin.rabbitmq.response.RabbitResponse;
import com.fs.alerts.data.remote.AbstractAlertRabbitRequest;
import com.fs.alerts.data.remote.model.NotificationPocketRequestModel;
import com.fs.alerts.data.remote.response.AlertsResponse;

public class NotificationPocketRequest extends AbstractAlertRabbitRequest<NotificationPocketRequestModel, AlertsResponse> {

    public NotificationPocketRequest(BaseRabbitMQModule rabbitModule,
                                     NotificationPocketRequestModel requestModel,
                                     RabbitResponse.RabbitResponseListener<AlertsResponse> responseListener,
                                     RabbitResponse.RabbitErrorListener errorListener) {
        // Uses the constructor without the responseExpected flag, so the base class default
        // applies, unlike the confirm request, which passes false.
        super(rabbitModule, requestModel, AlertsResponse.class, responseListener, errorListener);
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
