/*
 * Asks whether package quantities, weight and temperature match the event, and writes the answers
 * into the shared params builder. The package rows are rebuilt on every refresh from the
 * packagesQuantity list already in the builder. Then applyParams replaces that list with either an
 * empty array or one "content, value" string per row. The entered weight is checked against the
 * total weight of the event's products.
 */
package com.fs.tms.ui.scenarios.slexpress.loading

import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.fs.activities.R
import com.fs.tms.data.local.Event
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class PackagingQuantityPage : BasePage() {

    /**
     * The sum of the positive product weights from the Event argument, filled once in
     * onInitialize.
     */
    private var totalWeight: Float = 0f
    private lateinit var quantityQuestion: YesNoRadioView
    private lateinit var quantitiesLayout: ViewGroup
    private lateinit var weightQuestion: FieldRow
    private lateinit var temperatureQuestion: YesNoRadioView

    /**
     * One input per packagesQuantity entry, recreated on each refresh.
     */
    private var packageRows: MutableList<FieldRow> = mutableListOf()

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setWeight(weightQuestion.valueFloat)
        paramsBuilder.setQuantityEqual(quantityQuestion.isYesSelected)
        paramsBuilder.setTemperatureEqual(temperatureQuestion.isYesSelected)
        // Yes means the quantities match, so no per-package counts are sent.
        if (quantityQuestion.isYesSelected) {
            paramsBuilder.packagesQuantity = arrayOf()
        } else {
            // With a row content of "Box" and a value of "3", this yields "Box, 3".
            paramsBuilder.packagesQuantity = packageRows
                .map { row -> "${row.content}, ${row.value}" }
                .toTypedArray()
        }
    }

    override fun getMessage(): String =
        if (quantityQuestion.isEmpty() || temperatureQuestion.isEmpty() || weightQuestion.isEmpty() || weightQuestion.valueFloat == null) getString(
            R.string.fill_out_the_form
        ) else if (quantityQuestion.isNoSelected && !packageRows.isEmpty() && packageRows.any { row -> row.isEmpty() }) getString(
            R.string.fill_out_the_form
        ) else ""

    override fun onInitialize() {
        // Runs first so that the total-weight label below shows the summed value.
        loadTotalWeight()
        addContentView(createLabel(getString(R.string.quantityQuestion)))
        quantityQuestion = createTextButtonEmpty()
        addContentView(quantityQuestion)
        quantitiesLayout = createLinearLayout(true)
        addContentView(quantitiesLayout)
        quantityQuestion.noLayout = quantitiesLayout
        weightQuestion = createTextWithField(R.string.weightQuestion, R.string.kg, ScenarioEditText.FieldMode.INT)
        weightQuestion.field.imeOptions = EditorInfo.IME_ACTION_DONE
        weightQuestion.field.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && weightQuestion.valueFloat != totalWeight) {
                this.okDialog(R.string.weightDiscrepancy)
            }
        }
        addContentView(weightQuestion)
        addContentView(createLabel(getString(R.string.totalWeight, totalWeight.toString())))

        addContentView(createLabel(R.string.temperatureEqualQuestion))
        temperatureQuestion = createTextButtonEmpty()
        temperatureQuestion.setOnSelectionChangedListener {
            // Choosing No asks whether the shipper was informed. Answering yes clears the
            // temperature answer.
            if (!it) {
                yesNoDialog(getString(R.string.isShipperInformed), yesListener = { _, _ ->
                    temperatureQuestion.resetSelection()
                })
            }
        }
        addContentView(temperatureQuestion)
    }

    override fun refresh() {
        super.refresh()
        quantitiesLayout.removeAllViews()
        quantitiesLayout.addView(createLabel(R.string.packagingTypeQuestion))
        // Old rows are dropped so that repeated refreshes don't duplicate inputs. If the builder
        // or its list is null, only the label remains.
        packageRows.clear()
        paramsBuilder?.packagesQuantity?.forEach { pkg ->
            val row = createLinearLayout(false)
            val field = createTextInput(
                pkg, "${getString(R.string.pieces)}", ScenarioEditText.FieldMode.INT
            )
            row.addView(field)
            quantitiesLayout.addView(row)
            packageRows.add(field)
        }
    }

    private fun loadTotalWeight() {
        val event = (arguments?.getSerializable("Event") as Event)
        for (product in event.products) {
            // Weights of zero or less are skipped. For example, 10, -1 and 2.5 sum to 12.5.
            if (product.weight > 0) {
                totalWeight += product.weight
            }
        }
    }
}
