/*
 * Runs a scenario page that asks, in order, for the goods weight, the pallet count, whether the
 * goods are protected and whether loading is under control. Each section stays hidden until the
 * one above it is answered. onInitialize creates the widgets and wires the listeners that reveal
 * the rows. getMessage checks the inputs top to bottom and returns the first error text, or an
 * empty string when every check passes. applyParams copies the answers into the status-change
 * builder, and onDestroyView clears the text listeners that onInitialize set.
 */
package com.fs.tms.ui.scenarios.gwizdek

import android.text.Html
import android.text.InputFilter
import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.text.InputFilterMinMax

class GwizdekWeightPage : BasePage() {

    /**
     * These lateinit fields are assigned in onInitialize, so any member that reads them before it
     * runs throws.
     */
    private lateinit var txtWeight: FieldRow
    private lateinit var txtPallets: FieldRow
    private lateinit var goodsSafeChoice: YesNoRadioView
    private lateinit var underControlChoice: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setWeight(txtWeight.valueFloat)
        paramsBuilder.setCount(txtPallets.valueInt)
        // The protected answer is sent as the localized yes or no text, while the under-control
        // answer is sent as a boolean.
        paramsBuilder.setGoodsProtectedComment(if (goodsSafeChoice.isYesSelected) getString(R.string.choice_yes) else getString(R.string.choice_no))
        paramsBuilder.setLoadingUnderControl(underControlChoice.isYesSelected)
    }

    override fun getMessage(): String {
        // The checks run in display order and the first failing one wins. For example, a filled
        // weight with an empty pallet field returns pallets_count_error, even if both questions
        // are also unanswered.
        return if (txtWeight.field.isNullValue()) {
            getString(R.string.goods_weight_error)
        } else if (txtPallets.field.isNullValue()) {
            getString(R.string.pallets_count_error)
        } else if (goodsSafeChoice.isEmpty()) {
            getString(R.string.SelectThatCargoIsProtected)
        } else if (underControlChoice.isEmpty()) {
            getString(R.string.CheckThatGoodsAreCheckedAndCounted)
        } else {
            ""
        }
    }

    override fun onDestroyView() {
        // This drops the lambdas assigned at the end of onInitialize, which capture the row
        // layouts, before the view is torn down.
        txtWeight.editText.afterTextChangedListener = null
        txtPallets.editText.afterTextChangedListener = null
        super.onDestroyView()
    }

    override fun onInitialize() {
        addContentView(createLabel(R.string.provide_goods_info))

        val weightInput = createFieldWithTextRes(R.string.kg, -1, ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
        // Typed weight is limited to the range 1..32767.
        weightInput.field.setFilters(arrayOf<InputFilter>(InputFilterMinMax(1L, 32767L)))
        this.txtWeight = weightInput
        weightInput.editText.contentDescription = "weightText"

        val weightLabel = createLinearLayout(false)
        weightLabel.addView(createLabel(R.string.goods_weight))
        weightLabel.addView(this.txtWeight)
        addContentView(weightLabel)

        val palletsInput = createFieldWithTextRes(R.string.pieces, -1, ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
        this.txtPallets = palletsInput
        palletsInput.editText.contentDescription = "palletsText"

        val palletsLabel = createLinearLayout(false)
        palletsLabel.addView(createLabel(R.string.pallets_count))
        palletsLabel.addView(this.txtPallets)
        addContentView(palletsLabel)
        // This row starts hidden, as do the two question rows. The listeners at the end of
        // onInitialize only ever make rows visible, so clearing a field later does not hide them
        // again.
        palletsLabel.visibility = View.GONE

        val goodsSafeQuestion = createLinearLayout(true)
        goodsSafeQuestion.addView(createLabel(R.string.AreGoodsProtected))
        this.goodsSafeChoice = createTextButtonEmpty()
        goodsSafeChoice.yesRadioBtn.contentDescription = "goodsProtectedYes"
        goodsSafeChoice.noRadioBtn.contentDescription = "goodsProtectedNo"
        goodsSafeQuestion.addView(this.goodsSafeChoice)
        addContentView(goodsSafeQuestion)
        goodsSafeQuestion.visibility = View.GONE

        val underControlQuestion = createLinearLayout(true)
        underControlQuestion.addView(createLabel(getString(R.string.goods_loading_question)))
        this.underControlChoice = createTextButtonEmpty()
        // A change is also pushed straight into the page's builder and the scenario is told its
        // pages changed. Both are null-safe calls, so neither happens while the builder or
        // scenario is null.
        underControlChoice.setOnSelectionChangedListener { checked -> paramsBuilder?.setLoadingUnderControl(checked); scenario?.notifyPagesChanged() }
        underControlChoice.yesRadioBtn.contentDescription = "underControlYes"
        underControlChoice.noRadioBtn.contentDescription = "underControlNo"
        underControlQuestion.addView(this.underControlChoice)
        addContentView(underControlQuestion)
        underControlQuestion.visibility = View.GONE

        // each section is shown once the previous one has been filled in
        this.txtWeight.editText
                .afterTextChangedListener = { text -> if (text.isNotEmpty()) palletsLabel.visibility = View.VISIBLE }
        this.txtPallets.editText
                .afterTextChangedListener = { text -> if (text.isNotEmpty()) goodsSafeQuestion.visibility = View.VISIBLE }
        goodsSafeChoice
                .setOnSelectionChangedListener { checked ->
                    underControlQuestion.visibility = View.VISIBLE
                    if (!checked) {
                        // A No answer shows two dialogs in sequence: first the contact message,
                        // then, after its OK, the CMR header and the company info joined by an
                        // HTML line break.
                        okDialog(getString(R.string.contact_dispatcher_message)) { dialog, _ ->
                            dialog.dismiss()
                            okDialog(Html.fromHtml(getString(R.string.cmr_header) + "<br>" + getString(R.string.gwizdek_company_info)))
                        }
                    }
                }
    }
}
