/*
 * Request that sends a list of log entities on amq.direct with the "logs" routing key and type
 * "type_logs".
 */
package com.fs.system.rabbit.request;

import com.zalvelin.rabbitmq.response.RabbitResponse;
import com.fs.system.logging.GaltaRaEntity;
import com.fs.system.rabbit.FSRabbitModuleConfig;

import java.util.List;

public class UploadLogsRequest extends AbstractFSRabbitRequest<List<GaltaRaEntity>, Void> {

    public UploadLogsRequest(List<GaltaRaEntity> logEntities,
                             RabbitResponse.RabbitResponseListener<Void> responseListener,
                             RabbitResponse.RabbitErrorListener errorListener) {
        // false means no response channel is requested, and Void.class means no reply body is
        // expected. The module comes from the injector.
        super(false, logEntities, Void.class, responseListener, errorListener);
    }

    @Override
    public String getExchange() {
        return "amq.direct";
    }

    @Override
    public String getRoutingKey() {
        return FSRabbitModuleConfig.ROUTING_KEY_LOGS;
    }

    @Override
    public String getType() {
        return "type_logs";
    }

}
