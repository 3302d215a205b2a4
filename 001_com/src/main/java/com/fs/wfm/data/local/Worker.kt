/*
 * Stores one worker as a DBFlow row linked to an event planner by event_planner_id, the column
 * EventPlanner.getWorkerList selects on.
 */
package com.fs.wfm.data.local

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import java.util.Date

class Worker : BaseRXModel() {
    /**
     * Not nullable and defaults to 0, so a worker whose id was never set reads as 0 and not null,
     * unlike Vehicle.id.
     */
    var id: Int = 0
    var name: String = ""
    var isMobileuser: Boolean? = null
    var supervisor: Int? = null
    var date_start: Date? = null
    var date_end: Date? = null

    /**
     * A worker appears in an event planner's list only when this value equals that planner's
     * event_planner_id.
     */
    var event_planner_id:Int? = null

    var wasAccepted: Boolean = false

    override fun toString(): String {
        return "Worker(id=$id, name='$name', isMobileuser=$isMobileuser, supervisor=$supervisor, date_start=$date_start, date_end=$date_end, event_planner_id=$event_planner_id)"
    }

    companion object {
        @Transient
        private val TAG = "Worker"
    }
}
