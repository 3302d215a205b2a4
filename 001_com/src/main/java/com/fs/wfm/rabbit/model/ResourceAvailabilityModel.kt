package com.fs.wfm.rabbit.model

import cm.FieldName

class ResourceAvailabilityModel(
	@FieldName("event_planner_id")
	var eventPlannerId: Int? = null,
	
	@FieldName("id")
	val id: Int? = null,
	
	@FieldName("label")
	val workerName: String? = null
) {
	/**
	 * value returns the same string as s, e.g. BUSY gives "busy".
	 */
	enum class Status(val s: String) {
		AVAILABLE("available"),
		BUSY("busy"),
	  ;
		
		val value : String
			get() = s
	}
}
