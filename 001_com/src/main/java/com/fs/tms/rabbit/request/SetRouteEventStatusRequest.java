/*
 * Reports a changed route event status on "mobile.outgoing" with routing key "statuses". Its type
 * "order" is what sets it apart from SetRouteStatusRequest, which uses the same key. The model is
 * sent as given, and the reply is parsed into SetRouteEventStatusResponse.
 */
package com.fs.tms.rabbit.request;

import app.task.TaskResult;

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel;
import com.fs.tms.rabbit.response.SetRouteEventStatusResponse;
import com.zalvelin.rabbitmq.request.RequestTags;

public class SetRouteEventStatusRequest extends AbstractTmsRabbitRequest<ChangeRouteEventStatusModel, SetRouteEventStatusResponse> {

    public SetRouteEventStatusRequest(ChangeRouteEventStatusModel changeRouteEventStatusModel, TaskResult.SuccessCallback<SetRouteEventStatusResponse> success, TaskResult.ErrorCallback2 error) {
        super(true, changeRouteEventStatusModel, SetRouteEventStatusResponse.class, success, error);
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
        return "order";
    }

    /**
     * Buffering is read from this override, not from the true passed to super, so removing it
     * would leave the base class default in effect.
     */
    @Override
    public boolean saveToBuffer() {
        return true;
    }

}
