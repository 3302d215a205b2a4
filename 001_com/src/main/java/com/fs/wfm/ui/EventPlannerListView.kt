/*
 * Lets the presenter show a loaded planner list and toggle the progress bar.
 */
package com.fs.wfm.ui

import com.fs.wfm.data.local.EventPlanner

interface EventPlannerListView {
    fun loadEventPlanners(eventPlannerList: List<EventPlanner>)

    fun showProgressBar(show: Boolean)
}
