/*
 * Base row type for action_frame_counters, holding an action name and a counter. It parcels id,
 * action and counter in one fixed order and supplies the table's column definitions to DbTable.
 */
package com.fs.db;

import android.os.Parcel;
import android.util.Log;

class TableAction_frame_counters extends DbTable {

    public String action;
    public int counter;

    public static final Creator<TableAction_frame_counters> CREATOR = new Creator<TableAction_frame_counters>() {
        @Override
        public TableAction_frame_counters createFromParcel(Parcel in) {

            return new TableAction_frame_counters(in);
        }

        @Override
        public TableAction_frame_counters[] newArray(int size) {
            return new TableAction_frame_counters[size];
        }
    };

    /**
     * Sets the table name and the auto-increment flag; the Parcel constructor repeats both because
     * it does not chain to this one.
     */
    public TableAction_frame_counters() {
        _name = "action_frame_counters";
        _autoIncrement = true;
    }

    /**
     * Reads id, action and counter in the order writeToParcel writes them. A failure is only
     * logged, which leaves any field not yet read at its default.
     */
    public TableAction_frame_counters(Parcel in) {
        try {
            _name = "action_frame_counters";
            _autoIncrement = true;

            id = in.readInt();
            action = in.readString();
            counter = in.readInt();

        } catch (Exception e) {
            Log.d("Parcel", "Cannot read from Parcel class " + getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(id);
            dest.writeString(action);
            dest.writeInt(counter);


        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    /**
     * Appends columns after getCreationPrefix, which must end at a point where ", column" can
     * follow, then closes the column list with ");".
     */
    @Override
    public String getCreationSQL() {
        StringBuilder sql = new StringBuilder();
        sql.append(getCreationPrefix());
        sql.append(", action text null, counter int null");
        sql.append(");");
        return sql.toString();
    }
}
