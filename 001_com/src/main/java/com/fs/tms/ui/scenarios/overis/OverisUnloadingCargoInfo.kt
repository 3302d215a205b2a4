/*
 * Shows a page that collects the CMR weight in kilograms and the free trailer space in LDM, both
 * as positive small-integer fields. getMessage requires both fields, and applyParams copies them
 * into the params builder.
 */
package com.fs.tms.ui.scenarios.overis

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText

class OverisUnloadingCargoInfo : BasePage() {
    private lateinit var weightField: FieldRow
    private lateinit var ldmField: FieldRow

    override fun onInitialize() {
        with(this) {
            addContentView(createLabel(R.string.weight_from_cmr))
            weightField =
                createFieldWithTextRes(R.string.kg, R.string.weight, ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
            addContentView(weightField)

            addContentView(createLabel(getString(R.string.trailerFreeSpace)))
            ldmField = createFieldWithText("LDM", "", ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
            addContentView(ldmField)
        }
    }

    override fun getMessage(): String = if (weightField.isEmpty() || ldmField.isEmpty()) getString(R.string.fill_out_the_form) else ""

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        with(paramsBuilder) {
            // The weight is read as a float and LDM as an int, though both fields use the same
            // SMALLINT_POSITIVE mode.
            setWeight(weightField.valueFloat)
            setLdms(ldmField.valueInt)
        }
    }
}
