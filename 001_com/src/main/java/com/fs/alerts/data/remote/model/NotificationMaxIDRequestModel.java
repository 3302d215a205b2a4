package com.fs.alerts.data.remote.model;

import cm.c_2;

import com.fs.FS;

import java.io.Serializable;

public class NotificationMaxIDRequestModel implements Serializable {

    @c_2("fleetId")
    private int fleetId;
    @c_2("fleetVehicleId")
    private int fleetVehicleId;

    /**
     * Fleet and vehicle ids are copied from the session once. Later session changes do not affect
     * this request.
     */
    public NotificationMaxIDRequestModel() {
        this.fleetId = FS.getInstance().getSessionController().getUser().flota_id;
        this.fleetVehicleId = FS.getInstance().getSessionController().getFleetVehicleId();
    }

    public int getFleetId() {
        return fleetId;
    }

    public int getFleetVehicleId() {
        return fleetVehicleId;
    }
}
