/*
 * Asks whether the goods are damaged, using a yes/no control that starts unselected, and stores
 * the answer as the goods-damaged flag. Here the warning dialog fires on Yes, the opposite of the
 * consistency page.
 */
package com.fs.tms.ui.scenarios.matex

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class MatexLoading4Page : BasePage() {
    lateinit var damagedQ: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setGoodsDamaged(damagedQ.getAnswer())
    }

    override fun getMessage(): String {
        // Both Yes and No clear the prompt; only leaving the question unanswered keeps it.
        return if (damagedQ.isEmpty()) getString(R.string.fill_out_the_form) else ""
    }

    override fun onInitialize() {
        addContentView(createLabel(R.string.IsDamagedGoods))
        damagedQ = createTextButtonEmpty()

        // Damaged goods have to be reported to the office
        damagedQ.setOnSelectionChangedListener { damaged: Boolean ->
            if (damaged) {
                okDialog(R.string.contact_the_office)
            }
        }
        addContentView(damagedQ)
    }
}
