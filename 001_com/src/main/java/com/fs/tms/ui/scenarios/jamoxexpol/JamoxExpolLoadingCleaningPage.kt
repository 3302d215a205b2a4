/*
 * Asks two yes/no questions, whether the cleaning was checked and whether a cleaning certificate
 * was shown, and stores both answers through getAnswer in the params builder. getMessage reports
 * the first unanswered question in page order, so the cleaning question is reported before the
 * certificate one.
 */
package com.fs.tms.ui.scenarios.jamoxexpol

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class JamoxExpolLoadingCleaningPage : BasePage() {
    lateinit var cleaningVerified: YesNoRadioView
    lateinit var cleaningCertificate: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        with(paramsBuilder) {
            setCleanVerified(cleaningVerified.getAnswer())
            setCleaningCertificate(cleaningCertificate.getAnswer())
        }
    }

    override fun getMessage(): String = when {
        cleaningVerified.isEmpty() -> getString(R.string.select_that_you_checked_cleaning)
        cleaningCertificate.isEmpty() -> getString(R.string.selectOneOptions)
        else -> ""
    }

    override fun onInitialize() {
        cleaningVerified = createTextButtonEmpty()
        cleaningCertificate = createTextButtonEmpty()

        // Content descriptions give each button a fixed identifier independent of its displayed
        // text.
        cleaningVerified.yesRadioBtn.contentDescription = "cleaningCheckedYes"
        cleaningVerified.noRadioBtn.contentDescription = "cleaningCheckedNo"
        cleaningCertificate.yesRadioBtn.contentDescription = "certPresentedYes"
        cleaningCertificate.noRadioBtn.contentDescription = "certPresentedNo"

        // Each label is added directly before its radio group, so the questions appear in the same
        // order that getMessage checks them.
        addContentView(
            createLabel(R.string.is_clean_verified)
        )
        addContentView(cleaningVerified)
        addContentView(
            createLabel(R.string.is_clean_cert_presented)
        )
        addContentView(cleaningCertificate)
    }

    companion object
}
