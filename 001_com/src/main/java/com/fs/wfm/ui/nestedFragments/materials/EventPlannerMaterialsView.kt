/*
 * Callback the materials presenter uses to pass a loaded event planner.
 */
package com.fs.wfm.ui.nestedFragments.materials

import com.fs.wfm.data.local.EventPlanner

interface EventPlannerMaterialsView {
    fun showMaterials(eventPlanner: EventPlanner)
}
