/*
 * Callbacks the presenter uses to give the view a whole vehicle list, or to report one confirmed
 * vehicle status change.
 */
package com.fs.wfm.ui.nestedFragments.vehicles

import com.fs.wfm.rabbit.model.ResourceAvailabilityModel

interface EventPlannerVehiclesView {
    fun loadVehiclesWithStatus(vehicles: ArrayList<ResourceAvailabilityModel>)

    fun updateVehicleStatus(eventPlannerId: Int, vehicleId: Int, newStatus: ResourceAvailabilityModel.Status)
}
