/*
 * Callback the tasks presenter uses to hand over a loaded task list.
 */
package com.fs.wfm.ui.nestedFragments.tasks

import com.fs.wfm.data.local.Task

interface EventPlannerTasksView {
    fun loadTasks(tasks: ArrayList<Task>)
}
