/*
 * Lets the user choose between a drive and a traffic-jam activity with two radio buttons. The
 * choice is read back from local storage when view state is restored and saved again each time
 * buildFields runs, so the form reopens on the option used last.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.EvvaZoActivitiesTrafficBinding
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import app.di4.ComponentHolder

class TrafficFragment : BaseActivityScenarioFragment<EvvaZoActivitiesTrafficBinding>() {

    override fun getBinding(inflater: LayoutInflater, group: ViewGroup?): EvvaZoActivitiesTrafficBinding {
        return EvvaZoActivitiesTrafficBinding.inflate(inflater, group, false)
    }

    /**
     * Runs after the superclass has restored view state, so the stored choice overrides any
     * restored radio state. A stored value that matches neither type leaves the radios untouched.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val localStorage = ComponentHolder.appComponent.localStorage
        val lastInt = localStorage.getInt("key_tms_nav_last_traffic_scenario_activity", ActivityType.DRIVE.value)
        when (lastInt) {
            ActivityType.DRIVE.value -> viewBinding.driveRadio.isChecked = true
            ActivityType.TRAFFIC_JAM.value -> viewBinding.trafficRadio.isChecked = true
        }
    }

    /**
     * Anything other than driveRadio being checked maps to TRAFFIC_JAM, even when neither radio is
     * checked.
     */
    override fun getActivityType(): ActivityType {
        return if (viewBinding.driveRadio.isChecked) ActivityType.DRIVE else ActivityType.TRAFFIC_JAM
    }

    override fun getActivityTitle(): String {
        return getString(if (viewBinding.driveRadio.isChecked) R.string.drive else R.string.activities_traffic)
    }

    /**
     * Returns no fields. The only effect is saving the current choice, which onViewStateRestored
     * reads back later.
     */
    override fun buildFields(): MutableList<EvvaZoActivityField> {
        ComponentHolder.appComponent.localStorage.putInt("key_tms_nav_last_traffic_scenario_activity", getActivityType().value)
        return mutableListOf()
    }
}
