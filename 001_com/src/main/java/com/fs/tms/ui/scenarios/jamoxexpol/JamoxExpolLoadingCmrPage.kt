/*
 * Asks whether a CMR document is present, with yes, no and local transport options, and collects
 * the CMR weight in a row that stays hidden until yes or local transport is chosen. The page
 * listens to its own option group: each change updates the weight row's visibility and then calls
 * commitParams. applyParams stores the weight and a single document type literal, which
 * JamoxExpolLoading's summary reads back.
 */
package com.fs.tms.ui.scenarios.jamoxexpol

import android.view.View
import android.widget.LinearLayout
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.OptionGroupView
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import eu.zalvelin.fs.commons.text.InputFilterMinMax
import selection.SelectionCallback

class JamoxExpolLoadingCmrPage : BasePage(), SelectionCallback<String> {
    private lateinit var cmrOptions: OptionGroupView
    private lateinit var weightLayout: LinearLayout
    private lateinit var weightText: FieldRow

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // valueInt is nullable; an empty field passes a null weight to the builder.
        val weight = weightText.valueInt
        with(paramsBuilder) {
            setWeight(weight?.toFloat())
            setDocTypes(
                arrayOf(
                    if (cmrOptions.getSelected().equals(
                            getString(R.string.yes),
                            ignoreCase = false
                        )
                    ) "CMR" else "CMR nie wymagane"
                )
            )
        }
    }

    override fun getMessage(): String = when {
        cmrOptions.getSelected() == null -> getString(R.string.selectOneOptions)
        // An empty field counts as 0, so a missing weight and 0 both give the weight message,
        // while 500 passes.
        weightText.field.getValueInt().let { it ?: 0 } <= 0 -> getString(R.string.weight_should_be_correct)
        else -> ""
    }


    override fun onInitialize() {
        addContentView(
            createLabel(R.string.cmr_question)
        )
        cmrOptions = createOptionsFromResIds(arrayOf(R.string.yes, R.string.no, R.string.local_transport))
        cmrOptions.addSelectionListener(this)
        cmrOptions.tag = "cmrq"
        addContentView(cmrOptions)

        weightText = createFieldWithTextRes(R.string.kg, R.string.weight, ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
        // Typed values are limited to 1..32767 (Short.MAX_VALUE).
        weightText.field.filters = arrayOf(InputFilterMinMax(1, Short.MAX_VALUE.toLong()))
        weightText.tag = "weight"

        // The row starts hidden; onSelectionChanged shows it for yes or local transport.
        weightLayout = createLinearLayout(false)
        with(weightLayout) {
            addView(createLabel(R.string.weight_from_cmr))
            addView(weightText)
            visibility = View.GONE
        }

        addContentView(weightLayout)
    }

    override fun onSelectionChanged(selected: String?) {
        when (selected) {
            getString(R.string.yes) -> {
                okDialog(R.string.check_cmr_data)
                weightLayout.visibility = View.VISIBLE
            }

            // "No" shows the hand-written CMR notice and clears the selection, so getMessage keeps
            // reporting a missing choice until yes or local transport is picked.
            getString(R.string.no) -> {
                okDialog(getString(R.string.write_cmr_by_hand))
                cmrOptions.clearCheck()
                weightLayout.visibility = View.GONE
            }

            getString(R.string.local_transport) -> weightLayout.visibility = View.VISIBLE
            else -> weightLayout.visibility = View.GONE
        }
        // Params are committed after every change, including the one that clears the selection on
        // "no".
        commitParams()
    }

    companion object
}
