/*
 * Maps one row of the settings table, keyed by terminal_id and name with a text value.
 * getCreationSQL builds the create statement. The parcel layout is id followed by three strings,
 * and the Parcel constructor reads it in exactly that order.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableSettings extends Table {

    public String terminal_id;

    public String name;

    public String value;


    public TableSettings() {
        super();
        // Unlike several sibling tables, neither constructor sets _autoIncrement, so the value
        // comes from Table.
        _name = "settings";
    }

    @Override
    public String getCreationSQL() {
        return getCreationPrefix()
                + ", terminal_id text null, name text null, value text null);";
    }

    public TableSettings(Parcel in) {
        super();
        _name = "settings";
        try {
            this.id = in.readInt();
            // readString returns null for a string written as null, so unset settings survive the
            // round trip as null.
            this.terminal_id = in.readString();
            this.name = in.readString();
            this.value = in.readString();
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public static final Parcelable.Creator<TableSettings> CREATOR = new Parcelable.Creator<TableSettings>() {
        @Override
        public TableSettings[] newArray(int size) {
            return new TableSettings[size];
        }

        @Override
        public TableSettings createFromParcel(Parcel in) {
            return new TableSettings(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.id);
            dest.writeString(this.terminal_id);
            dest.writeString(this.name);
            dest.writeString(this.value);
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }
}
