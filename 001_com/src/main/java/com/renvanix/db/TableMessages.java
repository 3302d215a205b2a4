/*
 * Maps the messages table. Each row holds a message text, nadawca_id, odbiorca_id, three Date
 * fields, canceled, order_id, order_brigade_id, terminal_id, vehicle_id and type. The Date fields
 * pass through Parcel.writeValue and readValue, which record the value's type in the stream and
 * accept null, whereas the int fields always carry a number. The table declares the dates as text
 * columns, and this class holds no conversion between Date and text. Failures while parceling are
 * logged and swallowed.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

class TableMessages extends Table {

    public static final Parcelable.Creator<TableMessages> CREATOR = new Parcelable.Creator<TableMessages>() {
        @Override
        public TableMessages[] newArray(int size) {
            return new TableMessages[size];
        }

        @Override
        public TableMessages createFromParcel(Parcel source) {
            return new TableMessages(source);
        }
    };
    public String message;
    public int nadawca_id;
    public int odbiorca_id;
    public Date data_wyslania;
    public Date data_odbioru;
    public Date data_odczytu;
    public int canceled;
    public int order_id;
    public int order_brigade_id;
    public String terminal_id;
    public int vehicle_id;
    public int type;


    /**
     * Sets only the table name, so _autoIncrement stays false and the id column is created without
     * autoincrement.
     */
    public TableMessages() {
        _name = "messages";
    }

    public TableMessages(Parcel p) {
        _name = "messages";
        try {
            id = p.readInt();
            nadawca_id = p.readInt();
            odbiorca_id = p.readInt();
            message = p.readString();
            // The cast holds because writeToParcel writes a Date, or null, at this same position.
            // readValue returns null for a null date, and the cast keeps that null.
            data_wyslania = (Date) p.readValue(Date.class.getClassLoader());
            data_odbioru = (Date) p.readValue(Date.class.getClassLoader());
            data_odczytu = (Date) p.readValue(Date.class.getClassLoader());
            canceled = p.readInt();
            order_id = p.readInt();
            order_brigade_id = p.readInt();
            terminal_id = p.readString();
            vehicle_id = p.readInt();
            type = p.readInt();
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }

    }

    public String getCreationSQL() {
        return getCreationPrefix() + ", nadawca_id int null, odbiorca_id int null, message text null, data_wyslania text null, data_odbioru text null, data_odczytu text null, canceled int null, order_id int null, order_brigade_id int null, terminal_id text null, vehicle_id int null, type int null);";
    }

    /**
     * The field order here must match the Parcel constructor exactly. message goes after both ids
     * even though it is declared first, and the three dates follow it in sending order before
     * canceled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(id);
            dest.writeInt(nadawca_id);
            dest.writeInt(odbiorca_id);
            dest.writeString(message);
            dest.writeValue(data_wyslania);
            dest.writeValue(data_odbioru);
            dest.writeValue(data_odczytu);
            dest.writeInt(canceled);
            dest.writeInt(order_id);
            dest.writeInt(order_brigade_id);
            dest.writeString(terminal_id);
            dest.writeInt(vehicle_id);
            dest.writeInt(type);
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }
}
