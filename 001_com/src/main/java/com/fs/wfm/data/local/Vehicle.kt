/*
 * Stores one vehicle as a DBFlow row linked to an event planner.
 */
package com.fs.wfm.data.local

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import java.util.Date

class Vehicle : BaseRXModel() {

    var id: Int? = null

    var name: String? = null

    var date_start: Date? = null

    var date_end: Date? = null

    /**
     * EventPlanner.getVehicleList selects vehicles by this column, so a vehicle with a null or
     * different value does not appear in that list.
     */
    var event_planner_id:Int? = null

    var wasAccepted: Boolean = false

    companion object {
        @Transient
        private val TAG = "Vehicle"
    }

    override fun toString(): String {
        return "Vehicle(id=$id, name=$name, date_start=$date_start, date_end=$date_end, event_planner_id=$event_planner_id)"
    }
}
