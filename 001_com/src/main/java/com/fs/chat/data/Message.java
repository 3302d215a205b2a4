/*
 * Holds a chat message that DBFlow persists through BaseRXModel and Gson converts to and from
 * JSON. Each new instance takes fleetId and terminalId from the current session in its field
 * initializers, so a session must be available whenever one is constructed, including during
 * loading. Fields marked @Expose with both flags false are skipped only by a Gson built to require
 * @Expose, and such a Gson also skips every unannotated field. The confirmation state starts as
 * null, and setting a non-null read-confirmation date moves it to CONFIRMED.
 */
package com.fs.chat.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.fs.FS;

import java.util.Date;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

public class Message extends BaseRXModel {

    @Expose(deserialize = false, serialize = false)
    private long messageId;
    @Expose(deserialize = false, serialize = false)
    private String correlationId;
    private long serverId;
    private int senderId;
    private int recipientId;
    private String message;
    private Date sendDate;
    private Date reciveDate;
    private Date readDate;
    private int type;
    private String recipientType;
    @Expose(deserialize = false, serialize = false)
    private Date readConfirmationDate;
    @Expose(deserialize = false, serialize = false)
    private int fromServer;
    @Expose(deserialize = false, serialize = false)
    private int addedFromUserId;
    /**
     * Null means no confirmation status has been set; the value changes only through setState or
     * setReadConfirmationDate.
     */
    private ConfirmationStatus state = null;
    /**
     * Runs on every construction, so the session is consulted even when loaded data then
     * overwrites this value.
     */
    private int fleetId = FS.getInstance().getSessionController().resolveUser().flota_id;
    private int fleetVehicleId;
    private long rootId;
    /**
     * Also taken from the session at construction, and there is no setter, so only deserialization
     * or persistence loading changes it afterwards.
     */
    private String terminalId = FS.getInstance().getSessionController().getTerminalId();
    private int isConfirmationNeeded;
    private boolean hasTunnel;
    private String tunel;
    /**
     * Pins the JSON key to "isImportant" whatever field naming policy Gson uses.
     */
    @SerializedName("isImportant")
    private boolean isImportant;

    public int getAddedFromUserId() {
        return addedFromUserId;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public int getFleetVehicleId() {
        return fleetVehicleId;
    }

    public int getFromServer() {
        return fromServer;
    }

    public int getIsConfirmationNeeded() {
        return isConfirmationNeeded;
    }

    public String getMessage() {
        return message;
    }

    public long getMessageId() {
        return messageId;
    }

    public Date getReadConfirmationDate() {
        return readConfirmationDate;
    }

    public Date getReadDate() {
        return readDate;
    }

    public int getRecipientId() {
        return recipientId;
    }

    public String getRecipientType() {
        return recipientType;
    }

    public Date getReciveDate() {
        return reciveDate;
    }

    public long getRootId() {
        return rootId;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public int getSenderId() {
        return senderId;
    }

    public long getServerId() {
        return serverId;
    }

    public ConfirmationStatus getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public boolean isHasTunnel() {
        return hasTunnel;
    }

    public String getTunel() {
        return tunel;
    }

    public void setTunel(String tunel) {
        this.tunel = tunel;
    }

    public boolean isImportant() {
        return isImportant;
    }

    public void setAddedFromUserId(int addedFromUserId) {
        this.addedFromUserId = addedFromUserId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setFleetVehicleId(int fleetVehicleId) {
        this.fleetVehicleId = fleetVehicleId;
    }

    public void setFromServer(int fromServer) {
        this.fromServer = fromServer;
    }

    public void setHasTunnel(boolean hasTunnel) {
        this.hasTunnel = hasTunnel;
    }

    public void setImportant(boolean important) {
        this.isImportant = important;
    }

    public void setIsConfirmationNeeded(int isConfirmationNeeded) {
        this.isConfirmationNeeded = isConfirmationNeeded;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /**
     * A non-null date forces the state to CONFIRMED. A null date clears only the date and leaves
     * the previous state, so REQUIRED stays REQUIRED.
     */
    public void setReadConfirmationDate(Date readConfirmationDate) {
        this.readConfirmationDate = readConfirmationDate;
        if (readConfirmationDate != null) {
            this.state = ConfirmationStatus.CONFIRMED;
        }
    }

    public void setReadDate(Date readDate) {
        this.readDate = readDate;
    }

    public void setRecipientId(int recipientId) {
        this.recipientId = recipientId;
    }

    public void setRecipientType(String recipientType) {
        this.recipientType = recipientType;
    }

    public void setReciveDate(Date reciveDate) {
        this.reciveDate = reciveDate;
    }

    public void setRootId(long rootId) {
        this.rootId = rootId;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setState(ConfirmationStatus state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Message{" +
                "messageId=" + messageId +
                ", correlationId='" + correlationId + '\'' +
                ", serverId=" + serverId +
                ", senderId=" + senderId +
                ", recipientId=" + recipientId +
                ", message='" + message + '\'' +
                ", sendDate=" + sendDate +
                ", reciveDate=" + reciveDate +
                ", readDate=" + readDate +
                ", type=" + type +
                ", recipientType='" + recipientType + '\'' +
                ", readConfirmationDate=" + readConfirmationDate +
                ", fromServer=" + fromServer +
                ", addedFromUserId=" + addedFromUserId +
                ", state=" + state +
                ", fleetId=" + fleetId +
                ", fleetVehicleId=" + fleetVehicleId +
                ", rootId=" + rootId +
                ", terminalId='" + terminalId + '\'' +
                ", isConfirmationNeeded=" + isConfirmationNeeded +
                ", hasTunnel=" + hasTunnel +
                ", isImportant=" + isImportant +
                '}';
    }

    /**
     * Nothing in this class moves between these values except setReadConfirmationDate, which sets
     * CONFIRMED.
     */
    public enum ConfirmationStatus {
        NOT_REQUIRED,
        REQUIRED,
        IN_PROGRESS,
        CONFIRMED;
    }

}
