/*
 * Callback through which the presenter hands loaded tasks to the screen.
 */
package app.eventplanner

import com.fs.wfm.data.local.Task

interface EventPlannerTasksView {
    fun showTasks(list: ArrayList<Task>)
}
