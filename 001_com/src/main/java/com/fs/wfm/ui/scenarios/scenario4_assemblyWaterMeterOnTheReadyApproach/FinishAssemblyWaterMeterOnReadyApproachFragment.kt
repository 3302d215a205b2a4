/*
 * Scenario 4's finish screen sets all five visibility hooks (photo, action, details, header,
 * footer) to GONE and gives no title or description text. Apart from finish option 4, it is
 * identical to the scenario 5 finish fragment. Its task is loaded from its arguments once the view
 * exists.
 */
package com.fs.wfm.ui.scenarios.scenario4_assemblyWaterMeterOnTheReadyApproach

import android.os.Bundle
import android.view.View
import com.fs.wfm.ui.scenarios.BaseScenarioFinishFragment

class FinishAssemblyWaterMeterOnReadyApproachFragment : BaseScenarioFinishFragment() {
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
        return 4
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTask(arguments!!.getInt("TASK_ID"),arguments!!.getInt("EVENT_PLANNER_ID"))
    }
}
