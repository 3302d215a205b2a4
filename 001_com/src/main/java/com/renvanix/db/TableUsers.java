/*
 * Maps one row of the users table on top of BaseTableUsers. getCreationSQL creates sixteen data
 * columns, and the parcel carries id plus fourteen of the fields. The parcel order differs from
 * the column order, so the reader and the writer must be edited together.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

class TableUsers extends BaseTableUsers {
    /**
     * Stored in a text column, last_active, placed between firma_id and lang_id in the create
     * statement.
     */
    public Date last_active;
    public Date synch_date;
    public String imie;
    public String nazwisko;
    public String typ;
    public String login;
    public String haslo;
    public int flota_id;
    public int flota_user_id;
    public int firma_id;
    public int lang_id;
    public String phone_number;
    public String email;
    public String rfid;
    public String readVersion;
    /**
     * Stored as an int column; the Java default for a new object is 0.
     */
    public int active;

    public TableUsers() {
        super();
        _name = "users";
    }

    @Override
    public String getCreationSQL() {
        // Order here sets only the column layout in the database; the parcel uses its own order
        // below.
        return getCreationPrefix()
                +", imie text null, nazwisko text null, typ text null, login text null, haslo text null, flota_id int null, flota_user_id int null, "
            + "firma_id int null, last_active text null, lang_id int null, phone_number text null, synch_date text null, email text null, rfid text null, readVersion text null, active int null);";
    }

    public TableUsers(Parcel in) {
        super();
        _name = "users";
        try {
            // Layout is id, five strings (imie to haslo), four ints (flota_id to lang_id), four
            // strings (phone_number to readVersion), then active. For example, flota_id is the
            // seventh value and is read with readInt right after haslo, the last of the first
            // strings.
            this.id = in.readInt();
            this.imie = in.readString();
            this.nazwisko = in.readString();
            this.typ = in.readString();
            this.login = in.readString();
            this.haslo = in.readString();
            this.flota_id = in.readInt();
            this.flota_user_id = in.readInt();
            this.firma_id = in.readInt();
            this.lang_id = in.readInt();
            this.phone_number = in.readString();
            this.email = in.readString();
            this.rfid = in.readString();
            this.readVersion = in.readString();
            // The last value of the parcel; if an earlier read throws, this and all fields after
            // the failure keep their defaults.
            this.active = in.readInt();
        } catch(Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public static final Parcelable.Creator<TableUsers> CREATOR = new Parcelable.Creator<TableUsers>() {
        @Override
        public TableUsers[] newArray(int size) {
            return new TableUsers[size];
        }

        @Override
        public TableUsers createFromParcel(Parcel in) {
            return new TableUsers(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // Must write in the same sequence the Parcel constructor reads, type for type.
            dest.writeInt(this.id);
            dest.writeString(this.imie);
            dest.writeString(this.nazwisko);
            dest.writeString(this.typ);
            dest.writeString(this.login);
            dest.writeString(this.haslo);
            dest.writeInt(this.flota_id);
            dest.writeInt(this.flota_user_id);
            dest.writeInt(this.firma_id);
            dest.writeInt(this.lang_id);
            dest.writeString(this.phone_number);
            dest.writeString(this.email);
            dest.writeString(this.rfid);
            dest.writeString(this.readVersion);
            dest.writeInt(this.active);
        } catch(Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }
}
