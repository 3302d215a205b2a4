/*
 * Maps one row of the sending_action_params_before table, which has the same three data columns as
 * sending_action_params but is stored under its own name. The create statement comes from
 * getCreationSQL. The Parcel constructor, CREATOR and writeToParcel move a row between components
 * in the order id, sending_action_id, param_nr, value.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableSending_action_params_before extends Table {

    public int sending_action_id;

    public int param_nr;

    public String value;

    public TableSending_action_params_before() {
        super();
        // Both constructors assign this name and the auto-increment flag themselves, so the two
        // must be kept identical.
        _name = "sending_action_params_before";
        _autoIncrement = true;
    }

    @Override
    public String getCreationSQL() {
        // Column order here does not have to match the parcel order; only the reads and writes
        // below must agree.
        return getCreationPrefix()
                + ", sending_action_id int null, param_nr int null, value text null);";

    }

    public TableSending_action_params_before(Parcel in) {
        super();
        _name = "sending_action_params_before";
        _autoIncrement = true;
        try {
            this.id = in.readInt();
            this.sending_action_id = in.readInt();
            this.param_nr = in.readInt();
            this.value = in.readString();
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public static final Parcelable.Creator<TableSending_action_params_before> CREATOR = new Parcelable.Creator<TableSending_action_params_before>() {
        @Override
        public TableSending_action_params_before[] newArray(int size) {
            return new TableSending_action_params_before[size];
        }

        @Override
        public TableSending_action_params_before createFromParcel(Parcel in) {
            return new TableSending_action_params_before(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A failure is only logged at debug level, so the caller gets no signal and the reader
        // sees a short parcel.
        try {
            dest.writeInt(this.id);
            dest.writeInt(this.sending_action_id);
            dest.writeInt(this.param_nr);
            dest.writeString(this.value);
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

}
