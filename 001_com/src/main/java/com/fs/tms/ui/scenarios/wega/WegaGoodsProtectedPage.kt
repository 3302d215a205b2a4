/*
 * Shows a page with two yes/no questions, both of which must be answered Yes. getMessage walks
 * them in a fixed order: first answer missing, first answer No, second answer missing, second
 * answer No. It returns the first matching prompt, or an empty string. applyParams writes both
 * answers, so the builder can receive No if the page is left unresolved.
 */
package com.fs.tms.ui.scenarios.wega

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class WegaGoodsProtectedPage : BasePage() {

    lateinit var windowsCheckedQuestion: YesNoRadioView
    lateinit var goodsProtectedQuestion: YesNoRadioView

    /**
     * For example, first answer Yes and second empty returns SelectThatCargoIsProtected. Both Yes
     * falls through to the empty string.
     */
    override fun getMessage(): String {

        if (windowsCheckedQuestion.isEmpty())
            return getString(R.string.selectThatYouCheckGlassAndKeys)
        else if (windowsCheckedQuestion.isNoSelected) {
            return getString(R.string.YouHaveToCheckGlassAndProtectKeys)
        } else if (goodsProtectedQuestion.isEmpty()) {
            return getString(R.string.SelectThatCargoIsProtected)
        } else if (goodsProtectedQuestion.isNoSelected)
            return getString(R.string.YouHaveToCheckCargo)

        return ""
    }

    override fun onInitialize() {
        windowsCheckedQuestion = createTextButtonEmpty()
        goodsProtectedQuestion = createTextButtonEmpty()
        addContentView(createLabel(R.string.areGlassAndKeysProtected))
        addContentView(windowsCheckedQuestion)

        addContentView(createLabel(R.string.isCargoProtected))
        addContentView(goodsProtectedQuestion)
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setProtectedKeysAndWindows(windowsCheckedQuestion.getAnswer())
        paramsBuilder.setGoodsProtected(goodsProtectedQuestion.getAnswer())
    }
}
