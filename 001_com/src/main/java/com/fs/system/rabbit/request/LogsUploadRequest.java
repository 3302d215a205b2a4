/*
 * Request that publishes a list of GaltaRaEntity records to the "amq.direct" exchange with routing
 * key "logs" and type "type_logs", needs no session, and uses Void as its response type.
 */
package com.fs.system.rabbit.request;

import com.fs.system.logging.GaltaRaEntity;

import app.task.TaskResult;

import java.util.List;

public class LogsUploadRequest extends BaseRabbitRequest<List<GaltaRaEntity>, Void> {

    public LogsUploadRequest(List<GaltaRaEntity> models, TaskResult.SuccessCallback<Void> successCallback, TaskResult.ErrorCallback2 errorCallback) {
        super(false, models, Void.class, successCallback, errorCallback);
    }

    @Override
    public String getType() {
        return "type_logs";
    }

    @Override
    public String getRoutingKey() {
        return "logs";
    }

    @Override
    public String getExchange() {
        return "amq.direct";
    }

}
