/*
 * Asks two yes/no questions, whether unloading was under control and whether goods are damaged,
 * and writes both answers into the status parameters. A no to the first question opens a dialog
 * about the CMR. One answer to it reveals the damages question, and the other shows an info
 * message and then clears the first answer. A damages answer is written at once, and the scenario
 * is asked to refresh its pages.
 */
package com.fs.tms.ui.scenarios.slexpress.unloading_b

import android.content.DialogInterface
import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class UnloadingPage : BasePage() {
    private lateinit var unloadingQuestion: YesNoRadioView
    private lateinit var damagesQuestion: YesNoRadioView

    override fun onInitialize() {
        unloadingQuestion = createTextButton(R.string.unloadingQuestion)
        // Fixed content descriptions give each radio button its own label for each question.
        unloadingQuestion.yesRadioBtn.contentDescription = "unloadingYes"
        unloadingQuestion.noRadioBtn.contentDescription = "unloadingNo"

        damagesQuestion = createTextButton(R.string.areGoodsDamaged)
        damagesQuestion.yesRadioBtn.contentDescription = "damagesYes"
        damagesQuestion.noRadioBtn.contentDescription = "damagesNo"

        damagesQuestion.setOnSelectionChangedListener(::onDamagedSelectionChanged)

        unloadingQuestion.setOnSelectionChangedListener(::onUnloadingSelectionChanged)
        unloadingQuestion.yesLayout = damagesQuestion

        addContentView(unloadingQuestion)
        addContentView(damagesQuestion)
    }

    private fun onDamagedSelectionChanged(newValue: Boolean) {
        // paramsBuilder may be null here, and then only the notify step runs; applyParams writes
        // the value again later.
        paramsBuilder?.setGoodsDamaged(newValue)
        scenario?.notifyPagesChanged()
    }

    private fun onUnloadingSelectionChanged(newValue: Boolean) {
        // Nothing happens when the selection is empty or the answer is yes; only a no answer
        // starts the CMR dialog.
        if (unloadingQuestion.isEmpty() || newValue) {
            return
        }

        yesNoDialog(
            getString(R.string.isCmrFilled),
            ::showDamagesQuestion,
            ::showCmrInfoDialog
        )
    }

    private fun showDamagesQuestion(dialog: DialogInterface, value: Int) {
        damagesQuestion.setVisibility(View.VISIBLE)
    }

    private fun showCmrInfoDialog(dialog: DialogInterface, value: Int) {
        okDialog(
            getString(R.string.slExpressUnloadingCMRInfo),
            ::resetUnloadingQuestion
        )
    }

    private fun resetUnloadingQuestion(dialog: DialogInterface, value: Int) {
        // This is the callback of the info dialog, and it undoes the no answer that led here.
        unloadingQuestion.resetSelection()
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setUnloadingUnderControl(unloadingQuestion.isYesSelected)
        paramsBuilder.setGoodsDamaged(damagesQuestion.isYesSelected)
    }

    override fun getMessage(): String {
        if (unloadingQuestion.isEmpty() || damagesQuestion.isEmpty()) {
            return getString(R.string.fill_out_the_form)
        }

        return ""
    }
}
