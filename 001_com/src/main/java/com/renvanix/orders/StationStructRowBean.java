/*
 * Holds a list of stations and one address and carries them through an Android Parcel.
 * writeToParcel writes the typed station list and then the address. The Parcel constructor reads
 * them back in that same order, and CREATOR hands that constructor to the framework. An exception
 * on either side is logged and swallowed, so a bean can come back partly filled.
 */
package com.renvanix.orders;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.renvanix.db.Orders_transport_address;
import com.renvanix.db.Orders_transport_station;

import java.util.ArrayList;
import java.util.List;

public class StationStructRowBean implements Parcelable {
    public StationStructRowBean() {

    }

    public List<Orders_transport_station> stations = new ArrayList<Orders_transport_station>();
    public Orders_transport_address address;

    /**
     * Must read fields in exactly the order writeToParcel writes them. If reading fails midway,
     * stations may hold fewer entries and address may stay null.
     */
    public StationStructRowBean(Parcel in) {
        try {
            stations = new ArrayList<Orders_transport_station>();
            // Each element is rebuilt with the station class's own CREATOR, so that type must be
            // Parcelable with a matching CREATOR.
            in.readTypedList(stations, Orders_transport_station.CREATOR);

            // The address class's class loader is used to resolve the stored parcelable type. A
            // null address written by writeParcelable reads back as null.
            address = in.readParcelable(Orders_transport_address.class.getClassLoader());
        } catch (Exception e) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeTypedList(stations);
            dest.writeParcelable(address, flags);
        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    public static final Parcelable.Creator<StationStructRowBean> CREATOR = new Parcelable.Creator<StationStructRowBean>() {
        @Override
        public StationStructRowBean[] newArray(int size) {
            return new StationStructRowBean[size];
        }

        @Override
        public StationStructRowBean createFromParcel(Parcel source) {
            return new StationStructRowBean(source);
        }
    };
}
