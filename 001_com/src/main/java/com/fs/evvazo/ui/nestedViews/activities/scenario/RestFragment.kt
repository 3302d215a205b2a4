/*
 * Lets the user choose one of four activity types with radio buttons and remembers that choice
 * between visits in localStorage. buildFields writes the chosen type's value under a fixed key and
 * returns no fields. onViewStateRestored reads it back and checks the matching radio, defaulting
 * to PAUSE when nothing is stored. getActivityType and getActivityTitle walk the radios in the
 * same order and both fall back to DRIVE, so they must change together.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import app.ui.binding.EvvaZoRestBinding as RestBinding
import app.di4.ComponentHolder

class RestFragment : BaseActivityScenarioFragment<RestBinding>() {

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): RestBinding =
        RestBinding.inflate(inflater, container, false)

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val keyVal = ComponentHolder.instance.appComponent.localStorage
        val lastActivityType = keyVal
            .getInt("key_tms_nav_last_rest_scenario_activity", ActivityType.PAUSE.value)
        // A stored value matching none of the four types checks no radio, leaving the layout's
        // default.
        if (lastActivityType == ActivityType.PAUSE.value) {
            viewBinding.breakRadio.isChecked = true
        }
        else if (lastActivityType == ActivityType.REST.value) {
            viewBinding.restRadio.isChecked = true
        }
        else if (lastActivityType == ActivityType.SHORT_REST.value) {
            viewBinding.shortRestRadio.isChecked = true
        }
        else if (lastActivityType == ActivityType.DRIVE.value) {
            viewBinding.driveRadio.isChecked = true
        }
    }

    /**
     * With no radio checked this reports DRIVE, the same fallback the title uses.
     */
    override fun getActivityType(): ActivityType =
        if (viewBinding.breakRadio.isChecked) {
            ActivityType.PAUSE
        }
        else if (viewBinding.shortRestRadio.isChecked) {
            ActivityType.SHORT_REST
        }
        else if (viewBinding.restRadio.isChecked) {
            ActivityType.REST
        }
        else {
            ActivityType.DRIVE
        }

    override fun getActivityTitle(): String =
        if (viewBinding.breakRadio.isChecked) {
            getString(R.string.activities_break)
        }
        else if (viewBinding.shortRestRadio.isChecked) {
            getString(R.string.activities_short_rest)
        }
        else if (viewBinding.restRadio.isChecked) {
            getString(R.string.activities_rest)
        }
        else {
            getString(R.string.drive)
        }

    override fun buildFields(): List<EvvaZoActivityField> {
        // Remember last selected activity
        val keyVal = ComponentHolder.instance.appComponent.localStorage
        // Saving is a side effect of building fields, so the choice is remembered only when the
        // form is built, not on each radio click.
        keyVal.putInt("key_tms_nav_last_rest_scenario_activity", getActivityType().value)

        return arrayListOf()
    }
}
