/*
 * Holds the parsed reply to an event planner fetch. Gson fills eventPlanners from the JSON "data"
 * array and leaves it null when that key is absent.
 */
package com.fs.wfm.rabbit.response

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse
import com.fs.wfm.data.local.EventPlanner

class GetEventPlannersResponse : BaseServerResponse() {

        @SerializedName(value = "data")
        var eventPlanners: ArrayList<EventPlanner>? = null

        override fun toString(): String {
                return "GetEventPlannersResponse(eventPlanners=$eventPlanners)"
        }

}
