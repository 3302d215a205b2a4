/*
 * Start screen for scenario 4. Its description comes from a string resource, its scenario id is 4
 * and the documents view is visible. Once the view is created, it loads the task given by the
 * TASK_ID and EVENT_PLANNER_ID arguments.
 */
package com.fs.wfm.ui.scenarios.scenario4_assemblyWaterMeterOnTheReadyApproach

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.wfm.ui.scenarios.BaseScenarioStartFragment

class StartAssemblyWaterMeterOnReadyApproachFragment: BaseScenarioStartFragment() {
    override fun getScenarioDescription(): String {
        return getString(R.string.is_water_connector_ok)
    }

    override fun getScenarioId(): Int {
        return 4
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTask(arguments!!.getInt("TASK_ID"),arguments!!.getInt("EVENT_PLANNER_ID"))
    }

    override fun getDocumentsVisibility(): Int {
        return View.VISIBLE
    }
}
