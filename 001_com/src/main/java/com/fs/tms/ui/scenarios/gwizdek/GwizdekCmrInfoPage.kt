/*
 * Shows CMR loading instructions plus a quantity-check question that stays hidden until the driver
 * answers yes to a dialog on submit or exit. The question's visibility is the page's only state.
 * While it is GONE, onSubmit and setLoading show the dialog instead of continuing. Once it is
 * VISIBLE, both defer to the base class. applyParams writes nothing.
 */
package com.fs.tms.ui.scenarios.gwizdek

import android.content.DialogInterface
import android.text.Html
import android.view.View
import android.widget.TextView
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

internal class GwizdekCmrInfoPage : BasePage() {
    private lateinit var quantityCheckYesNo: YesNoRadioView
    private lateinit var goodsVerificationText: TextView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {

    }

    override fun validateParams(params: ChangeRouteEventStatusModel.Data.AdditionalParams): Boolean {
        // A null loadingUnderControl counts as valid; only an explicit false fails.
        return params.loadingUnderControl ?: true
    }

    /**
     * Blocks only while the question is visible and answered no or left empty; while it is hidden,
     * this always returns an empty string.
     */
    override fun getMessage(): String = if (quantityCheckYesNo.visibility == View.VISIBLE &&
            (quantityCheckYesNo.isNoSelected || quantityCheckYesNo.isEmpty())
        )
            getString(R.string.goods_verification_message)
        else
            ""

    override fun onSubmit() {
        if (quantityCheckYesNo.visibility == View.GONE) {
            // On the first submit, yes reveals the question without submitting, so the driver must
            // answer and submit again; no closes the dialog and does nothing else.
            yesNoDialog(
                getString(R.string.loading_absent_question),
                { _, _ -> goodsVerificationText.visibility = View.VISIBLE; quantityCheckYesNo.visibility = View.VISIBLE },
                { _: DialogInterface?, _: Int -> })
        } else {
            super.onSubmit()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // Both dialog answers end in confirmExit, yes after revealing the question. The isLoading
        // argument is not used in this branch.
        if (quantityCheckYesNo.visibility == View.GONE) {
            yesNoDialog(
                getString(R.string.loading_absent_question),
                { _, _ ->
                    goodsVerificationText.visibility = View.VISIBLE
                    quantityCheckYesNo.visibility = View.VISIBLE
                    confirmExit()
                },
                { _, _ -> confirmExit() }
            )
        } else {
            super.setLoading(isLoading)
        }
    }

    override fun onInitialize() {
        val title = createLabel(R.string.goods_loading_header)
        addContentView(title)

        val label = createLabel(R.string.write_goods_info_to_cmr)
        addContentView(label)

        // Html.fromHtml turns markup in the string resource into styled text for the label.
        val sp = Html.fromHtml(getString(R.string.gwizdek_not_present_info))
        addContentView(createLabel(sp))

        goodsVerificationText = createLabel(R.string.goods_verification_question)
        goodsVerificationText.visibility = View.GONE
        addContentView(goodsVerificationText)

        quantityCheckYesNo = createTextButtonEmpty().also {
            // Fixed content descriptions identify the yes and no buttons.
            it.yesRadioBtn.contentDescription = "quantityYes"
            it.noRadioBtn.contentDescription = "quantityNo"
            it.setOnSelectionChangedListener { isYes ->
                if (!isYes) {
                    okDialog(R.string.goods_verification_message)
                }
            }
            it.visibility = View.GONE
        }
        addContentView(quantityCheckYesNo)
    }
}
