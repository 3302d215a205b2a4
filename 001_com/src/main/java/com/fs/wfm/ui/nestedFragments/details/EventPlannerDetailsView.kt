/*
 * Callback the details presenter uses to display a loaded event planner.
 */
package com.fs.wfm.ui.nestedFragments.details

import com.fs.wfm.data.local.EventPlanner

interface EventPlannerDetailsView {
    fun showEventPlanner(eventPlanner: EventPlanner)
}
