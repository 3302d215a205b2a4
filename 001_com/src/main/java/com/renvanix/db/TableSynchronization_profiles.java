/*
 * Maps one row of the synchronization_profiles table, which has seven data columns. getCreationSQL
 * lists all of them, with the two dates stored as text. The parcel layout is id, group_id,
 * minutes_past, user_id, terminal_id and typ. The Parcel constructor and writeToParcel must keep
 * that sequence identical.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

class TableSynchronization_profiles extends Table {

    public int group_id;

    public int minutes_past;

    public int user_id;

    public String terminal_id;

    public String typ;

    /**
     * Declared as java.util.Date while its column is created as text.
     */
    public Date save_date;

    public Date received_date;


    public TableSynchronization_profiles() {
        super();
        _name = "synchronization_profiles";
    }

    @Override
    public String getCreationSQL() {
        return getCreationPrefix()
                + ", group_id int null, minutes_past int null, user_id int null, terminal_id text null, "
                + "typ text null, save_date text null, received_date text null);";
    }

    public TableSynchronization_profiles(Parcel in) {
        super();
        _name = "synchronization_profiles";
        try {
            // Four ints come first, then two strings; moving a read out of this order would shift
            // every later value.
            this.id = in.readInt();
            this.group_id = in.readInt();
            this.minutes_past = in.readInt();
            this.user_id = in.readInt();
            this.terminal_id = in.readString();
            this.typ = in.readString();
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public static final Parcelable.Creator<TableSynchronization_profiles> CREATOR = new Parcelable.Creator<TableSynchronization_profiles>() {
        @Override
        public TableSynchronization_profiles[] newArray(int size) {
            return new TableSynchronization_profiles[size];
        }

        @Override
        public TableSynchronization_profiles createFromParcel(Parcel in) {
            return new TableSynchronization_profiles(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.id);
            dest.writeInt(this.group_id);
            dest.writeInt(this.minutes_past);
            dest.writeInt(this.user_id);
            dest.writeString(this.terminal_id);
            dest.writeString(this.typ);
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }
}
