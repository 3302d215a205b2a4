/*
 * Contract the messaging layer uses to publish a request: body bytes, properties, Gson, exchange,
 * routing key and type. The outcome comes back through success with the reply, or through error
 * with the cause.
 */
package com.zalvelin.rabbitmq.request;

import com.google.gson.Gson;

import com.rabbitmq.client.AMQP.BasicProperties;

public interface RabbitRequest {
    //region request specific

    void error(Throwable cause);
    //endregion

    //region message part

    byte[] getBody();

    String getCorrelationId();

    BasicProperties getProperties();
    //endregion

    int getMaxRequestInQueue();

    // may null
    String getRequestTag();

    boolean saveToBuffer();

    Gson getGson();

    String getExchange();

    String getRoutingKey();

    String getType();

    void success(BasicProperties properties, byte[] body);

    boolean waitForResponse();
}
