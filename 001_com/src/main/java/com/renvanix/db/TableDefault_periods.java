/*
 * Maps the default_periods table, which holds a period value per group_id and conn_type. It leaves
 * _autoIncrement false, so the id column becomes a plain integer primary key. Parcel reads and
 * writes go id, group_id, conn_type, period, and failures on either side are only logged.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableDefault_periods extends Table {

    public static final Parcelable.Creator<TableDefault_periods> CREATOR = new Parcelable.Creator<TableDefault_periods>() {
        @Override
        public TableDefault_periods[] newArray(int size) {
            return new TableDefault_periods[size];
        }

        @Override
        public TableDefault_periods createFromParcel(Parcel source) {
            return new TableDefault_periods(source);
        }
    };
    public int group_id;
    public String conn_type;
    public int period;

    public TableDefault_periods(Parcel p) {
        _name = "default_periods";
        try {
            id = p.readInt();
            group_id = p.readInt();
            conn_type = p.readString();
            period = p.readInt();
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public TableDefault_periods() {
        _name = "default_periods";
    }

    /**
     * Yields "CREATE TABLE IF NOT EXISTS default_periods(id integer primary key , group_id int
     * null, conn_type text null, period int null);", with no autoincrement keyword.
     */
    public String getCreationSQL() {
        return getCreationPrefix() + ", group_id int null, conn_type text null, period int null);";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(id);
            dest.writeInt(group_id);
            dest.writeString(conn_type);
            dest.writeInt(period);

        } catch (Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }
}
