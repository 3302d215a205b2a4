/*
 * Builds a scenario page with a waiting-time field and a signature widget. Finishing the signature
 * presses the page's go button. fillParams then writes the waited whole minutes and the signature
 * parameter into the route event parameters. Just before signing, the text to sign is set to
 * include the entered time, but only if it makes at least one full minute.
 */
package com.fs.tms.ui.scenarios.pages

import com.fs.activities.R
import com.fs.contrans.ui.scenario.base.BasePage
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.widgets.SignatureWidget
import com.fs.tms.ui.scenarios.widgets.TimeField

class WaitingTimePage : BasePage() {

    private lateinit var time: TimeField
    private lateinit var signature: SignatureWidget


    override fun getPageTitle() = ""

    override fun createFields() {
        time = createTimeField(R.string.waitingTimeWithColon, 0)
        signature = createSignature(sendButtonText = getString(R.string.Done))
        signature.beforeOnClick = ::prepareSignText
        signature.onSignListener = ::confirmSignature
        addViews(time, signature)
    }

    override fun fillParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setWaited(waitedMinutes())
        paramsBuilder.setSign(signature.signParam)
    }

    private fun confirmSignature() {
        // Simulates a click on the go button, so a completed signature submits the page without a
        // second tap.
        viewBinding.goButton.callOnClick()
    }

    // Whole minutes entered in the time field; 0 while it is empty.
    private fun waitedMinutes(): Int = if (time.isEmpty()) 0 else time.timeInSeconds / 60

    // Adds the waited time to the text to be signed, if any time was entered
    private fun prepareSignText() {
        // The text is added only if at least one full minute was entered: 150 seconds gives 2
        // minutes and adds the text, while 59 seconds gives 0 and sets textToSign to null.
        val additional = if (waitedMinutes() != 0) "${getString(R.string.waitingTimeWithColon)} ${time.elapsedTimeString}" else null
        signature.textToSign = additional
    }
}
