/*
 * Request body that confirms one notification. The constructor records the notification id and
 * reads user id, fleet id and terminal id from the current session, and takes the device clock as
 * terminalDatetime.
 */
package com.fs.alerts.data.remote.model;

import com.google.gson.annotations.SerializedName;

import com.fs.FS;

import java.util.Date;

public class NotificationConfirmRequestModel {

    /**
     * Needs a logged-in session with a user; the values are copied at construction, so a later
     * change of session does not alter an already built request.
     */
    public NotificationConfirmRequestModel(long id) {
        this.id = id;
        this.userId = FS.getInstance().getSessionController().getUser().id;
        this.fleetUserId = FS.getInstance().getSessionController().getUser().flota_id;
        this.terminalId = FS.getInstance().getSessionController().getTerminalId();
        this.terminalDatetime = new Date();
    }

    /**
     * Sent under the key "notificationId" while the field is named id.
     */
    @SerializedName("notificationId")
    private long id;
    @SerializedName("userId")
    private int userId;
    @SerializedName("fleetUserId")
    private int fleetUserId;
    @SerializedName("terminalId")
    private String terminalId;
    @SerializedName("terminalDatetime")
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
