/*
 * Scenario 2's finish screen is the reverse of scenario 1's: photo and action views are shown,
 * while details, header and footer are hidden. Title and description come from string resources.
 * It reports finish option 2 and loads its task after the view is created.
 */
package com.fs.wfm.ui.scenarios.scenario2_waterMeterExchange

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.wfm.ui.scenarios.BaseScenarioFinishFragment

class FinishWaterMeterExchangeFragment : BaseScenarioFinishFragment() {
    override fun getPhotoVisibility(): Int {
        return View.VISIBLE
    }

    override fun getDescriptionText(): String {
        return getString(R.string.is_water_meter_installed)
    }

    override fun getTitleText(): String {
        return getString(R.string.is_water_meter_removed)
    }

    override fun getActionVisibility(): Int {
        return View.VISIBLE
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
        // Same number as the scenario id 2 returned by StartWaterMeterExchangeFragment.
        return 2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTask(arguments!!.getInt("TASK_ID"),arguments!!.getInt("EVENT_PLANNER_ID"))
    }
}
