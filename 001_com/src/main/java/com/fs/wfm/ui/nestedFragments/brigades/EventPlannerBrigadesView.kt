/*
 * The presenter's callbacks: a full replacement list of brigades, and a server-confirmed status
 * change for one worker.
 */
package com.fs.wfm.ui.nestedFragments.brigades

import com.fs.wfm.rabbit.model.ResourceAvailabilityModel

interface EventPlannerBrigadesView {
  fun showBrigades(brigades: ArrayList<ResourceAvailabilityModel>)
  fun onBrigadeStatusUpdated(eventPlannerId: Int, workerId: Int, newStatus: ResourceAvailabilityModel.Status)
}
