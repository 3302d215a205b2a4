/*
 * Maps one status row of the orders_transport_status table, a status_id with its nazwa text under
 * a flota_id, to SQL and to an Android Parcel. writeToParcel and the Parcel constructor carry id,
 * nazwa, status_id and flota_id, in that order. getCreationSQL also declares a save_date text
 * column.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

class TableOrders_transport_status extends Table {

    public String nazwa;
    public int status_id;
    public int flota_id;
    public Date save_date;


    public static final Parcelable.Creator<TableOrders_transport_status> CREATOR =
            new Parcelable.Creator<TableOrders_transport_status>() {

                @Override
                public TableOrders_transport_status[] newArray(int size) {
                    return new TableOrders_transport_status[size];
                }

                @Override
                public TableOrders_transport_status createFromParcel(Parcel source) {
                    return new TableOrders_transport_status(source);
                }
            };

    /**
     * The string nazwa sits between id and status_id, so the reads must keep the order int,
     * string, int, int exactly as written.
     */
    public TableOrders_transport_status(Parcel source) {
        _name = "orders_transport_status";
        try {
            this.id = source.readInt();
            this.nazwa = source.readString();
            this.status_id = source.readInt();
            this.flota_id = source.readInt();
        } catch (Exception e) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    public TableOrders_transport_status() {
        _name = "orders_transport_status";
    }

    @Override
    public String getCreationSQL() {
        // save_date is declared as text, like the Date columns of the other tables shown.
        return getCreationPrefix()
                + ", nazwa text null"
                + ", save_date text null"
                + ", status_id int null"
                + ", flota_id int null"
                + ");";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.id);
            dest.writeString(this.nazwa);
            dest.writeInt(this.status_id);
            dest.writeInt(this.flota_id);
        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }
}
