package com.fs.tms.rabbit.request;

import com.fs.system.rabbit.request.BaseRabbitRequest;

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
public abstract class AbstractTmsRabbitRequest<IN, OUT> extends BaseRabbitRequest<IN, OUT> {
    public AbstractTmsRabbitRequest(IN in, Class<OUT> cls, TaskResult.SuccessCallback<OUT> success, TaskResult.ErrorCallback2 error) {
        super(in, cls, success, error);
    }

    public AbstractTmsRabbitRequest(boolean saveToBuffer, IN in, Class<OUT> cls, TaskResult.SuccessCallback<OUT> success, TaskResult.ErrorCallback2 error) {
        super(saveToBuffer, in, cls, success, error);
    }

    @Override
    public abstract String getExchange();

    @Override
    public void execute() {
        // Sends through the registered TmsRabbitMQModule instead of publishing directly.
        KoinJavaComponent.inject(TmsRabbitMQModule.class).getValue().sendRequest(this);
    }

    @Override
    public Gson getGson() {
        // Looked up on every call, so the Gson qualified "tms_rabbit_gson" must be registered
        // before any request is serialized.
        return KoinJavaComponent.inject(Gson.class, new StringQualifier("tms_rabbit_gson")).getValue();
    }

    @Override
    public String getModuleQueueName() {
        return KoinJavaComponent.inject(TmsRabbitMQModule.class).getValue().getQueueName();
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
