/*
 * Scenario 5's finish screen hides photo, action, details, header and footer, gives no title or
 * description, and reports finish option 5.
 */
package com.fs.wfm.ui.scenarios.scenario5_transferOfTheWaterMeter

import android.os.Bundle
import android.view.View
import com.fs.wfm.ui.scenarios.BaseScenarioFinishFragment

class FinishTrasnferOfTheWaterMeterFragment : BaseScenarioFinishFragment() {
    override fun getPhotoVisibility(): Int {
        return View.GONE
    }

    override fun getDescriptionText(): String {
        return ""
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun getActionVisibility(): Int {
        return View.GONE
    }

    override fun getDetailsVisibility(): Int {
        return View.GONE
    }

    override fun getHeaderVisibility(): Int {
        return View.GONE
    }

    override fun getFooterVisibility(): Int {
        return View.GONE
    }

    override fun getFinishOption(): Int {
        return 5
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads both ids with getInt, which gives 0 for a missing key. If the fragment was created
        // without an arguments bundle, the !! throws NullPointerException.
        loadTask(arguments!!.getInt("TASK_ID"),arguments!!.getInt("EVENT_PLANNER_ID"))
    }
}
