package com.fs.wfm.data.local

import com.google.gson.annotations.SerializedName
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import java.util.Date

/**
 * A task of an event planner, stored in the `Task` table (see Task_Table) under its planner's id.
 */
class Task : BaseRXModel() {

    var parent_event_planner_id: Int? = null

    var id: Int? = null

    var name: String? = null

    var orderBy: Int? = null

    var status_id: STATUS? = null

    var start_scenario_id: Int? = null

    var end_scenario_id: Int? = null

    var isBind: Boolean? = null

    var start_date: Date? = null

    var end_date: Date? = null

    enum class STATUS {
        @SerializedName("new")
        new_,
        service_started,
        service_finished,
        service_unfinished,
        service_unworkable
    }
}
