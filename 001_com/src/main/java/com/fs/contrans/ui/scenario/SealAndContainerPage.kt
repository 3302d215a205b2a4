package com.fs.contrans.ui.scenario

import com.fs.activities.R
import com.fs.contrans.ui.scenario.base.BasePage
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.widgets.TextField

class SealAndContainerPage : BasePage() {
    private lateinit var sealText: TextField
    private lateinit var containerText: TextField

    /**
     * Must run before fillParams, which reads both fields. Seal comes first on screen, then
     * container.
     */
    override fun createFields() {
        sealText = createTextField(R.string.sealNumber)
        addView(sealText)
        containerText = createTextField(R.string.container_number)
        addView(containerText)
    }

    override fun fillParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setConfirmedSeal(sealText.value)
        paramsBuilder.setConfirmedContainer(containerText.value)
    }

    /**
     * An empty string means this page has no title.
     */
    override fun getPageTitle(): String = ""
}
