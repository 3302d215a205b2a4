/*
 * Chooses between the beginning and the end of a route card and collects a fuel counter and a
 * trailer plate through the base class's createField. As in the rest scenario, buildFields stores
 * the selected type in localStorage under its own key. onViewStateRestored then checks the
 * matching radio on the next visit, defaulting to ROUTE_CARD_BEGIN.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode
import app.ui.binding.EvvaZoRouteCardBinding as RouteCardBinding
import app.di4.ComponentHolder

class RouteCardFragment : BaseActivityScenarioFragment<RouteCardBinding>() {

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): RouteCardBinding =
        RouteCardBinding.inflate(inflater, container, false)

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val keyVal = ComponentHolder.instance.appComponent.localStorage
        val lastActivityType = keyVal
            .getInt("key_tms_nav_last_route_card_scenario_activity", ActivityType.ROUTE_CARD_BEGIN.value)
        // Any other stored value leaves both radios in their layout state.
        if (lastActivityType == ActivityType.ROUTE_CARD_BEGIN.value) {
            viewBinding.cardStartRadio.isChecked = true
        }
        else if (lastActivityType == ActivityType.ROUTE_CARD_END.value) {
            viewBinding.cardEndRadio.isChecked = true
        }
    }

    /**
     * Only the start radio is checked explicitly. Every other state, including no radio checked,
     * counts as ROUTE_CARD_END.
     */
    override fun getActivityType(): ActivityType =
        if (viewBinding.cardStartRadio.isChecked) {
            ActivityType.ROUTE_CARD_BEGIN
        }
        else {
            ActivityType.ROUTE_CARD_END
        }

    override fun buildFields(): List<EvvaZoActivityField> {
        // Remember last selected activity
        val keyVal = ComponentHolder.instance.appComponent.localStorage
        // Written each time fields are built, before the fields are returned.
        keyVal.putInt("key_tms_nav_last_route_card_scenario_activity", getActivityType().value)

        val fields = mutableListOf<EvvaZoActivityField>()
        fields.add(createField(
            viewBinding.fuelCounterInput,
            FieldCode.FuelCounter,
        ))
        fields.add(createField(
            viewBinding.trailerPlateInput,
            FieldCode.TrailerLicensePlate,
        ))
        return fields
    }
}
