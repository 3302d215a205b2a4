/*
 * Asks three yes/no questions about whether goods were checked, protected or damaged, and passes
 * each answer to the matching AdditionalParams setter. Any unanswered question makes getMessage
 * return fill_out_the_form.
 */
package com.fs.tms.ui.scenarios.foltrans

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class FoltransProtectedPage : BasePage() {
    lateinit var goodsProtectedQ: YesNoRadioView
    lateinit var goodsDamagedQ: YesNoRadioView
    lateinit var goodsCheckedQ: YesNoRadioView

    override fun getMessage(): String {
        return if (goodsCheckedQ.isEmpty() ||
            goodsProtectedQ.isEmpty() ||
            goodsDamagedQ.isEmpty()
        ) getString(R.string.fill_out_the_form)
        else ""
    }

    override fun applyParams(paramsBuilder: AdditionalParams.Builder) {
        paramsBuilder.setCheckedGoods(goodsCheckedQ.getAnswer())
        paramsBuilder.setGoodsProtected(goodsProtectedQ.getAnswer())
        paramsBuilder.setGoodsDamaged(goodsDamagedQ.getAnswer())
    }

    override fun onInitialize() {
        // The views are created first, so the lateinit fields are set before any of them is added.
        goodsCheckedQ = createTextButtonEmpty()
        goodsProtectedQ = createTextButtonEmpty()
        goodsDamagedQ = createTextButtonEmpty()

        // Each label is added just before its question, so the on-page order is checked,
        // protected, damaged.
        addContentView(createLabel(R.string.WereGoodsChecked))
        addContentView(goodsCheckedQ)
        addContentView(createLabel(R.string.AreGoodsProtected))
        addContentView(goodsProtectedQ)
        addContentView(createLabel(R.string.IsDamagedGoods))
        addContentView(goodsDamagedQ)
    }

}
