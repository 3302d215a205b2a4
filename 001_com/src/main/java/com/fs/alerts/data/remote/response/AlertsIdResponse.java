/*
 * Wraps a single integer id from a response; the no-argument constructor starts it at 0.
 */
package com.fs.alerts.data.remote.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlertsIdResponse implements Serializable {

    public AlertsIdResponse() {
        this.id = 0;
    }

    public AlertsIdResponse(int id) {
        this.id = id;
    }

    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
