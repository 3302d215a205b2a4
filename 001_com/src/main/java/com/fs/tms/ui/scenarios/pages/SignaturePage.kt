package com.fs.tms.ui.scenarios.pages

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.Signature

class SignaturePage: BasePage() {

    /**
     * Validation and fillParams both read this one widget.
     */
    private lateinit var signatureButton: Signature

    override fun addContent() {
        signatureButton = signature()
        add(signatureButton)
    }

    override fun getNotFilledPageAlert(): String {
        // An empty string means the page is complete. Otherwise the user is prompted to obtain a
        // signature.
        return if (signatureButton.isEmpty()){
            getString(R.string.obtain_signature)
        } else ""
    }

    override fun fillParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.sign =
            signatureButton.getSignParam()
    }
}
