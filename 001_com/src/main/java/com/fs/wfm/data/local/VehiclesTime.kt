/*
 * Holds start and end times for one vehicle.
 */
package com.fs.wfm.data.local

import java.util.Date

class VehiclesTime(val vehicle_id: Int, val start_time: Long, val end_time: Long) {

    /**
     * Prints each time both as the raw Long and as a Date built from it, which reads the value as
     * epoch milliseconds.
     */
    override fun toString(): String {
        return "VehiclesTime(vehicle_id=$vehicle_id, start_time=$start_time, start_time_Date=${Date(start_time)}, end_time=$end_time), end_time_Date=${Date(end_time)}"
    }
}
