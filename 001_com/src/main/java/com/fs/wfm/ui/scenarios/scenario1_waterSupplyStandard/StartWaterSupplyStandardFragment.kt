/*
 * Sets up the start screen for scenario 1. The description comes from a string resource, the
 * scenario id is 1 and the documents view is shown. Once the view exists, it loads the task named
 * in its arguments.
 */
package com.fs.wfm.ui.scenarios.scenario1_waterSupplyStandard

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.wfm.ui.scenarios.BaseScenarioStartFragment

class StartWaterSupplyStandardFragment: BaseScenarioStartFragment() {
    override fun getScenarioDescription(): String {
        return getString(R.string.is_water_supply_disabled)
    }

    override fun getScenarioId(): Int {
        return 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTask(arguments!!.getInt("TASK_ID"),arguments!!.getInt("EVENT_PLANNER_ID"))
    }

    override fun getDocumentsVisibility(): Int {
        return View.VISIBLE
    }
}
