/*
 * Contract the presenter uses to show planners and loading state.
 */
package app.eventplanner2

import com.fs.wfm.data.local.EventPlanner

interface EventPlannerListView {
    fun showEventPlanners(eventPlanners: List<EventPlanner>)
    fun setLoading(loading: Boolean)
}
