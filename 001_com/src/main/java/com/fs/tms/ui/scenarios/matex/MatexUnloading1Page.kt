/*
 * This is the first Matex unloading page. It asks whether the CMR is stamped and takes a legible
 * signature as text, storing them as the recipient stamp and the CMR note.
 */
package com.fs.tms.ui.scenarios.matex

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class MatexUnloading1Page : BasePage() {

    lateinit var isCmrStamped: YesNoRadioView
    lateinit var signature: ScenarioEditText

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setStampRecipient(isCmrStamped.getAnswer()).setCmrNote(signature.getNullableValue())
    }

    override fun getMessage(): String {
        // Checks run in order. No answer gives the fill-out prompt, and No with an empty signature
        // asks for a legible signature. Yes with a blank signature passes with an empty string, so
        // the signature is only required when the CMR is unstamped.
        return if (isCmrStamped.isEmpty()) {
            getString(R.string.fill_out_the_form)
        } else if (isCmrStamped.isNoSelected && signature.isNullValue()) {
            getString(R.string.enter_legible_signature)
        } else ""
    }

    override fun onInitialize() {
        var msg = getString(R.string.is_cmr_stamped)
        addContentView(createLabel(msg))
        isCmrStamped = createTextButtonEmpty()
        addContentView(isCmrStamped)

        msg = getString(R.string.enter_legible_signature_colon)
        addContentView(createLabel(msg))
        signature = createField()
        addContentView(signature)
    }
}
