/*
 * Represents one address row of the orders_transport_address table and moves it through an Android
 * Parcel. getCreationSQL appends nullable text columns for the address parts, the coordinates and
 * received_date. writeToParcel and the Parcel constructor carry id and the seven address strings
 * in the same fixed order. Coordinates are kept as strings, both in the columns and in the parcel.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

class TableOrders_transport_address extends Table {
    
    public String country;
    public String city;
    public String postcode;
    public String street;
    public String number;
    public String latitude;
    public String longitude;
    public Date received_date;


    public static final Parcelable.Creator<TableOrders_transport_address> CREATOR =
            new Parcelable.Creator<TableOrders_transport_address>() {

                @Override
                public TableOrders_transport_address[] newArray(int size) {
                    return new TableOrders_transport_address[size];
                }

                @Override
                public TableOrders_transport_address createFromParcel(Parcel source) {
                    return new TableOrders_transport_address(source);
                }
            };

    /**
     * Reads in the written order: country, city, street, number, postcode, longitude, latitude,
     * which differs from the declaration order. All are strings, so swapping two reads would
     * silently swap their values, for example putting the latitude into longitude.
     */
    public TableOrders_transport_address(Parcel source) {
        _name = "orders_transport_address";
        try {
            this.id = source.readInt();
            this.country = source.readString();
            this.city = source.readString();
            this.street = source.readString();
            this.number = source.readString();
            this.postcode = source.readString();
            this.longitude = source.readString();
            this.latitude = source.readString();
        } catch (Exception e) {
            // On failure only a log line is written, and the remaining fields stay null.
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    public TableOrders_transport_address() {
        _name = "orders_transport_address";
    }

    @Override
    public String getCreationSQL() {
        return getCreationPrefix()
                + ", country text null"
                + ", city text null"
                + ", street text null"
                + ", number text null"
                + ", postcode text null"
                + ", longitude text null"
                 + ", latitude text null"
                 + ", received_date text null"
                + ");";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // This order must match the Parcel constructor exactly, with id as the only int before
            // the seven strings.
            dest.writeInt(this.id);
            dest.writeString(this.country);
            dest.writeString(this.city);
            dest.writeString(this.street);
            dest.writeString(this.number);
            dest.writeString(this.postcode);
            dest.writeString(this.longitude);
            dest.writeString(this.latitude);
        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }
}
