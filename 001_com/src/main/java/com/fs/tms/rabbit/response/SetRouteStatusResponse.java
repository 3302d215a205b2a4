package com.fs.tms.rabbit.response;

import serialization.FieldName;

import com.fs.rabbit.response.BaseServerResponse;
import com.fs.tms.data.local.Route;

public class SetRouteStatusResponse extends BaseServerResponse {

    @FieldName("data")
    public Data data;

    public static final class Data {
        @FieldName("routeId")
        public int routeId;
        /**
         * Bound to the "statusId" key, not "status". Renaming the field does not change what is
         * read.
         */
        @FieldName("statusId")
        public Route.RouteStatus status;
    }

}
