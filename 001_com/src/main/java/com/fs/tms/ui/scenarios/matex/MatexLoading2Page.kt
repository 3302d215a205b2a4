/*
 * This is the second Matex loading page. It asks how much pallet space there is as a whole number
 * and writes that value into the event's europallets count.
 */
package com.fs.tms.ui.scenarios.matex

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText

class MatexLoading2Page : BasePage() {
    /**
     * Set in onInitialize, so applyParams and getMessage must only run after initialization.
     */
    private lateinit var pallets: FieldRow

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setEuropalletsCount(pallets.valueInt)
    }

    override fun getMessage(): String {
        // Returns the fill-out prompt while the field is empty, and an empty string once any
        // number is entered.
        return if (pallets.isEmpty()) getString(R.string.fill_out_the_form) else ""
    }

    override fun onInitialize() {
        addContentView(createLabel(R.string.how_much_pallet_space))
        pallets = createFieldWithTextRes(
            R.string.pieces,
            R.string.amount,
            ScenarioEditText.FieldMode.INT
        )
        addContentView(pallets)
    }
}
