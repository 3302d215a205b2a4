/*
 * Loading page that collects cargo weight, free trailer space in LDM and whether the trailer is
 * sealed, with a seal number field under yes. The seal question's listener empties the seal field
 * when no is chosen. getMessage blocks the page until the required values are present, and
 * applyParams passes the weight as a float, LDM as an int and the seal text.
 */
package com.fs.tms.ui.scenarios.overis.loading

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.WidgetFactory
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class WeightPage : BasePage() {

    private lateinit var weightText: FieldRow
    private lateinit var ldmText: FieldRow
    private lateinit var ynSeal: YesNoRadioView
    private lateinit var sealNumbers: ScenarioEditText

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // Both fields are read as numbers; each was created with the SMALLINT_POSITIVE mode in
        // onInitialize.
        paramsBuilder.setWeight(weightText.valueFloat)
        paramsBuilder.setLdms(ldmText.valueInt)
        paramsBuilder.setSealNumber(sealNumbers.getValue())
    }

    override fun getMessage(): String =
        when {
            // Weight, LDM and the seal answer are always required; seal numbers only when yes is
            // chosen. So no with an empty seal field returns an empty string.
            weightText.isEmpty()
                    || ldmText.isEmpty()
                    || ynSeal.isEmpty() -> getString(R.string.fill_out_the_form)
            ynSeal.isYesSelected && sealNumbers.isEmpty() -> getString(R.string.fill_out_the_form)
            else -> ""
        }

    override fun onInitialize() {
        addContentView(createLabel(R.string.weight_from_cmr))
        weightText =
            createFieldWithTextRes(R.string.kg, R.string.weight, ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
        weightText.editText.contentDescription = "weightField"
        addContentView(weightText)

        addContentView(createLabel(R.string.trailerFreeSpace))
        ldmText = createFieldWithText("LDM", "", ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
        ldmText.editText.contentDescription = "ldmField"
        addContentView(ldmText)

        ynSeal = createTextButton(R.string.isSeal)
        ynSeal.yesRadioBtn.contentDescription = "sealYes"
        ynSeal.setOnSelectionChangedListener { checked: Boolean ->
            if (!checked) {
                // Clearing on no means applyParams sends an empty seal value rather than numbers
                // typed before the answer was switched.
                sealNumbers.clear()
            }
        }
        addContentView(ynSeal)
        sealNumbers = createField()
        sealNumbers.contentDescription = "sealField"
        val sealNumbersLayout = createLinearLayout()
        sealNumbersLayout.addView(createLabel(R.string.enter_seals_numbers))
        sealNumbersLayout.addView(sealNumbers)
        // The seal number section is handed to the yes/no widget as its yes layout.
        ynSeal.yesLayout = sealNumbersLayout
        addContentView(sealNumbersLayout)
    }
}
