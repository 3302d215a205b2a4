/*
 * Maps one station row of the orders_transport_station table, holding ids named for order, route
 * and address along with a sequence, a type and a name, and passes it through an Android Parcel.
 * getCreationSQL adds nullable int columns, a received_date text column and a name text column.
 * writeToParcel and the Parcel constructor carry id, eight int fields and name last, in the same
 * order.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

class TableOrders_transport_station extends Table {

    public int flota_station_id;
    public int flota_order_id;
    public int flota_route_id;
    public int address_id;
    public int sequence;
    public int type;
    public Date received_date;
    public int server_order_id;
    public int flota_id;
    public String name;

    public static final Parcelable.Creator<TableOrders_transport_station> CREATOR =
            new Parcelable.Creator<TableOrders_transport_station>() {

                @Override
                public TableOrders_transport_station[] newArray(int size) {
                    return new TableOrders_transport_station[size];
                }

                @Override
                public TableOrders_transport_station createFromParcel(Parcel source) {
                    return new TableOrders_transport_station(source);
                }
            };

    /**
     * Reads id and the eight ints before the single string. The ints are read by position, so
     * reordering two of them, for example sequence and type, would swap their values with no
     * error.
     */
    public TableOrders_transport_station(Parcel source) {
        _name = "orders_transport_station";
        try {
            this.id = source.readInt();
            this.flota_station_id = source.readInt();
            this.flota_order_id = source.readInt();
            this.flota_route_id = source.readInt();
            this.address_id = source.readInt();
            this.sequence = source.readInt();
            this.type = source.readInt();
            this.server_order_id = source.readInt();
            this.flota_id = source.readInt();
            this.name = source.readString();
        } catch (Exception e) {
            // The failure is only logged, and unread fields stay 0 or null.
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    public TableOrders_transport_station() {
        _name = "orders_transport_station";
    }

    @Override
    public String getCreationSQL() {
        // Each fragment adds one nullable column, and name is the only text column besides
        // received_date.
        return getCreationPrefix()
                + ", flota_station_id int null"
                + ", flota_order_id int null"
                + ", flota_route_id int null"
                + ", address_id int null"
                + ", sequence int null"
                + ", type int null"
                + ", received_date text null"
                + ", server_order_id int null"
                + ",flota_id int null"
                + ",name text null"
                + ");";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The int writes must stay ahead of the name string, matching the reads one by one.
            dest.writeInt(this.id);
            dest.writeInt(this.flota_station_id);
            dest.writeInt(this.flota_order_id);
            dest.writeInt(this.flota_route_id);
            dest.writeInt(this.address_id);
            dest.writeInt(this.sequence);
            dest.writeInt(this.type);
            dest.writeInt(this.server_order_id);
            dest.writeInt(this.flota_id);
            dest.writeString(this.name);
        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }
}
