/*
 * Reports a changed route status on "mobile.outgoing" with routing key "statuses" and type
 * "route". The type is what separates it from the event status request, which shares the key. The
 * reply is parsed into SetRouteStatusResponse.
 */
package com.fs.tms.rabbit.request;

import app.task.TaskResult;

import com.fs.tms.rabbit.model.ChangeRouteStatusModel;
import com.fs.tms.rabbit.response.SetRouteStatusResponse;
import com.zalvelin.rabbitmq.request.RequestTags;

public class SetRouteStatusRequest extends AbstractTmsRabbitRequest<ChangeRouteStatusModel, SetRouteStatusResponse> {

    public SetRouteStatusRequest(ChangeRouteStatusModel changeRouteStatusModel, TaskResult.SuccessCallback<SetRouteStatusResponse> success, TaskResult.ErrorCallback2 error) {
        super(true, changeRouteStatusModel, SetRouteStatusResponse.class, success, error);
    }

    @Override
    public String getExchange() {
        return "mobile.outgoing";
    }

    @Override
    public String getRequestTag() {
        return RequestTags.tagOf(this);
    }

    @Override
    public String getRoutingKey() {
        return "statuses";
    }

    @Override
    public String getType() {
        return "route";
    }

    /**
     * As in the event status request, buffering comes from this override rather than from the
     * constructor flag.
     */
    @Override
    public boolean saveToBuffer() {
        return true;
    }

}
