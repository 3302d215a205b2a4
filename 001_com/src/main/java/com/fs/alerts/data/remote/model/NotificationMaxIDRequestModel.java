/*
 * Request body holding the current user's fleet id and the session's fleet vehicle id. Both are
 * read from the session when the object is built.
 */
package com.fs.alerts.data.remote.model;

import com.google.gson.annotations.SerializedName;

import com.fs.FS;

import java.io.Serializable;

public class NotificationMaxIDRequestModel implements Serializable {

    @SerializedName("fleetId")
    private int fleetId;
    @SerializedName("fleetVehicleId")
    private int fleetVehicleId;

    /**
     * Needs a session with a user; the ids do not follow later session changes.
     */
    public NotificationMaxIDRequestModel() {
        this.fleetId = FS.getInstance().getSessionController().getUser().flota_id;
        this.fleetVehicleId = FS.getInstance().getSessionController().getFlotaVehicleId();
    }

    public int getFleetId() {
        return fleetId;
    }

    public int getFleetVehicleId() {
        return fleetVehicleId;
    }
}
