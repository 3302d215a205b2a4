package com.fs.alerts.data.remote.model;

import cm.c_2;

import com.fs.FS;

import java.io.Serializable;

public class NotificationPocketRequestModel implements Serializable {

    @c_2("fleetId")
    private int fleetId;
    @c_2("fleetVehicleId")
    private int fleetVehicleId;
    @c_2("notificationId")
    private long lastNotificationId;

    /**
     * Fleet and vehicle ids are copied from the session at construction. lastNotificationId is
     * sent under the key notificationId.
     */
    public NotificationPocketRequestModel(long lastNotificationId) {
        this.fleetId = FS.getInstance().getSessionController().getUser().flota_id;
        this.fleetVehicleId = FS.getInstance().getSessionController().getFleetVehicleId();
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
