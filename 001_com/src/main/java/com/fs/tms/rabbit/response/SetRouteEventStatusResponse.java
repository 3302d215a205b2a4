package com.fs.tms.rabbit.response;

import serialization.FieldName;

import com.fs.rabbit.response.BaseServerResponse;

public class SetRouteEventStatusResponse extends BaseServerResponse {

    @FieldName("data")
    public Data data;

    public static final class Data {
        /**
         * The wire key is capitalized "OrderId". With any other spelling, orderId stays 0.
         */
        @FieldName("OrderId")
        public int orderId;
    }

}
