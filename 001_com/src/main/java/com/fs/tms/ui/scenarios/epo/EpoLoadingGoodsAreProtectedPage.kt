/*
 * Asks whether the goods are protected and links a reason field to the no answer. applyParams
 * writes the protected flag and a comment. The comment is null for yes and the field text
 * otherwise. getMessage requires an answer, and for no it also requires a reason.
 */
package com.fs.tms.ui.scenarios.epo

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.logger.LogFacade

class EpoLoadingGoodsAreProtectedPage : BasePage() {

    private lateinit var ynProtected: YesNoRadioView
    private lateinit var txtProtectedReason: ScenarioEditText

    override fun onInitialize() {
        //title
        addContentView(createLabel(R.string.AreGoodsProtected))

        //footer
        ynProtected = createTextButtonEmpty()
        ynProtected.yesRadioBtn.contentDescription = "protected_yes"
        addContentView(ynProtected)

        //text
        txtProtectedReason = createField(getString(R.string.giveReason))
        addContentView(txtProtectedReason)

        //Yes/No configuration
        ynProtected.noLayout = txtProtectedReason
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        LogFacade.debug("GoodsAreProtected", "fillParams, builder: $paramsBuilder")
        paramsBuilder.setGoodsProtected(ynProtected.isYesSelected)

        // Setting the comment to null on yes keeps a reason typed during an earlier no from being
        // sent with a protected answer.
        if (ynProtected.isYesSelected)
            paramsBuilder.setGoodsProtectedComment(null) //should reset comment
        else
            paramsBuilder.setGoodsProtectedComment(txtProtectedReason.getValue())
    }

    override fun getMessage(): String {
        return when {
            ynProtected.isEmpty() -> getString(R.string.CheckThatGoodsAreProtected)
            // A no with a reason field for which isNullValue is true returns the giveReason text
            // with a period appended; a yes never needs the field.
            ynProtected.isNoSelected &&
                    txtProtectedReason.isNullValue() -> getString(R.string.giveReason) + "."
            else -> ""
        }
    }

    companion object
}
