/*
 * Asks for routes over the "mobile.outgoing" exchange, using "routes" as both routing key and
 * type, and Gson maps the reply into GetRoutesResponse. Its nested Request body carries a date and
 * a vehicle id. create() fills in the fleet, firm and version fields, so callers pass only those
 * two values.
 */
package com.fs.tms.rabbit.request;

import app.route.TmsConstants;
import app.task.TaskResult;
import app.util.AppSettings;

import com.google.gson.annotations.SerializedName;

import com.fs.tms.rabbit.response.GetRoutesResponse;
import com.zalvelin.rabbitmq.request.RequestTags;

import java.util.Date;

public class GetRoutesRequest extends AbstractTmsRabbitRequest<GetRoutesRequest.Request, GetRoutesResponse> {

    public GetRoutesRequest(Request request, TaskResult.SuccessCallback<GetRoutesResponse> success, TaskResult.ErrorCallback2 error) {
        super(request, GetRoutesResponse.class, success, error);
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
        return "routes";
    }

    @Override
    public String getType() {
        return "routes";
    }

    public static class Request extends BaseTmsRequestModel {

        @SerializedName("firmId")
        public int firmId;

        @SerializedName("sentDate")
        public Date sentDate;

        @SerializedName("vehicleId")
        public int vehicleId;

        /**
         * Only sentDate and vehicleId come from the caller. fleetId comes from TmsConstants,
         * firmId from the "firma_id" setting, and version is fixed at 2. The shared values are
         * read at call time, so two calls can differ if those settings change between them.
         */
        public static Request create(Date sentDate, int vehicleId) {
            Request request = new Request();
            request.sentDate = sentDate;
            request.vehicleId = vehicleId;
            request.fleetId = TmsConstants.INSTANCE.getFlotaId();
            request.version = 2;
            request.firmId = AppSettings.getInt2("firma_id");
            return request;
        }

    }

}
