/*
 * Asks whether the goods were checked. applyParams stores the yes state as the checked flag.
 * getMessage requires an answer and rejects no, so only yes clears it. validateParams ignores its
 * argument and decides from the page's own paramsBuilder.
 */
package com.fs.tms.ui.scenarios.epo

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.logger.LogFacade

class EpoLoadingGoodsAreCheckedPage : BasePage() {

    private lateinit var ynChecked: YesNoRadioView

    override fun onInitialize() {
        //title
        addContentView(createLabel(R.string.WereGoodsChecked))

        //footer
        ynChecked = createTextButtonEmpty()
        ynChecked.yesRadioBtn.contentDescription = "checked_yes"
        addContentView(ynChecked)
    }

    override fun validateParams(params: ChangeRouteEventStatusModel.Data.AdditionalParams): Boolean {
        // Decided by the page's own builder, not by the passed params
        val builder = paramsBuilder
        if (builder != null) {
            val built = builder.build()
            if (built != null) {
                // loadingUnderControl is compared to false, so a null value and true both give
                // false; only an explicit false gives true.
                return built.loadingUnderControl == false
            }
        }
        // A missing builder or a null build result also ends here, giving false.
        return false
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        LogFacade.debug("GoodsAreProtected", "fillParams, builder: $paramsBuilder")
        // isYesSelected is also false while nothing is chosen, but getMessage blocks that state
        // with its own prompt.
        paramsBuilder.setCheckedGoods(ynChecked.isYesSelected)
    }

    override fun getMessage(): String {
        return when {
            ynChecked.isEmpty() -> getString(R.string.CheckThatGoodsAreCheckedAndCounted)
            ynChecked.isNoSelected -> getString(R.string.CheckCargo)
            else -> ""
        }
    }

    companion object
}
