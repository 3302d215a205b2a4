/*
 * Maps one row of the users_activities table, linking user_id and registration_number with an
 * is_active flag. getCreationSQL supplies the create statement. The parcel carries id, user_id,
 * is_active and registration_number in that order.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableUsers_activities extends Table {
    public int user_id;
    public int is_active;
    public String registration_number;

    public TableUsers_activities() {
        super();
        _name = "users_activities";
        // Set to false in both constructors; the two must match so a parcelled copy has the same
        // flag as a new object.
        _autoIncrement = false;
    }

    @Override
    public String getCreationSQL() {
        // is_active is an int column, so the flag travels as an int through both SQL and the
        // parcel.
        return getCreationPrefix()
                +", user_id int null, is_active int null, registration_number text null);";
    }

    public TableUsers_activities(Parcel in) {
        super();
        _name = "users_activities";
        _autoIncrement = false;
        try
        {
            // Reads must follow writeToParcel exactly; an exception is logged and the remaining
            // fields keep 0 or null.
            this.id = in.readInt();
            this.user_id = in.readInt();
            this.is_active = in.readInt();
            this.registration_number = in.readString();
        }
        catch(Exception ex)
        {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public static final Parcelable.Creator<TableUsers_activities> CREATOR = new Parcelable.Creator<TableUsers_activities>() {
        @Override
        public TableUsers_activities[] newArray(int size) {
            return new TableUsers_activities[size];
        }

        @Override
        public TableUsers_activities createFromParcel(Parcel in) {
            return new TableUsers_activities(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try
        {
            // Any write failure is caught and logged at debug level only, so callers cannot detect
            // a short parcel.
            dest.writeInt(this.id);
            dest.writeInt(this.user_id);
            dest.writeInt(this.is_active);
            dest.writeString(this.registration_number);
        }
        catch(Exception ex)
        {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }
}
