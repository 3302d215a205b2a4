/*
 * Subclass of TableDict_transport_event_status with only an explicit no-argument constructor;
 * ParcelCreator lint suppressed.
 */
package com.fs.db;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class Dict_transport_event_status extends TableDict_transport_event_status {

    public Dict_transport_event_status() {
        super();
    }
}
