package com.fs.alerts.data.remote.model;

import cm.c_2;

import com.fs.FS;

import java.util.Date;

public class NotificationConfirmRequestModel {

    /**
     * Everything except id is read from the current session at construction, so a user must be
     * logged in. terminalDatetime is the device clock at that moment.
     */
    public NotificationConfirmRequestModel(long id) {
        this.id = id;
        this.userId = FS.getInstance().getSessionController().getUser().id;
        this.fleetUserId = FS.getInstance().getSessionController().getUser().flota_id;
        this.terminalId = FS.getInstance().getSessionController().getTerminalId();
        this.terminalDatetime = new Date();
    }

    /**
     * The field is named id but is sent under the key notificationId.
     */
    @c_2("notificationId")
    private long id;
    @c_2("userId")
    private int userId;
    @c_2("fleetUserId")
    private int fleetUserId;
    @c_2("terminalId")
    private String terminalId;
    @c_2("terminalDatetime")
    private Date terminalDatetime;

    public int getFleetUserId() {
        return fleetUserId;
    }

    public long getId() {
        return id;
    }

    public Date getTerminalDatetime() {
        return terminalDatetime;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public int getUserId() {
        return userId;
    }
}
