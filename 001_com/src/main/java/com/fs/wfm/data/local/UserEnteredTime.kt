/*
 * Groups one start and end timestamp with the per-worker and per-vehicle times.
 */
package com.fs.wfm.data.local

import app.util.TimeUtil

/**
 * When start_time or end_time is omitted, TimeUtil.now() is called separately for each.
 */
class UserEnteredTime(
    val start_time: Long = TimeUtil.now().time,
    val end_time: Long = TimeUtil.now().time,
    val workers: ArrayList<WorkerTime>,
    val vehicles: ArrayList<VehiclesTime>
) {

    override fun toString(): String {
        return "UserEnteredTime(start_time=$start_time, end_time=$end_time, workers=$workers, vehicles=$vehicles)"
    }
}
