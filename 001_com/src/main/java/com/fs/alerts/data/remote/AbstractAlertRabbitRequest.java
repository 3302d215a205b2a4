/*
 * Binds a generic RabbitMQ request to one BaseRabbitMQModule. The constructors pass the body,
 * response type and listeners up to AbstractRabbitRequest and keep the module. Sending, the queue
 * name and the Gson instance are then all taken from that module. The concrete requests in this
 * package add the exchange, routing key and message type.
 */
package com.fs.alerts.data.remote;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.zalvelin.rabbitmq.response.RabbitResponse;
import com.fs.rabbit.request.AbstractRabbitRequest;
import com.google.gson.Gson;

public abstract class AbstractAlertRabbitRequest<K, T> extends AbstractRabbitRequest<K, T> {

    private final BaseRabbitMQModule rabbitModule;

    public AbstractAlertRabbitRequest(BaseRabbitMQModule rabbitModule, K body, Class<T> responseClass, RabbitResponse.RabbitResponseListener<T> successResponseListener, RabbitResponse.RabbitErrorListener errorResponseListener) {
        super(body, responseClass, successResponseListener, errorResponseListener);

        this.rabbitModule = rabbitModule;
    }


    /**
     * Variant that forwards responseExpected to the parent; NotificationConfirmRequest is the one
     * that uses it, passing false.
     */
    public AbstractAlertRabbitRequest(BaseRabbitMQModule rabbitModule, boolean responseExpected, K body, Class<T> responseClass, RabbitResponse.RabbitResponseListener<T> successResponseListener, RabbitResponse.RabbitErrorListener errorResponseListener) {
        super(responseExpected, body, responseClass, successResponseListener, errorResponseListener);

        this.rabbitModule = rabbitModule;
    }

    @Override
    public void execute() {
        // Hands this request to the module for sending; nothing goes out until execute is called,
        // which AlertsRepository does inside Single.create.
        rabbitModule.sendRequest(this);
    }

    @Override
    public String getModuleQueueName() {
        return rabbitModule.getQueueName();
    }

    @Override
    public Gson getGson() {
        return rabbitModule.getGson();
    }

}
