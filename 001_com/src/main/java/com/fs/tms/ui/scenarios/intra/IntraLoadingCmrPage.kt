/*
 * Asks whether a CMR is present and, if so, for the weight it states, which is sent to the status
 * builder as a float. The yes/no view is given the weight row as its yesLayout. getMessage blocks
 * progress while the answer is missing or No, or while the weight is empty or zero.
 */
package com.fs.tms.ui.scenarios.intra

import android.text.InputFilter
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.text.InputFilterMinMax

class IntraLoadingCmrPage : BasePage() {

    companion object

    private lateinit var weightText : FieldRow
    private lateinit var cmrQuestion : YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // The integer entry is widened to Float, and a null value stays null.
        paramsBuilder.setWeight(weightText.valueInt?.toFloat())
    }

    override fun getMessage(): String {
        // For example, Yes with an empty weight passes the first two checks and returns
        // fill_out_the_form from the weight check.
        if (cmrQuestion.isEmpty()) {
            return getString(R.string.fill_out_the_form)
        } else if (cmrQuestion.isNoSelected) {
            return getString(R.string.missing_cmr_message)
        } else if (weightText.field.isNullValue() || weightText.valueInt == 0) {
            return getString(R.string.fill_out_the_form)
        } else {
            return ""
        }
    }

    override fun onInitialize() {
        weightText = createFieldWithTextRes(R.string.kg, R.string.weight, ScenarioEditText.FieldMode.SMALLINT_POSITIVE).also {
            it.field.filters = arrayOf<InputFilter>(InputFilterMinMax(1, Short.MAX_VALUE.toLong()))
            it.editText.id = 1111
        }
        // weight row, shown only when the CMR is present
        val weightLayout = createLinearLayout(false).also {
            it.addView(createLabel(R.string.weight_from_cmr))
            it.addView(weightText)
        }
        addContentView(createLabel(R.string.cmr_question))
        cmrQuestion = createTextButtonEmpty()
        cmrQuestion.noRadioBtn.setOnClickListener { okDialog(getString(R.string.missing_cmr_message)) }
        cmrQuestion.yesLayout = weightLayout
        cmrQuestion.yesRadioBtn.contentDescription = "intraLoadingCmrPageYesButton"
        cmrQuestion.noRadioBtn.contentDescription = "intraLoadingCmrPageNoButton"
        addContentView(cmrQuestion)
        // The weight row is added after the question so that it sits below it, although it is
        // built first because yesLayout needs it.
        addContentView(weightLayout)
    }
}
