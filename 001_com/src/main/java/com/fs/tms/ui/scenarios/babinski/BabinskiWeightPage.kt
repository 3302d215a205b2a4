/*
 * A loading page that collects goods weight, pallet count and two yes/no answers, revealing each
 * section only after the one before it gets input. Typing a weight shows pallets, typing pallets
 * shows the protection question, and any protection answer shows the under-control question.
 * getMessage checks the fields in that same order, and applyParams copies them into the params
 * builder. The text listeners set in onInitialize capture the layouts and are cleared in
 * onDestroy.
 */
package com.fs.tms.ui.scenarios.babinski

import android.content.DialogInterface
import android.text.InputFilter
import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.text.InputFilterMinMax
import androidx.core.text.HtmlCompat

class BabinskiWeightPage : BasePage() {
    /**
     * Both numeric rows are built in SMALLINT_POSITIVE mode; only the weight row also gets a
     * min/max input filter.
     */
    private lateinit var txtWeight: FieldRow
    private lateinit var txtPallets: FieldRow
    private lateinit var goodsSafeChoice: YesNoRadioView
    private lateinit var underControlChoice: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setWeight(txtWeight.valueFloat)
        paramsBuilder.setCount(txtPallets.valueInt)
        // The protection answer is sent as localized yes or no text, while the under-control
        // answer is sent as a plain boolean.
        paramsBuilder.setGoodsProtectedComment(
            if (goodsSafeChoice.isYesSelected) getString(R.string.choice_yes) else getString(
                R.string.choice_no
            )
        )
        paramsBuilder.setLoadingUnderControl(underControlChoice.isYesSelected)
    }

    override fun getMessage(): String {
        // Returns the first failing check in display order, so the user sees the error for the
        // earliest unfinished section; an empty string means the page is valid.
        if (txtWeight.field.isNullValue())
            return getString(R.string.goods_weight_error)

        if (txtPallets.field.isNullValue())
            return getString(R.string.pallets_count_error)

        if (goodsSafeChoice.isEmpty())
            return getString(R.string.SelectThatCargoIsProtected)

        if (underControlChoice.isEmpty())
            return getString(R.string.CheckThatGoodsAreCheckedAndCounted)

        return ""
    }

    public override fun onDestroy() {
        // Listeners are cleared before super.onDestroy so the edit texts no longer hold lambdas
        // that capture this page's layouts.
        txtWeight.editText.afterTextChangedListener = null
        txtPallets.editText.afterTextChangedListener = null
        super.onDestroy()
    }

    override fun onInitialize() {
        val goodsInfoText = createLabel(R.string.provide_goods_info)
        addContentView(goodsInfoText)

        txtWeight =
            createFieldWithTextRes(R.string.kg, -1, ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
        // The bounds passed are 1 and Short.MAX_VALUE (32767); the pallets field gets no such
        // filter.
        txtWeight.field.filters = arrayOf<InputFilter>(
            InputFilterMinMax(1, Short.MAX_VALUE.toLong())
        )
        txtWeight.editText.contentDescription = "weightText"
        val weightLayout = createLinearLayout(false)
        weightLayout.addView(createLabel(R.string.goods_weight))
        weightLayout.addView(txtWeight)
        addContentView(weightLayout)

        txtPallets =
            createFieldWithTextRes(R.string.pieces, -1, ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
        txtPallets.editText.contentDescription = "palletsText"
        val palletsLayout = createLinearLayout(false)
        palletsLayout.addView(createLabel(R.string.pallets_count))
        palletsLayout.addView(txtPallets)
        addContentView(palletsLayout)
        // GONE sections stay in the view tree but take no space until a listener reveals them.
        palletsLayout.setVisibility(View.GONE)

        val protectedLayout = createLinearLayout(true)
        protectedLayout.addView(createLabel(R.string.AreGoodsProtected))
        goodsSafeChoice = createTextButtonEmpty()
        goodsSafeChoice.apply {
            yesRadioBtn.contentDescription = "goodsProtectedYes"
            noRadioBtn.contentDescription = "goodsProtectedNo"
        }
        protectedLayout.addView(goodsSafeChoice)
        addContentView(protectedLayout)
        protectedLayout.setVisibility(View.GONE)

        val goodsCheckedLayout = createLinearLayout(true)
        goodsCheckedLayout.addView(createLabel(getString(R.string.goods_loading_question)))
        underControlChoice = createTextButtonEmpty()
        // A no here only shows a notice and does not block the page, because getMessage checks
        // only that some answer exists.
        underControlChoice.setOnSelectionChangedListener { ok ->
            if (!ok) {
                okDialog(R.string.loading_missing_presence)
            }
        }
        underControlChoice.apply {
            yesRadioBtn.contentDescription = "underControlYes"
            noRadioBtn.contentDescription = "underControlNo"
        }
        goodsCheckedLayout.addView(underControlChoice)
        addContentView(goodsCheckedLayout)
        goodsCheckedLayout.setVisibility(View.GONE)

        // Reveals are one-way: clearing the text later does not hide the section again.
        txtWeight.editText.afterTextChangedListener = { text ->
            if (text.isNotEmpty()) {
                palletsLayout.setVisibility(
                    View.VISIBLE
                )
            }
        }

        txtPallets.editText.afterTextChangedListener = { text ->
            if (text.isNotEmpty()) {
                protectedLayout.setVisibility(
                    View.VISIBLE
                )
            }
        }

        goodsSafeChoice.setOnSelectionChangedListener { ok ->
            goodsCheckedLayout.setVisibility(
                View.VISIBLE
            )
            // Answering no opens the dispatcher message. Its button dismisses it and opens a
            // second dialog with the CMR header and the company info, joined by an HTML line break
            // and parsed with flag 0 (legacy mode).
            if (!ok) {
                okDialog(
                    getString(R.string.contact_dispatcher_message),
                    DialogInterface.OnClickListener { di, _ ->
                        di.dismiss()
                        okDialog(
                            HtmlCompat.fromHtml(
                                getString(R.string.cmr_header) + "<br>" + getString(R.string.babinski_company_info),
                                0
                            )
                        )
                    }
                )
            }
        }
    }
}
