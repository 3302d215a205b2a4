/*
 * Looks up station type rows and their labels for the fleet and firm held in AppSettings. Each
 * static method opens its own DataSource from the application context. getStationTypeLabel and
 * getByTypeId run the same type_id query: the first returns only the label and the second returns
 * the row. getById reads by id through DataSource.getById without the fleet and firm filter.
 */
package com.fs.db;

import android.os.Parcel;

import app.util.AppHelper;
import app.util.AppSettings;

import java.util.List;

public class Orders_transport_station_type extends TableOrders_transport_station_type {

    public Orders_transport_station_type() {
    }

    /**
     * Returns the label of the first row whose type_id matches, or null when none does.
     */
    public static String getStationTypeLabel(int type_id) {
        String stationTypeLabel = null;

        List<Orders_transport_station_type> list;
        DataSource<Orders_transport_station_type> dataSource = new DataSource<>(AppHelper.getContext(), Orders_transport_station_type.class);
        list = dataSource.findWithSelection("flota_id = ? and firma_id = ? and type_id = ?", new String[]{
                AppSettings.getString3("flota_id"),
                AppSettings.getString3("firma_id"),
                String.valueOf(type_id)
        });
        if (list.size() > 0) {
            Orders_transport_station_type object = list.get(0);
            stationTypeLabel = object.label;

        }

        return stationTypeLabel;
    }

    public static Orders_transport_station_type getById(int id) {
        DataSource<Orders_transport_station_type> dataSource = new DataSource<>(AppHelper.getContext(), Orders_transport_station_type.class);

        return dataSource.getById(id);
    }

    /**
     * Returns the first matching row, or null when the list is empty; if several rows share a
     * type_id, only the first is returned.
     */
    public static Orders_transport_station_type getByTypeId(int typeId) {
        DataSource<Orders_transport_station_type> dataSource = new DataSource<>(AppHelper.getContext(), Orders_transport_station_type.class);

        List<Orders_transport_station_type> list = dataSource.findWithSelection("flota_id = ? and firma_id = ? and type_id = ?", new String[]{
                AppSettings.getString3("flota_id"),
                AppSettings.getString3("firma_id"),
                String.valueOf(typeId)
        });
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Delegates all field reading to the base class Parcel constructor, which the CREATOR below
     * calls.
     */
    public Orders_transport_station_type(Parcel in) {
        super(in);
    }

    public static final Creator<Orders_transport_station_type> CREATOR = new Creator<Orders_transport_station_type>() {
        @Override
        public Orders_transport_station_type createFromParcel(Parcel in) {
            return new Orders_transport_station_type(in);
        }

        @Override
        public Orders_transport_station_type[] newArray(int size) {
            return new Orders_transport_station_type[size];
        }
    };
}
