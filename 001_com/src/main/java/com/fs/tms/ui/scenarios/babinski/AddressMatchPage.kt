/*
 * Asks whether the address matches using a yes/no control. Picking no opens a dispatcher question:
 * its yes submits the page and its no clears the selection. getMessage blocks progress until an
 * answer is chosen, and applyParams sends the answer as a one-element doc types difference array.
 */
package com.fs.tms.ui.scenarios.babinski

import android.content.DialogInterface
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class AddressMatchPage : BasePage() {

    private lateinit var ynAddressMatch: YesNoRadioView

    private fun showAddressQuestion() {
        yesNoDialog(
            getString(R.string.dispatcher_address_question),
            DialogInterface.OnClickListener { _, _ -> onSubmit() },
            DialogInterface.OnClickListener { _, _ -> ynAddressMatch.resetSelection() }
        )
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // Only an explicit true maps to choice_yes; a no, or a null answer, maps to
        // choice_yes_with_permission.
        val answer = if (ynAddressMatch.getAnswer() == true) R.string.choice_yes else R.string.choice_yes_with_permission
        paramsBuilder.setDocTypesDifference(arrayOf(getString(answer)))
    }

    override fun getMessage(): String {
        if (ynAddressMatch.isEmpty())
            return getString(R.string.fill_out_the_form)

        return ""
    }

    override fun onInitialize() {
        val questionTxt = createLabel(R.string.address_match_question)
        addContentView(questionTxt)

        ynAddressMatch = createTextButtonEmpty()
        ynAddressMatch.apply {
            // These content descriptions give the two radio buttons identifiers that do not depend
            // on their visible text.
            yesRadioBtn.contentDescription = "addressMatchYes"
            noRadioBtn.contentDescription = "addressMatchNo"
        }
        addContentView(ynAddressMatch)
        ynAddressMatch.setOnSelectionChangedListener { ok ->
            if (!ok) {
                showAddressQuestion()
            }
        }
    }
}
