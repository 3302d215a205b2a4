/*
 * Start screen for scenario 3, with scenario id 3 and no description text. Its task comes from its
 * arguments.
 */
package com.fs.wfm.ui.scenarios.scenario3_sewerageStandard

import android.os.Bundle
import android.view.View
import com.fs.wfm.ui.scenarios.BaseScenarioStartFragment

class StartSewerageStandardFragment: BaseScenarioStartFragment() {
    override fun getScenarioDescription(): String {
        return ""
    }

    override fun getScenarioId(): Int {
        return 3
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTask(arguments!!.getInt("TASK_ID"),arguments!!.getInt("EVENT_PLANNER_ID"))
    }

    override fun getDocumentsVisibility(): Int {
        // Unlike GONE, INVISIBLE hides the documents view but still keeps its space in the layout.
        return View.INVISIBLE
    }
}
