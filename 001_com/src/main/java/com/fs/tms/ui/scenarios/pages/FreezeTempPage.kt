/*
 * Builds a page asking whether the freezer is on and, if it is, for a signed decimal temperature
 * in degrees Celsius. The temperature row is handed to freezerField as its yesLayout. getMessage
 * returns one generic fill-out message for any gap, and applyParams maps the answers onto the
 * builder.
 */
package com.fs.tms.ui.scenarios.pages

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.DimensionUtils
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class FreezeTempPage : BasePage() {
    private lateinit var freezerField: YesNoRadioView
    private lateinit var temperatureField: FieldRow

    override fun onInitialize() {
        addContentView(createLabel(R.string.is_freezer_turned_on))
        freezerField = createTextButtonEmpty()
        addContentView(freezerField)

        // Unlike the europallet pages, this layout is not hidden here; it is added with
        // matchWidthParams.
        val temperatureLayout = createLinearLayout()
        temperatureLayout.addView(createLabel(R.string.enter_temp))
        temperatureField = createFieldWithText(
            content = "\u00b0C",
            hint = getString(R.string.temperature),
            mode = ScenarioEditText.FieldMode.FLOAT_SIGNED
        )
        temperatureLayout.addView(temperatureField)
        freezerField.yesLayout = temperatureLayout
        addContentView(temperatureLayout, DimensionUtils.matchWidthParams())
    }

    override fun getMessage(): String {
        if (freezerField.isEmpty())
            return getString(R.string.fill_out_the_form)
        if (freezerField.isYesSelected && (temperatureField.isEmpty()))
            return getString(R.string.fill_out_the_form)
        return ""
    }

    /**
     * With no answer, only freezer is set to null and temperature is left as the builder holds it.
     * A no answer clears temperature, and a yes sends temperatureField.valueFloat.
     */
    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        if (freezerField.isEmpty())
            paramsBuilder.setFreezer(null)
        else {
            paramsBuilder.setFreezer(freezerField.isYesSelected)
            if (freezerField.isYesSelected)
                paramsBuilder.setTemperature(temperatureField.valueFloat)
            else
                paramsBuilder.setTemperature(null)
        }
    }
}
