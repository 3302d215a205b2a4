/*
 * Base for requests sent through a RabbitMQ module. The superclass carries the body, response
 * type, listeners and response-channel flag, while this class binds the request to one module.
 * That module is either passed in or taken from the injector's rabbitModuleProvider at
 * construction, and is then used for the Gson, for sending and for the queue name. Subclasses
 * supply the exchange, routing key and type, and callers build the request and then call
 * execute().
 */
package com.fs.system.rabbit.request;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.zalvelin.rabbitmq.response.RabbitResponse;
import com.fs.injection.Injector;
import com.fs.rabbit.module.BaseFSRabbitModule;
import com.fs.rabbit.request.AbstractRabbitRequest;
import com.google.gson.Gson;

public abstract class AbstractFSRabbitRequest<K, T> extends AbstractRabbitRequest<K, T> {

    /**
     * @see BaseRabbitMQModule
     */
    private BaseRabbitMQModule mRabbitMQModule;

    /**
     * This constructor and the boolean-first one take the fs module from the injector when the
     * request is built.
     */
    AbstractFSRabbitRequest(K body,
                            Class<T> responseClass,
                            RabbitResponse.RabbitResponseListener<T> responseListener,
                            RabbitResponse.RabbitErrorListener errorListener) {
        super(body, responseClass, responseListener, errorListener);
        // The provider is asked only once, here, so a module swapped in the injector later is not
        // seen by this request.
        mRabbitMQModule = Injector.INSTANCE.get().rabbitModuleProvider().get();
    }

    public AbstractFSRabbitRequest(String terminalId,
                                   BaseFSRabbitModule rabbitModule,
                                   boolean requiresResponseChannel,
                                   K body,
                                   Class<T> responseClass,
                                   RabbitResponse.RabbitResponseListener<T> responseListener,
                                   RabbitResponse.RabbitErrorListener errorListener) {
        // Only this form forwards a terminal id, and it passes the flag before the id in the
        // superclass call.
        super(requiresResponseChannel, terminalId, body, responseClass, responseListener, errorListener);
        mRabbitMQModule = rabbitModule;
    }

    public AbstractFSRabbitRequest(BaseFSRabbitModule rabbitModule,
                                   boolean requiresResponseChannel,
                                   K body,
                                   Class<T> responseClass,
                                   RabbitResponse.RabbitResponseListener<T> responseListener,
                                   RabbitResponse.RabbitErrorListener errorListener) {
        super(requiresResponseChannel, body, responseClass, responseListener, errorListener);
        mRabbitMQModule = rabbitModule;
    }

    public AbstractFSRabbitRequest(boolean requiresResponseChannel,
                                   K body,
                                   Class<T> responseClass,
                                   RabbitResponse.RabbitResponseListener<T> responseListener,
                                   RabbitResponse.RabbitErrorListener errorListener) {
        super(requiresResponseChannel, body, responseClass, responseListener, errorListener);
        mRabbitMQModule = Injector.INSTANCE.get().rabbitModuleProvider().get();
    }

    @Override
    public Gson getGson() {
        // This delegates to the bound module, so all requests bound to one module share its Gson.
        return mRabbitMQModule.getGson();
    }

    @Override
    public void execute() {
        // Sending is handed to the module, and this request only supplies its data through the
        // overridden getters.
        mRabbitMQModule.sendRequest(this);
    }

    @Override
    public String getModuleQueueName() {
        return mRabbitMQModule.getQueueName();
    }
}
