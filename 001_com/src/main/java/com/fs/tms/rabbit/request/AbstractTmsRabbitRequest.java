package com.fs.tms.rabbit.request;

import com.fs.rabbit.request.AbstractRabbitRequest;

import app.task.TaskResult;

import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.zalvelin.rabbitmq.request.RequestTags;
import com.google.gson.Gson;

import org.koin.java.KoinJavaComponent;

import org.koin.core.qualifier.StringQualifier;

/**
 * Base for TMS requests. Sending, queue name and Gson all come from Koin (KoinJavaComponent), so subclasses
 * only supply exchange, routing key and type.
 */
public abstract class AbstractTmsRabbitRequest<IN, OUT> extends AbstractRabbitRequest<IN, OUT> {
    public AbstractTmsRabbitRequest(IN in, Class<OUT> cls, TaskResult.SuccessCallback<OUT> success, TaskResult.ErrorCallback2 error) {
        super(in, cls, v -> success.onSuccess(v), e -> error.onError(e));
    }

    public AbstractTmsRabbitRequest(boolean saveToBuffer, IN in, Class<OUT> cls, TaskResult.SuccessCallback<OUT> success, TaskResult.ErrorCallback2 error) {
        // The flag is kept by the subclasses that pass it: each overrides saveToBuffer().
        super(in, cls, v -> success.onSuccess(v), e -> error.onError(e));
    }

    @Override
    public abstract String getExchange();

    @Override
    public void execute() {
        // Sends through the registered TmsRabbitMQModule instead of publishing directly.
        KoinJavaComponent.<TmsRabbitMQModule>inject(TmsRabbitMQModule.class).getValue().sendRequest(this);
    }

    @Override
    public Gson getGson() {
        // Looked up on every call, so the Gson qualified "tms_rabbit_gson" must be registered
        // before any request is serialized.
        return KoinJavaComponent.<Gson>inject(Gson.class, new StringQualifier("tms_rabbit_gson")).getValue();
    }

    @Override
    public String getModuleQueueName() {
        return KoinJavaComponent.<TmsRabbitMQModule>inject(TmsRabbitMQModule.class).getValue().getQueueName();
    }

    @Override
    public abstract String getRoutingKey();

    @Override
    public String getRequestTag() {
        return RequestTags.tagOf(this);
    }

    @Override
    public abstract String getType();
}
