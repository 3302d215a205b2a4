package com.fs.tms.ui.scenarios.pages

import com.fs.activities.R
import com.fs.contrans.ui.scenario.base.BasePage
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.widgets.SignatureField
import com.fs.tms.ui.scenarios.widgets.TimerField
import com.fs.tms.ui.scenarios.widgets.WidgetFactory

class WaitingTimePage : BasePage() {

    private lateinit var time: TimerField
    private lateinit var signature: SignatureField


    override fun getPageTitle() = ""

    override fun createFields() {
        // Starts at 0, which prepareSignText treats as no waiting time.
        time = createIntPicker(R.string.waitingTimeWithColon, 0)
        signature = WidgetFactory.Companion.createSignature(this, doneString = getString(R.string.Done))
        // Runs before each signing, so the text to sign reflects the timer value at that moment.
        signature.setBeforeOnClick(::prepareSignText)
        signature.setOnSignListener(::confirmSignature)
        addViews(time, signature)
    }

    override fun fillParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.waited = time.getIntValue(0)
        paramsBuilder.sign = signature.getSignParam()
    }

    private fun confirmSignature() {
        // A finished signature advances the page exactly as tapping the next button would.
        viewBinding.nextButton.callOnClick()
    }

    // Adds the waited time to the text to be signed, if any time was entered
    private fun prepareSignText() {
        val additional = if (time.getIntValue(0) != 0) "${getString(R.string.waitingTimeWithColon)} ${time.elapsedTimeString}" else null
        signature.setTextToSign(additional)
    }
}
