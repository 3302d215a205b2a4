/*
 * Request body that asks for notifications of the session's fleet and vehicle relative to a given
 * notification id. The fleet and vehicle ids are read from the session at construction.
 */
package com.fs.alerts.data.remote.model;

import com.google.gson.annotations.SerializedName;

import com.fs.FS;

import java.io.Serializable;

public class NotificationPocketRequestModel implements Serializable {

    @SerializedName("fleetId")
    private int fleetId;
    @SerializedName("fleetVehicleId")
    private int fleetVehicleId;
    /**
     * Sent as "notificationId"; the caller supplies it, for example the newest alert id already
     * held.
     */
    @SerializedName("notificationId")
    private long lastNotificationId;

    public NotificationPocketRequestModel(long lastNotificationId) {
        this.fleetId = FS.getInstance().getSessionController().getUser().flota_id;
        this.fleetVehicleId = FS.getInstance().getSessionController().getFlotaVehicleId();
        this.lastNotificationId = lastNotificationId;
    }

    public int getFleetId() {
        return fleetId;
    }

    public int getFleetVehicleId() {
        return fleetVehicleId;
    }

    public long getLastNotificationId() {
        return lastNotificationId;
    }
}
