/*
 * Scenario page with two text fields, seal number then container number. The base page adds them
 * when its view is created, and their values are later copied into the status-change parameters.
 */
package com.fs.contrans.ui.scenario

import com.fs.activities.R
import com.fs.contrans.ui.scenario.base.BasePage
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText.FieldMode

class SealAndContainerPage : BasePage() {
    private lateinit var sealText: ScenarioEditText
    private lateinit var containerText: ScenarioEditText

    override fun createFields() {
        sealText = createField(R.string.sealNumber, FieldMode.STRING)
        addView(sealText)
        containerText = createField(R.string.container_number, FieldMode.STRING)
        addView(containerText)
    }

    /**
     * Both fields are lateinit, so this works only after createFields has run; called earlier, it
     * throws.
     */
    override fun fillParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setConfirmedSeal(sealText.getValue())
        paramsBuilder.setConfirmedContainer(containerText.getValue())
    }

    override fun getPageTitle(): String = ""
}
