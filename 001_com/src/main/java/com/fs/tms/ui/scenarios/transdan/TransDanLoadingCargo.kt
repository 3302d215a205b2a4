/*
 * Collects cargo data for loading: weight, pallet count, visible damage and whether the goods are
 * protected. The sections appear one after another: text in the weight field shows the pallet row,
 * text in the pallet field shows the damage question, and any damage answer shows the protection
 * question; nothing hides them again if text is later cleared. getMessage checks the fields in
 * that same order, applyParams copies them into the params builder, and onDestroyView drops the
 * text listeners that hold these layouts.
 */
package com.fs.tms.ui.scenarios.transdan

import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.text.InputFilterMinMax
import androidx.core.text.HtmlCompat

class TransDanLoadingCargo : BasePage() {
    private lateinit var txtWeight: FieldRow
    private lateinit var txtPallets: FieldRow
    private lateinit var goodsDamage: YesNoRadioView
    private lateinit var goodsSafeChoice: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setWeight(txtWeight.valueFloat)
        paramsBuilder.setCount(txtPallets.valueInt)
        paramsBuilder.setGoodsDamaged(goodsDamage.getAnswer())
        // Stored as the localized yes or no text rather than a boolean; an unanswered choice also
        // maps to the no text, which getMessage reports through goodsSafeChoice.isEmpty().
        paramsBuilder.setGoodsProtectedComment(
            if (goodsSafeChoice.isYesSelected) getString(R.string.choice_yes) else getString(
                R.string.choice_no
            )
        )
    }

    override fun getMessage(): String {
        return when {
            txtWeight.field.isNullValue() -> getString(R.string.goods_weight_error)
            txtPallets.field.isNullValue() -> getString(R.string.pallets_count_error)
            goodsDamage.isEmpty() -> getString(R.string.selectThatCargoDamage)
            goodsSafeChoice.isEmpty() -> getString(R.string.SelectThatCargoIsProtected)
            else -> ""
        }
    }

    /**
     * The listeners close over layouts built in onInitialize, so they are cleared before the views
     * are torn down.
     */
    override fun onDestroyView() {
        txtWeight.editText.afterTextChangedListener = null
        txtPallets.editText.afterTextChangedListener = null
        super.onDestroyView()
    }

    override fun onInitialize() {
        val header = createLabel(R.string.provide_goods_info)
        addContentView(header)

        txtWeight = createFieldWithTextRes(
            R.string.kg,
            -1,
            ScenarioEditText.FieldMode.SMALLINT_POSITIVE
        ).apply {
            // Weight input is bounded to 1 through 32767, the largest signed 16-bit value; the
            // pallet field below gets no such filter.
            field.filters = arrayOf(InputFilterMinMax(1, 32767))
            editText.contentDescription="weightText"
        }

        //Add weight text
        addContentView(
            createLinearLayout(false).apply {
                addView(createLabel(R.string.goods_weight))
                addView(txtWeight)
            }
        )

        txtPallets = createFieldWithTextRes(
            R.string.pieces,
            -1,
            ScenarioEditText.FieldMode.SMALLINT_POSITIVE
        ).apply {
            editText.contentDescription="palletsText"
        }

        val palletLayout = createLinearLayout(false).apply {
            addView(createLabel(R.string.pallets_count))
            addView(txtPallets)
        }
        addContentView(palletLayout)
        // Hidden until weight is entered; the damage and protection rows below start hidden the
        // same way.
        palletLayout.visibility = View.GONE

        val damagedLayout = createLinearLayout(true).apply {
            addView(createLabel(R.string.isCargoDamageVisible))
        }.also { layout ->
            goodsDamage = createTextButtonEmpty().apply {
                yesRadioBtn.contentDescription="goodsDamageYes"
                noRadioBtn.contentDescription="goodsDamageNO"
            }
            layout.addView(goodsDamage)
        }
        addContentView(damagedLayout)
        damagedLayout.visibility = View.GONE

        val protectedLayout = createLinearLayout(true).apply {
            addView(createLabel(R.string.AreGoodsProtected))
        }.also { layout ->
            goodsSafeChoice = createTextButtonEmpty().apply {
                yesRadioBtn.contentDescription="goodsProtectedYes"
                noRadioBtn.contentDescription="goodsProtectedNo"
            }
            layout.addView(goodsSafeChoice)
        }
        addContentView(protectedLayout)
        protectedLayout.visibility = View.GONE

        //listeners
        txtWeight.editText.afterTextChangedListener = {
            if (it.isNotEmpty()) {
                palletLayout.visibility = View.VISIBLE
            }
        }

        txtPallets.editText.afterTextChangedListener = {
            if (it.isNotEmpty()) {
                damagedLayout.visibility = View.VISIBLE
            }
        }

        // Either answer reveals the protection question; a Yes, meaning damage is visible, also
        // tells the user to contact the dispatcher.
        goodsDamage.setOnSelectionChangedListener {
            protectedLayout.visibility = View.VISIBLE
            if (it) okDialog(getString(R.string.contact_dispatcher_message))
        }

        goodsSafeChoice.setOnSelectionChangedListener {
            // Only a No starts the chain: after the dispatcher dialog is dismissed, a second
            // dialog shows the CMR header and company info parsed as HTML with flag 0, the legacy
            // mode, and <br> splits them onto two lines.
            if (!it) {
                okDialog(getString(R.string.contact_dispatcher_message)) { _, _ ->
                    okDialog(HtmlCompat.fromHtml(
                        "${getString(R.string.cmr_header)}<br>${getString(R.string.transdan_company_info)}", 0))
                }
            }
        }
    }
}
