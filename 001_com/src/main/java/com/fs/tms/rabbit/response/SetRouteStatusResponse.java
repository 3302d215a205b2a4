/*
 * Reply to a route status change. Its "data" object carries the route id and a status, and Gson
 * maps the "statusId" key into the Route.RouteStatus enum.
 */
package com.fs.tms.rabbit.response;

import com.google.gson.annotations.SerializedName;

import com.fs.rabbit.response.BaseServerResponse;
import com.fs.tms.data.local.Route;

public class SetRouteStatusResponse extends BaseServerResponse {

    @SerializedName("data")
    public Data data;

    public static final class Data {
        @SerializedName("routeId")
        public int routeId;
        @SerializedName("statusId")
        public Route.RouteStatus status;
    }

}
