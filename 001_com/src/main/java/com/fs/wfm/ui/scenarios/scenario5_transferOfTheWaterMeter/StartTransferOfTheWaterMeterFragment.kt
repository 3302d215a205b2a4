/*
 * Start screen for scenario 5. The description comes from a string resource, the scenario id is 5
 * and documents are shown. Its task is loaded from the arguments after super.onViewCreated has
 * run.
 */
package com.fs.wfm.ui.scenarios.scenario5_transferOfTheWaterMeter

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.wfm.ui.scenarios.BaseScenarioStartFragment

class StartTransferOfTheWaterMeterFragment: BaseScenarioStartFragment() {
    override fun getScenarioDescription(): String {
        // getString throws IllegalStateException if it is called while the fragment is not
        // attached to a context.
        return getString(R.string.can_move_water_meter)
    }

    override fun getScenarioId(): Int {
        return 5
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTask(arguments!!.getInt("TASK_ID"),arguments!!.getInt("EVENT_PLANNER_ID"))
    }

    override fun getDocumentsVisibility(): Int {
        return View.VISIBLE
    }
}
