/*
 * Start screen for scenario 2, differing from scenario 1's start fragment only in its description
 * resource and its scenario id of 2. Documents stay visible, and the task is loaded from the
 * TASK_ID and EVENT_PLANNER_ID arguments.
 */
package com.fs.wfm.ui.scenarios.scenario2_waterMeterExchange

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.wfm.ui.scenarios.BaseScenarioStartFragment

class StartWaterMeterExchangeFragment : BaseScenarioStartFragment() {
    override fun getScenarioDescription(): String {
        return getString(R.string.is_access_to_water_meter)
    }

    override fun getScenarioId(): Int {
        return 2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTask(arguments!!.getInt("TASK_ID"),arguments!!.getInt("EVENT_PLANNER_ID"))
    }

    override fun getDocumentsVisibility(): Int {
        return View.VISIBLE
    }
}
