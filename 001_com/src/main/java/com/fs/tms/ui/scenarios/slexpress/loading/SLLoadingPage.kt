/*
 * Shows two yes/no questions, one on whether loading is under control and one on whether goods are
 * damaged, and writes both answers into the status-change params. A "no" on the loading question
 * opens a dialog asking whether the CMR is filled. "Yes" there reveals the damages question, while
 * "no" shows an info dialog whose confirmation clears the loading answer. getMessage returns an
 * empty string only once both questions have a selection. onInitialize assigns both lateinit
 * fields, so any member that reads them before it runs throws.
 */
package com.fs.tms.ui.scenarios.slexpress.loading

import android.content.DialogInterface
import android.view.View

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class SLLoadingPage : BasePage() {

    private lateinit var loadingQuestion: YesNoRadioView
    private lateinit var damagesQuestion: YesNoRadioView

    /**
     * paramsBuilder may return null. The damage flag is then not stored, but the scenario is
     * still notified.
     */
    private fun onDamagesSelected(value: Boolean) {
        paramsBuilder?.also {
            it.setGoodsDamaged(value)
        }
        scenario?.notifyPagesChanged()
    }

    private fun onLoadingSelected(value: Boolean) {
        // The dialog opens only for a "no" while the question holds a selection; a false value
        // that arrives while isEmpty() is true is ignored.
        if (!loadingQuestion.isEmpty() && !value) {
            yesNoDialog(
                getString(R.string.isCmrFilled),
                yesListener = { dialog: DialogInterface, which: Int -> showDamagesQuestion(dialog, which) },
                noListener = { dialog: DialogInterface, which: Int -> showCmrInfo(dialog, which) }
            )
        }
    }

    /**
     * This only makes the damages question visible and selects nothing in it, so getMessage still
     * waits for that question to be answered.
     */
    private fun showDamagesQuestion(dialog: DialogInterface, which: Int) {
        damagesQuestion.visibility = View.VISIBLE
    }

    private fun showCmrInfo(dialog: DialogInterface, which: Int) {
        okDialog(
            getString(R.string.slExpressLoadingCMRInfo),
            yesListener = { dialogInterface: DialogInterface, i: Int -> resetLoadingQuestion(dialogInterface, i) }
        )
    }

    /**
     * Clearing the answer makes getMessage report the form as incomplete until the loading
     * question is answered again.
     */
    private fun resetLoadingQuestion(dialog: DialogInterface, which: Int) {
        loadingQuestion.resetSelection()
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setLoadingUnderControl(loadingQuestion.isYesSelected)
        paramsBuilder.setGoodsDamaged(damagesQuestion.isYesSelected)
    }

    override fun getMessage(): String {
        if (!loadingQuestion.isEmpty() && !damagesQuestion.isEmpty()) {
            return ""
        }
        return getString(R.string.fill_out_the_form)
    }

    override fun onInitialize() {
        loadingQuestion = createTextButton(R.string.loadingQuestion)
        loadingQuestion.yesRadioBtn.setContentDescription("unloadingYes")
        loadingQuestion.noRadioBtn.setContentDescription("unloadingNo")

        damagesQuestion = createTextButton(R.string.areGoodsDamaged)
        damagesQuestion.yesRadioBtn.setContentDescription("damagesYes")
        damagesQuestion.noRadioBtn.setContentDescription("damagesNo")

        damagesQuestion.setOnSelectionChangedListener { value -> onDamagesSelected(value) }
        loadingQuestion.setOnSelectionChangedListener { value -> onLoadingSelected(value) }
        loadingQuestion.yesLayout = damagesQuestion

        addContentView(loadingQuestion)
        addContentView(damagesQuestion)
    }
}
