/*
 * Reply to a route event status change. Its "data" object carries only the affected order's id,
 * read from the key "OrderId".
 */
package com.fs.tms.rabbit.response;

import com.google.gson.annotations.SerializedName;

import com.fs.rabbit.response.BaseServerResponse;

public class SetRouteEventStatusResponse extends BaseServerResponse {

    @SerializedName("data")
    public Data data;

    public static final class Data {
        @SerializedName("OrderId")
        public int orderId;
    }

}
