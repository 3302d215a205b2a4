/*
 * Represents one row of the sending_action table and moves it through an Android Parcel. A row
 * holds an action code, cmd and query text, a finished int, a date, method and method_before
 * names, user and pass strings, user_id and frame_nr. Both constructors set the auto-increment
 * flag, as methods_to_execute does. writeToParcel and the Parcel constructor carry id and all
 * eleven data fields in declaration order, and getCreationSQL declares one nullable column for
 * each.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

class TableSending_action extends Table {

    public int action;
    public String cmd;
    public int finished;
    public Date date;
    public String method;
    public String user;
    public String pass;
    public String query;
    public String method_before;
    public int user_id;
    public int frame_nr;

    public static final Parcelable.Creator<TableSending_action> CREATOR =
            new Parcelable.Creator<TableSending_action>() {

                @Override
                public TableSending_action[] newArray(int size) {
                    return new TableSending_action[size];
                }

                @Override
                public TableSending_action createFromParcel(Parcel source) {
                    return new TableSending_action(source);
                }
            };

    /**
     * Both constructors set the same name and flag, so an instance rebuilt by CREATOR matches one
     * created directly.
     */
    public TableSending_action() {
        _name = "sending_action";
        _autoIncrement = true;
    }

    public TableSending_action(Parcel source) {
        _name = "sending_action";
        _autoIncrement = true;
        try {
            this.id = source.readInt();
            this.action = source.readInt();
            this.cmd = source.readString();
            this.finished = source.readInt();
            // date is read with readValue, the counterpart of writeValue, so a null date comes
            // back as null.
            this.date = (Date) source.readValue(Date.class.getClassLoader());
            this.method = source.readString();
            this.user = source.readString();
            this.pass = source.readString();
            this.query = source.readString();
            this.method_before = source.readString();
            this.user_id = source.readInt();
            this.frame_nr = source.readInt();
        } catch (Exception e) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    @Override
    public String getCreationSQL() {
        // date is a text column even though the field is a Date.
        return getCreationPrefix()
                + ", action int null"
                + ", cmd text null"
                + ", finished int null"
                + ", date text null"
                + ", method text null"
                + ", user text null"
                + ", pass text null"
                + ", query text null"
                + ", method_before text null"
                + ", user_id int null"
                + ", frame_nr int null"
                + ");";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.id);
            dest.writeInt(this.action);
            dest.writeString(this.cmd);
            dest.writeInt(this.finished);
            dest.writeValue(this.date);
            dest.writeString(this.method);
            dest.writeString(this.user);
            dest.writeString(this.pass);
            dest.writeString(this.query);
            dest.writeString(this.method_before);
            dest.writeInt(this.user_id);
            dest.writeInt(this.frame_nr);

        } catch (Exception e) {
            // The failure is only logged, so the parcel keeps whatever values were written before
            // the exception.
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }
}
