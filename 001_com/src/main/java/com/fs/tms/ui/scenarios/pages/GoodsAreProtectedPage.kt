/*
 * Asks whether goods were checked, with a seal question grouped under the No answer, plus an
 * optional protection question with a reason field and an optional temperature question. Three
 * flags travel from newInstance through the fragment arguments and are read back in onInitialize.
 * They decide which widgets get created. Some lateinit fields exist only under certain conditions:
 * txtCheckedReason only in TRANSCARGO mode, ynProtected and txtProtectedReason only when
 * protection is shown, and ynTemperature only when the temperature question is shown. For that
 * reason, getMessage and applyParams guard every access with the same mode or flag checks.
 */
package com.fs.tms.ui.scenarios.pages

import android.os.Bundle
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario.ScenarioType.TRANSCARGO
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.logger.LogFacade

class GoodsAreProtectedPage : BasePage() {
    private lateinit var ynChecked: YesNoRadioView
    private lateinit var txtCheckedReason: ScenarioEditText
    private lateinit var ynSeal: YesNoRadioView
    private lateinit var ynProtected: YesNoRadioView
    private lateinit var txtProtectedReason: ScenarioEditText
    private lateinit var ynTemperature: YesNoRadioView

    private var notRequireSeal: Boolean = false // no seal, no signature
    private var hideProtection: Boolean = false // no question regarding transfer protection
    private var showTempQuestion: Boolean = false // temp question for crosschecked route

    /**
     * The bundle keys written here must match the ones onInitialize reads, or the flags silently
     * fall back to false.
     */
    companion object Factory {
        fun newInstance(
            notRequireSeal: Boolean = false,
            hideProtection: Boolean = false,
            showTempQuestion: Boolean = false
        ): GoodsAreProtectedPage =
            GoodsAreProtectedPage().apply {
                val bundle = Bundle().apply {
                    putBoolean("bundle_not_require_seal", notRequireSeal)
                    putBoolean("bundle_hide_protection", hideProtection)
                    putBoolean("bundle_show_temp_question", showTempQuestion)
                }
                arguments = bundle
            }
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        LogFacade.debug("GoodsAreProtected", "fillParams, builder: $paramsBuilder")
        // Sent as a plain boolean, so an unanswered question would go out as false. getMessage
        // blocks that case first.
        paramsBuilder.setCheckedGoods(ynChecked.isYesSelected)

        // This guard also ensures txtCheckedReason is touched only in the mode that creates it.
        if (isMode(TRANSCARGO)) {

            if (ynChecked.isYesSelected) {
                paramsBuilder.setCheckedGoodsComment(null)
            } else {
                paramsBuilder.setCheckedGoodsComment(txtCheckedReason.getValue())
            }
        }

        // The seal answer is meaningful only when goods were not checked. Otherwise it is
        // explicitly set to null.
        if (ynChecked.isNoSelected)
            paramsBuilder.setSeal(ynSeal.isYesSelected)
        else
            paramsBuilder.setSeal(null)

        // ynProtected exists only when hideProtection is false, so this check must enclose every
        // use of it.
        if (!hideProtection) {
            paramsBuilder.setGoodsProtected(ynProtected.isYesSelected)
            if (ynProtected.isYesSelected) {
                paramsBuilder.setGoodsProtectedComment(null)
            } else {
                paramsBuilder.setGoodsProtectedComment(txtProtectedReason.getValue())
            }
        }
    }

    override fun getMessage(): String = when {
        ynChecked.isEmpty() ->
            getString(R.string.CheckThatGoodsAreCheckedAndCounted)

        ynChecked.isNoSelected && ynSeal.isEmpty() ->
            getString(R.string.CheckThatIsSeal)

        // Outside TRANSCARGO, and unless the seal is waived, answering "no seal" blocks the page.
        // In TRANSCARGO this case passes here and is handled by the dialog in onPageHidden.
        ynChecked.isNoSelected && ynSeal.isNoSelected && isNotMode(TRANSCARGO) && !notRequireSeal ->
            getString(R.string.CreateSealAndGetSign)

        !hideProtection && ynProtected.isEmpty() ->
            getString(R.string.CheckThatGoodsAreProtected)

        // A null reason field counts as missing. This relies on isNullValue, not isEmpty.
        !hideProtection && ynProtected.isNoSelected && txtProtectedReason.isNullValue() ->
            getString(R.string.giveReason) + "."

        // The reason for unchecked goods is required only in TRANSCARGO, because only that mode
        // creates the field.
        isMode(TRANSCARGO)
                && ynChecked.isNoSelected
                && txtCheckedReason.isNullValue() ->
            getString(R.string.giveReason) + "."

        showTempQuestion && ynTemperature.isEmpty() ->
            getString(R.string.fill_out_the_form)

        // Only a Yes answer to the temperature question lets the page complete. No always returns
        // the contact-dispatcher prompt.
        showTempQuestion && ynTemperature.isNoSelected ->
            getString(R.string.contact_the_dispatcher) + "."

        else -> ""
    }

    override fun onInitialize() {
        // With no arguments at all, every flag defaults to false.
        notRequireSeal = arguments?.getBoolean("bundle_not_require_seal", false) ?: false
        hideProtection = arguments?.getBoolean("bundle_hide_protection", false) ?: false
        showTempQuestion = arguments?.getBoolean("bundle_show_temp_question", false) ?: false

        addContentView(createLabel(R.string.WereGoodsChecked))
        ynChecked = createTextButtonEmpty()
        ynChecked.yesRadioBtn.contentDescription = "checked_yes"
        addContentView(ynChecked)
        // seal question + checking reason
        ynSeal = createTextButton(R.string.isSeal)
        // In TRANSCARGO the container holds the reason field followed by the seal question. It is
        // set as ynChecked's noLayout, so both belong to the No answer.
        val layout =
            createLinearLayout()
                .apply {
                    if (isMode(TRANSCARGO)) {
                        txtCheckedReason =
                            createField(getString(R.string.giveReason))
                        addView(txtCheckedReason)
                    }
                    addView(ynSeal)
                }
        ynChecked.noLayout = layout
        addContentView(layout)

        if (!hideProtection) {
            addContentView(createLabel(R.string.AreGoodsProtected))
            ynProtected = createTextButtonEmpty()
            ynProtected.yesRadioBtn.contentDescription = "protected_yes"
            addContentView(ynProtected)
            // not protected reason
            txtProtectedReason =
                createField(getString(R.string.giveReason))
            addContentView(txtProtectedReason)
            ynProtected.noLayout = txtProtectedReason
        }

        if (showTempQuestion) {
            addContentView(createLabel(R.string.crosschecked_temp_question))
            ynTemperature = createTextButtonEmpty()
            addContentView(ynTemperature)
        }
    }

    /**
     * Covers the TRANSCARGO case that getMessage lets through: goods not checked and no seal.
     * Leaving the page then shows an OK dialog telling the user to contact the dispatcher.
     */
    override fun onPageHidden() {
        LogFacade.debug("GoodsAreProtected", "afterPageReadyToMoveOn")
        if (isMode(TRANSCARGO)
            && ynChecked.isNoSelected
            && ynSeal.isNoSelected
        ) {
            okDialog(getString(R.string.NoSeal) + ". " + getString(R.string.ContactWithDispatcher))
        }
    }
}
