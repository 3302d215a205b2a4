/*
 * Gson-mapped resource entry with nullable planner id, id and label, plus the two status strings
 * defined for a resource.
 */
package com.fs.wfm.rabbit.model

import com.google.gson.annotations.SerializedName

class ResourceAvailabilityModel(
	@SerializedName("event_planner_id")
	var eventPlannerId: Int? = null,
	
	@SerializedName("id")
	val id: Int? = null,
	
	@SerializedName("label")
	val workerName: String? = null
) {
	enum class Status(val s: String) {
		AVAILABLE("available"),
		BUSY("busy"),
	  ;
		
		val value : String
			get() = s
	}
}
