/*
 * Represents one transport route row of the orders_transport_route table and its transfer through
 * an Android Parcel. getCreationSQL appends nullable columns for ids, for the two Date fields and
 * received_date as text, for the route strings, status_id and two counters. writeToParcel and the
 * Parcel constructor carry id, flota_route_id, vehicle_id, the two datetimes, flota_id, firma_id,
 * both route strings, status_id, orders_count and stations_count, in that order, which both must
 * keep.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

class TableOrders_transport_route extends Table {
    
    public int flota_route_id;
    public int vehicle_id;
    public Date loading_datetime;
    public Date unloading_datetime;
    public int flota_id;
    public int firma_id;
    public String route_number;
    public String route_name;
    public int status_id;

    public int orders_count;
    public int stations_count;
    
    public Date received_date;


    public static final Parcelable.Creator<TableOrders_transport_route> CREATOR =
            new Parcelable.Creator<TableOrders_transport_route>() {

                @Override
                public TableOrders_transport_route[] newArray(int size) {
                    return new TableOrders_transport_route[size];
                }

                @Override
                public TableOrders_transport_route createFromParcel(Parcel source) {
                    return new TableOrders_transport_route(source);
                }
            };

    /**
     * Follows writeToParcel exactly. The two datetimes come through readValue so that nulls
     * survive, and the counters are read last.
     */
    public TableOrders_transport_route(Parcel source) {
        _name = "orders_transport_route";
        try {
            this.id = source.readInt();
            this.flota_route_id = source.readInt();
            this.vehicle_id = source.readInt();
            this.loading_datetime = (Date) source.readValue(Date.class.getClassLoader());
            this.unloading_datetime = (Date) source.readValue(Date.class.getClassLoader());
            this.flota_id = source.readInt();
            this.firma_id = source.readInt();
            this.route_number = source.readString();
            this.route_name = source.readString();
            this.status_id = source.readInt();
            this.orders_count = source.readInt();
            this.stations_count = source.readInt();
        } catch (Exception e) {
            // The failure is only logged, so a route from a broken parcel still comes back, with
            // unread fields at 0 or null.
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    public TableOrders_transport_route() {
        _name = "orders_transport_route";
    }

    @Override
    public String getCreationSQL() {
        // Here received_date, orders_count and stations_count come after status_id, while the
        // parcel ends with the counters, because column order and parcel order are independent.
        return getCreationPrefix()
                + ", flota_route_id int null"
                + ", vehicle_id int null"
                + ", loading_datetime text null"
                + ", unloading_datetime text null"
                + ", flota_id int null"
                + ", firma_id int null"
                + ", route_number text null"
                + ", route_name text null"
                + ", status_id int null"
                + ", received_date text null"
                + ", orders_count int null"
                + ", stations_count int null"
                + ");";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.id);
            dest.writeInt(this.flota_route_id);
            dest.writeInt(this.vehicle_id);
            // writeValue tags each Date with its type so that readValue can restore it, including
            // a null.
            dest.writeValue(this.loading_datetime);
            dest.writeValue(this.unloading_datetime);
            dest.writeInt(this.flota_id);
            dest.writeInt(this.firma_id);
            dest.writeString(this.route_number);
            dest.writeString(this.route_name);
            dest.writeInt(this.status_id);
            dest.writeInt(this.orders_count);
            dest.writeInt(this.stations_count);
        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }
}
