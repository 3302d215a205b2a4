/*
 * Maps one row of the sending_action_params table. getCreationSQL supplies the table's create
 * statement, and the Parcel constructor, CREATOR and writeToParcel pass one row between
 * components. The parcel holds id, sending_action_id, param_nr and value in that fixed order. Both
 * constructors set the same table name and auto-increment flag.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableSending_action_params extends Table {

    public int sending_action_id;

    public int param_nr;

    public String value;


    public TableSending_action_params() {
        super();
        // Repeated in the Parcel constructor because that constructor calls super() directly
        // rather than this(), so a change here must be made there too.
        _name = "sending_action_params";
        _autoIncrement = true;
    }

    @Override
    public String getCreationSQL() {
        // Appends three nullable columns and the closing parenthesis, so the prefix has to end
        // inside an open column list.
        return getCreationPrefix()
                + ", sending_action_id int null, param_nr int null, value text null);";

    }

    public TableSending_action_params(Parcel in) {
        super();
        _name = "sending_action_params";
        _autoIncrement = true;
        // Reads must match writeToParcel field for field; if one throws, the fields read so far
        // keep their values and the rest stay 0 or null.
        try {
            this.id = in.readInt();
            this.sending_action_id = in.readInt();
            this.param_nr = in.readInt();
            this.value = in.readString();
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public static final Parcelable.Creator<TableSending_action_params> CREATOR = new Parcelable.Creator<TableSending_action_params>() {
        @Override
        public TableSending_action_params[] newArray(int size) {
            return new TableSending_action_params[size];
        }

        @Override
        public TableSending_action_params createFromParcel(Parcel in) {
            return new TableSending_action_params(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
