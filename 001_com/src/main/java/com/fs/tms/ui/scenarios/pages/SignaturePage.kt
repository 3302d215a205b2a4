/*
 * Shows a single signature widget. getMessage returns a prompt to obtain a signature while the
 * widget is empty and an empty string once it is filled. applyParams passes the widget's signParam
 * to setSign, and onInitialize must run first to create and add the widget.
 */
package com.fs.tms.ui.scenarios.pages

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.SignatureWidget

class SignaturePage: BasePage() {

    /**
     * Validation and applyParams both read this one widget.
     */
    private lateinit var signatureButton: SignatureWidget

    override fun onInitialize() {
        signatureButton = createSignature()
        addContentView(signatureButton)
    }

    override fun getMessage(): String {
        return if (signatureButton.isEmpty()){
            getString(R.string.obtain_signature)
        } else ""
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setSign(
            signatureButton.signParam)
    }
}
