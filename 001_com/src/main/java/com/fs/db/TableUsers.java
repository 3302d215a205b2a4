/*
 * Maps rows of the users table and carries them through Android Parcels. getCreationSQL declares
 * 22 columns after the common prefix. writeToParcel and the Parcel constructor move 21 values in
 * one fixed order that both must keep; last_active and synch_date are columns but not parcelled.
 * CREATOR links the Parcel constructor to unparcelling, and toString prints a short identity
 * summary.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

public class TableUsers extends BaseTableUsers {

    public String imie;
    public String nazwisko;
    public String typ;
    public String login;
    public String haslo;
    /**
     * Held as a Date in Java, while the last_active column is text, and it is not written to the
     * parcel.
     */
    public Date last_active;
    /**
     * Like last_active, this is stored as a text column and left out of the parcel, so it is null
     * after unparcelling.
     */
    public Date synch_date;
    public int flota_id;
    public int flota_user_id;
    public int firma_id;
    public int lang_id;
    public String phone_number;
    public String email;

    public String rfid;
    public String readVersion;

    public int active;
    public String mpk_code;
    public int cost_account_id;

    public String autoresponder;

    public int mpk_id;

    public int show_activity;

    /**
     * Private and without an accessor here. It is filled only by the Parcel constructor or by
     * whatever code reads rows into this class; its column defaults to 15.
     */
    private int undelivered_timeout;


    public TableUsers() {
        this._name = "users";
    }

    @Override
    public String getCreationSQL() {
        // mpk_id defaults to -1. show_activity and undelivered_timeout are NOT NULL with defaults
        // 1 and 15, so rows inserted without them get those values. Every other column accepts
        // null.
        return this.getCreationPrefix()
                + ", "
                + "imie text null, "
                + "nazwisko text null, "
                + "typ text null, "
                + "login text null, "
                + "haslo text null, "
                + "flota_id int null, "
                + "flota_user_id int null, "
                + "firma_id int null, "
                + "last_active text null, "
                + "lang_id int null, "
                + "phone_number text null, "
                + "synch_date text null, "
                + "email text null, "
                + "rfid text null, "
                + "readVersion text null, "
                + "active int null, "
                + "mpk_code text null, "
                + "cost_account_id int null, "
                + "autoresponder text null, "
                + "mpk_id int default -1, "
                + "show_activity int not null default 1, "
                + "undelivered_timeout int not null default 15"
                + ");";
    }

    @Override
    public String toString() {
        // Prints only id, flota_user_id, flota_id, imie, nazwisko and login. Every other field,
        // including haslo, is left out of the string.
        return "TableUsers{" +
                "id=" + id +
                ", flotaUserId=" + flota_user_id +
                ", flota_id=" + flota_id +
                ", imie='" + imie + '\'' +
                ", nazwisko='" + nazwisko + '\'' +
                ", login='" + login + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence from id to undelivered_timeout, 21 values, must match TableUsers(Parcel)
        // read for read. A new field goes into both methods at the same position. Any exception is
        // logged and swallowed, leaving a truncated parcel.
        try {
            dest.writeInt(id);
            dest.writeString(imie);
            dest.writeString(nazwisko);
            dest.writeString(typ);
            dest.writeString(login);
            dest.writeString(haslo);
            dest.writeInt(flota_id);
            dest.writeInt(flota_user_id);
            dest.writeInt(firma_id);
            dest.writeInt(lang_id);
            dest.writeString(phone_number);
            dest.writeString(email);
            dest.writeString(rfid);
            dest.writeString(readVersion);
            dest.writeInt(active);
            dest.writeString(mpk_code);
            dest.writeInt(cost_account_id);

            dest.writeString(autoresponder);

            dest.writeInt(mpk_id);

            dest.writeInt(show_activity);
            dest.writeInt(undelivered_timeout);
        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    public TableUsers(Parcel in) {
        // _name is set outside the try, so it is present even if reading fails. On an exception,
        // fields after the failing read keep 0 or null.
        this._name = "users";
        try {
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
            this.active = in.readInt();
            this.mpk_code = in.readString();
            this.cost_account_id = in.readInt();
            this.autoresponder = in.readString();
            this.mpk_id = in.readInt();
            this.show_activity = in.readInt();
            this.undelivered_timeout = in.readInt();
        } catch (Exception e) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    /**
     * Each Parcel passed to createFromParcel produces a new TableUsers through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<TableUsers> CREATOR = new Parcelable.Creator<TableUsers>() {
        @Override
        public TableUsers createFromParcel(Parcel in) {
            return new TableUsers(in);
        }

        @Override
        public TableUsers[] newArray(int size) {
            return new TableUsers[size];
        }
    };
}
