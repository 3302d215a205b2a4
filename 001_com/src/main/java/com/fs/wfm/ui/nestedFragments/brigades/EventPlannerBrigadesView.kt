package com.fs.wfm.ui.nestedFragments.brigades

import com.fs.wfm.rabbit.model.ResourceAvailabilityModel

/**
 * Implemented by the screen; the presenter calls both methods on the UI scheduler.
 */
interface EventPlannerBrigadesView {
  fun loadBrigadesWithStatus(brigades: ArrayList<ResourceAvailabilityModel>)
  fun updateWorkerStatus(eventPlannerId: Int, workerId: Int, newStatus: ResourceAvailabilityModel.Status)
}
