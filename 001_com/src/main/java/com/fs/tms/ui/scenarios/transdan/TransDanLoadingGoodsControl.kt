/*
 * Shows a page that asks whether loading was under control and whether the goods were verified,
 * with the second question hidden until the first gets any answer. A Yes to the first question
 * sets loadingUnderControl to true at once. A No starts a dialog chain: an info dialog, then a
 * yes/no question. That chain sets false only when the question is confirmed, and otherwise shows
 * the info dialog again. getMessage reads loadingUnderControl rather than the first radio, and
 * applyParams copies the flag and the second answer into the builder.
 */
package com.fs.tms.ui.scenarios.transdan

import android.content.DialogInterface
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class TransDanLoadingGoodsControl : BasePage() {

    private lateinit var loadingCheck: YesNoRadioView
    private lateinit var goodsCountCheck: YesNoRadioView
    /**
     * Stays null until resolved: a Yes answer sets true directly, and false is set only by
     * onLoadingAbsentConfirmed.
     */
    private var loadingUnderControl: Boolean? = null;

    /**
     * Returns the prompt for the first unresolved step, checking loading before verification. For
     * example, a user who picked No but has not yet confirmed the dialog chain still sees
     * selectGoodsLoading, because the flag is still null.
     */
    override fun getMessage(): String {
        if (loadingUnderControl == null)
            return getString(R.string.selectGoodsLoading)
        // Only emptiness is checked here, so a No answer to verification still clears this prompt.
        if (goodsCountCheck.isEmpty())
            return getString(R.string.selectGoodsVerification)

        return ""
    }

    override fun onInitialize() {
        var layout = createLinearLayout(true);
        layout.addView(createLabel(getString(R.string.goods_loading_question)))
        loadingCheck = createTextButtonEmpty()
        loadingCheck.yesRadioBtn.contentDescription = "loadingCheckYes"
        loadingCheck.noRadioBtn.contentDescription = "loadingCheckNo"
        layout.addView(loadingCheck)
        addContentView(layout)

        val nestedPage: LinearLayout = createLinearLayout(true);

        nestedPage.addView(createLabel(getString(R.string.goods_verification_question)))
        goodsCountCheck = createTextButtonEmpty()
        goodsCountCheck.yesRadioBtn.contentDescription = "goodCountCheckYes"
        goodsCountCheck.noRadioBtn.contentDescription = "goodCountCheckNo"
        nestedPage.addView(goodsCountCheck)

        addContentView(nestedPage)

        // The goods verification question is shown once the loading question has been answered
        nestedPage.visibility = GONE;

        // nestedPage is captured here so the loading listener can reveal it later.
        loadingCheck.setOnSelectionChangedListener { yes -> onLoadingChecked(nestedPage, this, yes) }
        goodsCountCheck.setOnSelectionChangedListener { yes -> onGoodsCountChecked(this, yes) }
    }

    private fun onLoadingChecked(nestedPage: LinearLayout, page: TransDanLoadingGoodsControl, yes: Boolean) {
        // Any answer reveals the verification question, whether it is Yes or No.
        nestedPage.visibility = VISIBLE;
        if (yes) {
            page.loadingUnderControl = true
        } else {

            // The flag is left untouched; only the dialog chain can set it to false.
            page.showGoodsInfoDialog()
        }

    }

    private fun onGoodsCountChecked(page: TransDanLoadingGoodsControl, yes: Boolean) {
        if (!yes) {
            // The dialog is advisory only, and the No answer stays stored for applyParams.
            page.okDialog(page.getString(R.string.contact_dispatcher_message), { di, pos -> dismissDialog(di, pos) })
        }
    }

    private fun dismissDialog(di: DialogInterface, pos: Int) {
        di.dismiss()
    }

    private fun showGoodsInfoDialog() {
        var page = this;
        // The text joins two string resources with a newline.
        okDialog(text = page.getString(R.string.write_goods_info_to_cmr) + '\n' + page.getString(R.string.transdan_company_info2), yesListener = { di, pos ->
            onGoodsInfoConfirmed(
                page,
                di,
                pos
            )
        })

    }

    private fun onGoodsInfoConfirmed(page: TransDanLoadingGoodsControl, di: DialogInterface, pos: Int) {
        // Closes the info dialog before the follow-up yes/no question opens.
        di?.dismiss()
        page.yesNoDialog(page.getString(R.string.loading_absent_question),
            { di, pos ->
                onLoadingAbsentConfirmed(page, di, pos)
            },
            { di, pos ->
                onLoadingAbsentDenied(page, di, pos)
            })
    }

    private fun onLoadingAbsentConfirmed(page: TransDanLoadingGoodsControl, di: DialogInterface, pos: Int) {
        page.loadingUnderControl = false
    }

    // Shows the goods info dialog again until the question is confirmed
    private fun onLoadingAbsentDenied(page: TransDanLoadingGoodsControl, di: DialogInterface, pos: Int) {
        page.showGoodsInfoDialog()
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // May pass null if the dialog chain was never confirmed.
        paramsBuilder.setLoadingUnderControl(loadingUnderControl)
        paramsBuilder.setCheckedGoods(goodsCountCheck.getAnswer())
    }
}
