/*
 * Empty subclass of TableDict_vehicle_mobile_status with lint's ParcelCreator check suppressed.
 */
package com.fs.db;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class Dict_vehicle_mobile_status extends TableDict_vehicle_mobile_status {
}
