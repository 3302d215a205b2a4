/*
 * Maps one row of the methods_to_execute table to an object that can also be passed as an Android
 * Parcel. getCreationSQL extends the base prefix with the three data columns. writeToParcel and
 * the Parcel constructor move id, frame_nr, method_name and params in one fixed order that both
 * must keep. Both constructors set the table name and the auto-increment flag.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableMethods_to_execute extends Table {

    public int frame_nr;
    public String method_name;

    public String params;

    public static final Parcelable.Creator<TableMethods_to_execute> CREATOR =
            new Parcelable.Creator<TableMethods_to_execute>() {

                @Override
                public TableMethods_to_execute[] newArray(int size) {
                    return new TableMethods_to_execute[size];
                }

                @Override
                public TableMethods_to_execute createFromParcel(Parcel source) {
                    return new TableMethods_to_execute(source);
                }
            };

    public TableMethods_to_execute() {
        _name = "methods_to_execute";
        _autoIncrement = true;
    }
    /**
     * Rebuilds an instance written by writeToParcel. The reads must keep the same order and types
     * as the writes, because a Parcel holds no field names.
     */
    public TableMethods_to_execute(Parcel source) {
        _name = "methods_to_execute";
        _autoIncrement = true;
        try {
            this.id = source.readInt();
            this.frame_nr = source.readInt();
            this.method_name = source.readString();
            this.params = source.readString();
        } catch (Exception e) {
            // A failed read is only logged, so the object is returned with the fields read before
            // the failure and defaults (0 or null) for the rest.
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }
    /**
     * Each fragment starts with a comma and the string ends with ");", so the result is valid only
     * if the prefix leaves the column list open.
     */
    @Override
    public String getCreationSQL() {
        return getCreationPrefix()
                + ", frame_nr int null"
                + ", method_name text null"
                + ", params text null"
                + ");";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(id);
            dest.writeInt(frame_nr);
            dest.writeString(method_name);
            dest.writeString(params);
        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }
}
