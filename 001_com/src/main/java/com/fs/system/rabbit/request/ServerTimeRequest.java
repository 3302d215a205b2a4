/*
 * Request that asks for server time through "amq.direct" with routing key "time". It requires a
 * session and expects a TimeSyncResponse, and its body carries the device clock reading taken when
 * the request is built.
 */
package com.fs.system.rabbit.request;

import com.fs.system.rabbit.response.TimeSyncResponse;

import app.task.TaskResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

public class ServerTimeRequest extends BaseRabbitRequest<ServerTimeRequest.Model, TimeSyncResponse> {

    public ServerTimeRequest(TaskResult.SuccessCallback<TimeSyncResponse> successCallback, TaskResult.ErrorCallback2 errorCallback) {
        super(true, Model.newInstance(), TimeSyncResponse.class, successCallback, errorCallback);
    }

    @Override
    public String getExchange() {
        return "amq.direct";
    }

    @Override
    public String getRoutingKey() {
        return "time";
    }

    /**
     * Caps queued copies of this request at one, so repeated time checks do not pile up.
     */
    @Override
    public int getMaxRequestInQueue() {
        return 1;
    }

    @Override
    public String getType() {
        return "server_time";
    }

    @Override
    public String getRequestTag() {
        return "ServerTimeRequest";
    }

    static class Model implements Serializable {

        @SerializedName("local_time")
        long localTime;

        static ServerTimeRequest.Model newInstance() {
            ServerTimeRequest.Model model = new ServerTimeRequest.Model();
            // Milliseconds since the epoch, read once at construction, so a request that waits
            // before sending carries the earlier time.
            model.localTime = Calendar.getInstance().getTime().getTime();

            return model;
        }

    }

}
