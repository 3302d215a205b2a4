/*
 * Represents one station type entry of the orders_transport_station_type table, pairing a type_id
 * with a text label under flota_id and firma_id, and moves it through an Android Parcel.
 * getCreationSQL appends the four data columns. writeToParcel and the Parcel constructor carry id,
 * the three ints and label, in that order.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableOrders_transport_station_type extends Table {
    
    public int flota_id;
    public int firma_id;
    public int type_id;
    public String label;

    public static final Parcelable.Creator<TableOrders_transport_station_type> CREATOR =
            new Parcelable.Creator<TableOrders_transport_station_type>() {

                @Override
                public TableOrders_transport_station_type[] newArray(int size) {
                    return new TableOrders_transport_station_type[size];
                }

                @Override
                public TableOrders_transport_station_type createFromParcel(Parcel source) {
                    return new TableOrders_transport_station_type(source);
                }
            };

    /**
     * Reads id, flota_id, firma_id, type_id and then label, mirroring writeToParcel. A failed read
     * is only logged, which leaves later fields at 0 or null.
     */
    public TableOrders_transport_station_type(Parcel source) {
        _name = "orders_transport_station_type";
        try {
            this.id = source.readInt();
            this.flota_id = source.readInt();
            this.firma_id = source.readInt();
            this.type_id = source.readInt();
            this.label = source.readString();
        } catch (Exception e) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    public TableOrders_transport_station_type() {
        _name = "orders_transport_station_type";
    }

    @Override
    public String getCreationSQL() {
        // Each fragment begins with a comma, so the base prefix must leave the column list open
        // for them.
        return getCreationPrefix()
                + ", flota_id int null"
                + ", firma_id int null"
                + ", type_id int null"
                + ", label text null"
                 + ");";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.id);
            dest.writeInt(this.flota_id);
            dest.writeInt(this.firma_id);
            dest.writeInt(this.type_id);
            dest.writeString(this.label);
        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }
}
