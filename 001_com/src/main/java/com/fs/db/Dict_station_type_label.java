/*
 * Subclass of TableDict_station_type_label with only an explicit no-argument constructor;
 * ParcelCreator lint suppressed.
 */
package com.fs.db;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class Dict_station_type_label extends TableDict_station_type_label {

    public Dict_station_type_label() {
        super();
    }
}
