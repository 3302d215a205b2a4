/*
 * Holds the route list returned for a routes request, read from the JSON "data" key. The server
 * code and other common fields come from BaseServerResponse.
 */
package com.fs.tms.rabbit.response;

import com.google.gson.annotations.SerializedName;

import com.fs.rabbit.response.BaseServerResponse;
import com.fs.tms.data.local.Route;

import java.util.Arrays;

public class GetRoutesResponse extends BaseServerResponse {

    /**
     * Builds a success reply locally, with code 200 and the given routes, without any message from
     * the server.
     */
    public static GetRoutesResponse getSuccessResponse(Route[] routes) {
        GetRoutesResponse response = new GetRoutesResponse();
        response.code = 200;
        response.routes = routes;
        return response;
    }

    @SerializedName("data")
    public Route[] routes;

    @Override
    public String toString() {
        return super.toString() + ", " +
                "GetRoutesResponse{" +
                "routes=" + Arrays.toString(routes) +
                '}';
    }

}
