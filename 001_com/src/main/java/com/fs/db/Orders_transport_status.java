/*
 * Looks up Orders_transport_status rows without any fleet or firm filter, with each method opening
 * a DataSource from the application context. getStatusName matches the status_id column, and
 * getById matches the id column.
 */
package com.fs.db;

import android.os.Parcel;

import app.util.AppHelper;

import java.util.List;

public class Orders_transport_status extends TableOrders_transport_status {

    public static final Creator<Orders_transport_status> CREATOR = new Creator<Orders_transport_status>() {
        @Override
        public Orders_transport_status createFromParcel(Parcel in) {
            return new Orders_transport_status(in);
        }

        @Override
        public Orders_transport_status[] newArray(int size) {
            return new Orders_transport_status[size];
        }
    };

    public Orders_transport_status() {
    }

    public Orders_transport_status(Parcel in) {
        super(in);
    }

    /**
     * Returns nazwa of the first row with that status_id, or an empty string when none match,
     * unlike the null that getById returns.
     */
    public static String getStatusName(int status_id) {
        String statusName = "";

        List<Orders_transport_status> list;
        DataSource<Orders_transport_status> dataSource = new DataSource<>(AppHelper.getContext(), Orders_transport_status.class);
        list = dataSource.findWithSelection("status_id = ?", new String[]{String.valueOf(status_id)});
        if (list.size() > 0) {
            Orders_transport_status object = list.get(0);
            statusName = object.nazwa;

        }

        return statusName;
    }

    /**
     * Despite the parameter name, the value is compared with the id column; returns the first
     * match or null.
     */
    public static Orders_transport_status getById(int status_id) {

        List<Orders_transport_status> list;
        DataSource<Orders_transport_status> dataSource = new DataSource<>(AppHelper.getContext(), Orders_transport_status.class);
        list = dataSource.findWithSelection("id = ?", new String[]{String.valueOf(status_id)});
        if (list.size() > 0) {
            Orders_transport_status object = list.get(0);

            return object;
        }

        return null;
    }
}
