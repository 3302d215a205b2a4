/*
 * Holds one row of traffic counters: bytes received and sent, keyed by year, month, day, hour,
 * module name and connection type. TrafficRecordTable maps these fields to the TrafficTable
 * columns. The add methods let callers accumulate counts in memory before the record is saved.
 */
package app.traffic3;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class TrafficRecord extends BaseModel {

    /**
     * Fields year through connectionType form the table's primary key; receiveBytes and sentBytes
     * are the only non-key values.
     */
    private long year;
    private long month;
    private long day;
    private long hour;
    private String moduleName;
    private String connectionType;

    private long receiveBytes;

    private long sentBytes;

    public void addReceiveBytes(long bytes) {
        // This is plain long addition: starting from 0, adding 100 and then 250 leaves 350. A
        // total past Long.MAX_VALUE wraps to a negative number.
        this.receiveBytes += bytes;
    }
    public void addSentBytes(long bytes) {
        this.sentBytes += bytes;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public long getDay() {
        return day;
    }

    public long getHour() {
        return hour;
    }

    public String getModuleName() {
        return moduleName;
    }

    public long getMonth() {
        return month;
    }

    public long getReceiveBytes() {
        return receiveBytes;
    }

    public long getSentBytes() {
        return sentBytes;
    }

    public long getYear() {
        return year;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setHour(long hour) {
        this.hour = hour;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setMonth(long month) {
        this.month = month;
    }

    public void setReceiveBytes(long receiveBytes) {
        this.receiveBytes = receiveBytes;
    }

    public void setSentBytes(long sentBytes) {
        this.sentBytes = sentBytes;
    }

    @Override
    public String toString() {
        // Labelled with the table name TrafficTable rather than the class name.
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

    public void setYear(long year) {
        this.year = year;
    }

    /**
     * No-argument constructor used by TrafficRecordTable.newInstance before loadFromCursor fills
     * in the fields.
     */
    public TrafficRecord() {
    }

    /**
     * Argument order puts connectionType before moduleName, the reverse of the column order in
     * TrafficRecordTable.
     */
    public TrafficRecord(long year, long month, long day, long hour, String connectionType, String moduleName, long receiveBytes, long sentBytes) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.connectionType = connectionType;
        this.moduleName = moduleName;
        this.receiveBytes = receiveBytes;
        this.sentBytes = sentBytes;
    }
}
