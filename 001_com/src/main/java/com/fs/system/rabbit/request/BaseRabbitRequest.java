/*
 * Base for requests sent through a BaseRabbitModule. It holds the module, hands itself to the
 * module's sendRequest on execute, and takes its Gson and queue name from the module. Subclasses
 * override details such as exchange, routing key and type.
 */
package com.fs.system.rabbit.request;

import com.fs.rabbit.module.BaseRabbitModule;

import app.di4.ComponentHolder;
import requests.BaseRequest;
import app.task.TaskResult;

import com.google.gson.Gson;

public abstract class BaseRabbitRequest<K, T> extends BaseRequest<K, T> {

    /**
     * Either passed in or, for constructors without a module argument, taken from ComponentHolder,
     * so those constructors need the app component ready when they run.
     */
    private BaseRabbitModule rabbitModule;

    /**
     * Package-private; uses BaseRequest's form without the sessionRequired argument.
     */
    BaseRabbitRequest(K model, Class<T> responseType, TaskResult.SuccessCallback<T> successCallback, TaskResult.ErrorCallback2 errorCallback) {
        super(model, responseType, successCallback, errorCallback);

        rabbitModule = ComponentHolder.instance.getAppComponent().rabbitModuleProvider().get();
    }

    public BaseRabbitRequest(BaseRabbitModule rabbitModule, boolean sessionRequired, K model, Class<T> responseType, TaskResult.SuccessCallback<T> successCallback, TaskResult.ErrorCallback2 errorCallback) {
        super(sessionRequired, model, responseType, successCallback, errorCallback);
        this.rabbitModule = rabbitModule;
    }

    public BaseRabbitRequest(boolean sessionRequired, K model, Class<T> responseType, TaskResult.SuccessCallback<T> successCallback, TaskResult.ErrorCallback2 errorCallback) {
        super(sessionRequired, model, responseType, successCallback, errorCallback);
        rabbitModule = ComponentHolder.instance.getAppComponent().rabbitModuleProvider().get();
    }

    /**
     * The queue name goes to BaseRequest, while getModuleQueueName still reports the module's own
     * queue.
     */
    public BaseRabbitRequest(String queueName, BaseRabbitModule rabbitModule, boolean sessionRequired, K model, Class<T> responseType, TaskResult.SuccessCallback<T> successCallback, TaskResult.ErrorCallback2 errorCallback) {
        super(sessionRequired, queueName, model, responseType, successCallback, errorCallback);

        this.rabbitModule = rabbitModule;
    }

    @Override
    public void execute() {

        rabbitModule.sendRequest(this);
    }

    @Override
    public Gson getGson() {
        return rabbitModule.getGson();
    }

    @Override
    public String getModuleQueueName() {
        return rabbitModule.getQueueName();
    }

}
