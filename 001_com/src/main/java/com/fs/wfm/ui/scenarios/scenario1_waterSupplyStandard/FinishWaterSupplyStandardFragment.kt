/*
 * Sets up scenario 1's finish screen through the base class hooks. Photo and action are hidden,
 * while details, header and footer are shown. The finish option is 1, and the screen then loads
 * its task.
 */
package com.fs.wfm.ui.scenarios.scenario1_waterSupplyStandard

import android.os.Bundle
import android.view.View
import com.fs.wfm.ui.scenarios.BaseScenarioFinishFragment

class FinishWaterSupplyStandardFragment : BaseScenarioFinishFragment() {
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
        return View.VISIBLE
    }

    override fun getHeaderVisibility(): Int {
        return View.VISIBLE
    }

    override fun getFooterVisibility(): Int {
        return View.VISIBLE
    }

    override fun getFinishOption(): Int {
        return 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the base setup comes first. A missing argument key reads as 0, and
        // if the fragment has no arguments bundle, the !! throws NullPointerException.
        loadTask(arguments!!.getInt("TASK_ID"),arguments!!.getInt("EVENT_PLANNER_ID"))
    }
}
