/*
 * Asks how the load was unloaded, by gravity or pneumatically, and records the choice in the
 * params.
 */
package com.fs.tms.ui.scenarios.jamoxexpol

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.OptionGroupView

class JamoxExpolUnloadingWayPage : BasePage() {
    lateinit var  unloadingWayRadioButton: OptionGroupView
    override fun onInitialize() {
        addContentView(createLabel(getString(R.string.way_of_unloading_question)))
        unloadingWayRadioButton = createOptionsFromResIds(arrayOf(R.string.by_gravity, R.string.pneumatic))
        addContentView(unloadingWayRadioButton)
        unloadingWayRadioButton.contentDescription = "unloadingWayRadioButtonContentDesc"
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // Stores the displayed option text as the unloading type. Under-control is true only for
        // the pneumatic option, so gravity or no selection gives false.
        paramsBuilder.setUnloadingType(unloadingWayRadioButton.getSelected())
        paramsBuilder.setUnloadingUnderControl(unloadingWayRadioButton.getSelected() == getString(R.string.pneumatic))
    }

    override fun getMessage(): String {
        // A null selection returns the error text, which covers the case where applyParams would
        // pass a null type.
        return if (unloadingWayRadioButton.getSelected() == null) getString(R.string.selectOneOptions) else ""
    }

    companion object
}
