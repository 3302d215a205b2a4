/*
 * Collects the cargo weight. Flags fixed when the page is created can add cargo quantity, box
 * count, and a europallet exchange answer with unloaded and loaded pallet counts. newInstance
 * stores the flags and title in the arguments bundle, and onInitialize reads them back and builds
 * only the matching fields. A disabled flag's lateinit fields are never assigned, and elsewhere
 * they are only touched behind the same flag. getMessage returns a fill-out prompt while any
 * required value is missing, and applyParams copies the entered values into the status-change
 * params builder.
 */
package com.fs.tms.ui.scenarios.pages

import android.os.Bundle
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class WeightAndQuantityPage : BasePage() {

    companion object {
        /**
         * These keys must match the ones read in onInitialize. Without arguments, all three flags
         * fall back to false and the title to the weight prompt.
         */
        fun newInstance(
                withQuantity: Boolean = false,
                withBoxCount: Boolean = false,
                withPallets: Boolean = false,
                titleRes: Int = R.string.enterWeightOfCargoWithColon
        ): WeightAndQuantityPage {
            val page = WeightAndQuantityPage()
            page.arguments = Bundle()
            page.arguments!!.putBoolean("bundle_with_quantity", withQuantity)
            page.arguments!!.putBoolean("bundle_with_pallets", withPallets)
            page.arguments!!.putBoolean("bundle_with_box_count", withBoxCount)
            page.arguments!!.putInt("bundle_with_title", titleRes)

            return page
        }
    }

    /**
     * Only txtWeight is always created; each of the others is assigned only when its flag is set.
     */
    private lateinit var txtWeight: FieldRow
    private lateinit var txtQuantity: FieldRow
    private lateinit var ynExchanged: YesNoRadioView
    private lateinit var txtUnloaded: FieldRow
    private lateinit var txtLoaded: FieldRow
    private lateinit var txtBoxCount: FieldRow

    /**
     * Set from arguments in onInitialize; applyParams and getMessage check them before reading any
     * optional field.
     */
    private var hasQuantity: Boolean = false
    private var hasPallets: Boolean = false
    private var hasBoxCount: Boolean = false

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // The weight is read as an integer and sent as a float, and a null value stays null.
        val weightValue = txtWeight.valueInt
        paramsBuilder.setWeight(weightValue?.toFloat())
        if (hasQuantity)
            paramsBuilder.setCount(txtQuantity.valueInt)
        // This runs after the quantity branch. With both flags on, the count sent stays the cargo
        // quantity; otherwise it is the unloaded pallet count, or null when pallets were not exchanged.
        if (hasPallets) {
            paramsBuilder.setEuropalletsExchange(ynExchanged.getAnswer())
            if (ynExchanged.isYesSelected) {
                if (!hasQuantity) paramsBuilder.setCount(txtUnloaded.valueInt)
                paramsBuilder.setOthersCount(txtLoaded.valueInt)
            } else {
                // Clears the pallet counts so numbers typed before switching to No are not sent.
                if (!hasQuantity) paramsBuilder.setCount(null)
                paramsBuilder.setOthersCount(null)
            }
        }
        if (hasBoxCount)
            paramsBuilder.setBoxCount(txtBoxCount.valueInt)
    }

    override fun getMessage(): String {
        System.out.println("WeightAndQuantityPage#getNotFilledPageAlert")
        //validations if error then show error
        return when {
            // Checks run in order and the first match wins, though every branch gives the same
            // prompt. A weight read as 0, negative or null also fails; for example, 0 gives 0 <=
            // 0.
            txtWeight.isEmpty() -> getString(R.string.fill_out_the_form)
            (txtWeight.valueInt ?: 0) <= 0 -> getString(R.string.fill_out_the_form)
            hasQuantity && txtQuantity.isEmpty() -> getString(R.string.fill_out_the_form)
            hasPallets && ynExchanged.isEmpty() -> getString(R.string.fill_out_the_form)
            // Pallet counts are required only after Yes, matching applyParams, which reads them
            // only in that case.
            hasPallets && ynExchanged.isYesSelected && txtUnloaded.isEmpty() -> getString(R.string.fill_out_the_form)
            hasPallets && ynExchanged.isYesSelected && txtLoaded.isEmpty() -> getString(R.string.fill_out_the_form)
            hasBoxCount && txtBoxCount.isEmpty() -> getString(R.string.fill_out_the_form)
            else -> ""
        }
    }

    override fun onInitialize() {
        // Missing arguments or keys give false, so a page built without newInstance shows only the
        // weight field.
        hasQuantity = arguments?.getBoolean("bundle_with_quantity", false) ?: false
        hasPallets = arguments?.getBoolean("bundle_with_pallets", false) ?: false
        hasBoxCount = arguments?.getBoolean("bundle_with_box_count", false) ?: false


        // Falls back to the weight prompt when no title was stored.
        var titleRes: Int = R.string.enterWeightOfCargoWithColon
        if (arguments != null) {
            titleRes = arguments?.getInt("bundle_with_title", R.string.enterWeightOfCargoWithColon) ?: R.string.enterWeightOfCargoWithColon
        }

        addContentView(createLabel(titleRes))

        txtWeight = createFieldWithTextRes(R.string.kg, R.string.weight, ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
        // The content description gives the field an accessible label, since its visible hint
        // alone may not be announced.
        txtWeight.field.contentDescription = getString(R.string.weight)
        addContentView(txtWeight)

        if (hasQuantity) {
            addContentView(createLabel(R.string.enter_cargo_quantity))

            // Quantity uses INT mode, unlike the other count fields, and getMessage checks only
            // that it is filled, not its sign.
            txtQuantity = createFieldWithTextRes(R.string.pieces, R.string.amount, ScenarioEditText.FieldMode.INT)
            addContentView(txtQuantity)
        }
        if (hasBoxCount) {
            addContentView(createLabel(getString(R.string.number_of_units_loaded)))
            txtBoxCount = createFieldWithTextRes(R.string.pieces, R.string.count, ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
            txtBoxCount.field.contentDescription = getString(R.string.count)
            addContentView(txtBoxCount)
        }

        if (hasPallets) {
            // The pallet count fields are placed in one layout and handed to the yes/no control as
            // its yesLayout, tying them to the Yes answer.
            ynExchanged = createTextButton(R.string.pallets_has_been_exchanged)
            addContentView(ynExchanged)

            val layoutPallets: ViewGroup = createLinearLayout()
            // Both pallet fields share the same hint; the labels added before each one tell them
            // apart.
            txtUnloaded = createFieldWithTextRes(R.string.pieces, R.string.count, ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
            txtLoaded = createFieldWithTextRes(R.string.pieces, R.string.count, ScenarioEditText.FieldMode.SMALLINT_POSITIVE)

            layoutPallets.addView(createLabel(R.string.count_of_pallets_unloaded))
            layoutPallets.addView(txtUnloaded)
            layoutPallets.addView(createLabel(R.string.count_of_pallets_loaded))
            layoutPallets.addView(txtLoaded)

            addContentView(layoutPallets)
            ynExchanged.yesLayout = layoutPallets
        }
    }
}
