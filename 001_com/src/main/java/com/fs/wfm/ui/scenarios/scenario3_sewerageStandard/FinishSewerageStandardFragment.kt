/*
 * Scenario 3's finish screen matches scenario 1's except that the footer is hidden too, so only
 * details and header are visible. No title or description text is set, and the finish option is 3.
 * The task from its arguments is loaded after the view is created.
 */
package com.fs.wfm.ui.scenarios.scenario3_sewerageStandard

import android.os.Bundle
import android.view.View
import com.fs.wfm.ui.scenarios.BaseScenarioFinishFragment

class FinishSewerageStandardFragment : BaseScenarioFinishFragment() {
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
        return View.GONE
    }

    override fun getFinishOption(): Int {
        return 3
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTask(arguments!!.getInt("TASK_ID"),arguments!!.getInt("EVENT_PLANNER_ID"))
    }
}
