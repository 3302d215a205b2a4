/*
 * Maps the action_frame_counters table, whose rows pair an action text with an integer counter
 * under an autoincrement id. The Parcel constructor and writeToParcel move id, action and counter
 * in one fixed order, and the two must stay in step. Both catch any exception and only log it, so
 * a partly read object keeps default values for the fields it did not reach.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableAction_frame_counters extends Table {

    public static final Parcelable.Creator<TableAction_frame_counters> CREATOR = new Parcelable.Creator<TableAction_frame_counters>() {
        @Override
        public TableAction_frame_counters[] newArray(int size) {
            return new TableAction_frame_counters[size];
        }

        @Override
        public TableAction_frame_counters createFromParcel(Parcel source) {
            return new TableAction_frame_counters(source);
        }
    };
    public String action;
    public int counter;

    /**
     * The table name and autoincrement flag are set before reading, so they hold even when reading
     * from the parcel fails.
     */
    public TableAction_frame_counters(Parcel p){
        _name="action_frame_counters";
        _autoIncrement=true;
        try {
            id = p.readInt();
            action = p.readString();
            counter = p.readInt();
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public TableAction_frame_counters(){
        _name="action_frame_counters";
        _autoIncrement=true;
    }

    public String getCreationSQL() {
        return getCreationPrefix()+", action text null, counter int null);";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(id);
            dest.writeString(action);
            dest.writeInt(counter);
        }
        catch(Exception ex){
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

}
