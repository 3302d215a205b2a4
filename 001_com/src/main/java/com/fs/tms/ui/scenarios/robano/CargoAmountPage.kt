/*
 * Builds a cargo amount form of three positive small-integer fields (weight in kilograms, pallet
 * count and box count), each shown under its own label. When applyParams is called, it copies
 * their current values into the status-change parameters builder.
 */
package com.fs.tms.ui.scenarios.robano

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText

class CargoAmountPage : BasePage() {

    private lateinit var weight: FieldRow
    private lateinit var palletsQuantity: FieldRow
    private lateinit var boxesQuantity: FieldRow

    override fun onInitialize() {
        weight = createFieldWithTextRes(R.string.kg
                , mode = ScenarioEditText.FieldMode.SMALLINT_POSITIVE
        )
        palletsQuantity = createFieldWithTextRes(R.string.pieces
                , mode = ScenarioEditText.FieldMode.SMALLINT_POSITIVE
        )
        boxesQuantity = createFieldWithTextRes(R.string.pieces
                , mode = ScenarioEditText.FieldMode.SMALLINT_POSITIVE
        )
        addViews(
            createLabel(R.string.cargo_weight), weight
            , createLabel(R.string.pallets_quantity), palletsQuantity
            , createLabel(R.string.boxes_quantity_comment), boxesQuantity
        )
    }

    /**
     * Always returns an empty message, whatever was entered, so this page sets no condition on its
     * fields.
     */
    override fun getMessage(): String =
        ""

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
            // Weight is read as a float even though its field uses the same small-integer mode as
            // the two counts, which are read as ints.
            paramsBuilder.setWeight(weight.valueFloat)
            paramsBuilder.setEuropalletsCount(palletsQuantity.valueInt)
            paramsBuilder.setBoxCount(boxesQuantity.valueInt)
    }

}
