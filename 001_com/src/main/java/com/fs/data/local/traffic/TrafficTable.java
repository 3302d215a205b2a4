/*
 * Holds one traffic record: received and sent byte totals for a single hour, identified by year,
 * month, day, hour, module name and connection type. DBFlow's generated adapter binds and loads it
 * through the getters and setters. The add methods increase the totals in place, while the setters
 * overwrite them.
 */
package com.fs.data.local.traffic;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 将24小时的流量按小时拆开，存放在一个table里
 */
public class TrafficTable extends BaseModel {

    private long year;

    private long month;

    private long day;

    private long hour;

    private String moduleName;

    private String connectionType;

    private long receiveBytes;

    private long sentBytes;

    public TrafficTable() {
    }

    /**
     * The parameter order puts connectionType before moduleName, the reverse of the field and
     * column order, so callers must pass the two strings in this order.
     */
    public TrafficTable(long year, long month, long day, long hour, String connectionType, String moduleName, long receiveBytes, long sentBytes) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.connectionType = connectionType;
        this.moduleName = moduleName;
        this.receiveBytes = receiveBytes;
        this.sentBytes = sentBytes;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public long getYear() {
        return year;
    }

    public void setYear(long year) {
        this.year = year;
    }

    public long getMonth() {
        return month;
    }

    public void setMonth(long month) {
        this.month = month;
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public long getHour() {
        return hour;
    }

    public void setHour(long hour) {
        this.hour = hour;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public long getReceiveBytes() {
        return receiveBytes;
    }

    public void setReceiveBytes(long receiveBytes) {
        this.receiveBytes = receiveBytes;
    }

    /**
     * Plain long addition with no check: negative input lowers the total, and a sum past
     * Long.MAX_VALUE wraps to a negative value.
     */
    public void addReceiveBytes(long bytes) {
        this.receiveBytes += bytes;
    }

    public long getSentBytes() {
        return sentBytes;
    }

    public void setSentBytes(long sentBytes) {
        this.sentBytes = sentBytes;
    }

    /**
     * Same behaviour as addReceiveBytes, applied to the sent total.
     */
    public void addSentBytes(long bytes) {
        this.sentBytes += bytes;
    }

    @Override
    public String toString() {
        return "TrafficTable{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", moduleName='" + moduleName + '\'' +
                ", connectionType='" + connectionType + '\'' +
                ", receiveBytes=" + receiveBytes +
                ", sentBytes=" + sentBytes +
                '}';
    }
}
