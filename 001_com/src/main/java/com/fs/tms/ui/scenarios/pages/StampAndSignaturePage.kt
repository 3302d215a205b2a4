/*
 * Asks whether the receiver's stamp and signature are present, using a yes/no control built in
 * onInitialize and read later by getMessage and applyParams. getMessage returns a prompt while no
 * answer is chosen, and applyParams sends the Yes state as the stamp flag. Choosing No shows a
 * dialog at once. Under the SIUDA scenario type, the label and the dialog accept a stamp or a
 * signature instead of requiring both.
 */
package com.fs.tms.ui.scenarios.pages

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

/**
 * 'Are there stamp and signature
 * Yes
 * No
 */
open class StampAndSignaturePage : BasePage() {

    lateinit var stampQ: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setStampRecipient(stampQ.isYesSelected)
    }

    override fun getMessage(): String {
        return if (stampQ.isEmpty())
            getString(R.string.CheckThatIsReciverStamp)
        else ""
    }

    /**
     * Open so subclasses can supply their own No warning; the dispatcher note is appended in both
     * cases.
     */
    protected open fun buildReceiverSignWarning(): String {
        return if (isMode(BaseScenario.ScenarioType.SIUDA))
            getString(R.string.youHaveToObtainReciverSignOrStamp) + " " + getString(R.string.InformDispatcher)
        else
            getString(R.string.YouHaveToObtainReciverSign) + " " + getString(R.string.InformDispatcher)
    }

    override fun onInitialize() {
        val resLabel: Int = when (isMode(BaseScenario.ScenarioType.SIUDA)) {
            true -> R.string.areThereStampOrSign
            false -> R.string.areThereStampAndSign
        }

        addContentView(createLabel(getString(resLabel)))

        stampQ = createTextButtonEmpty()
        // The listener runs on every selection change, so the dialog appears each time No is
        // picked.
        stampQ.setOnSelectionChangedListener { this.showStampWarning(it) }
        addContentView(stampQ)
    }

    private fun showStampWarning(yesSelected: Boolean) {
        if (!yesSelected)
            okDialog(buildReceiverSignWarning())

    }
}
