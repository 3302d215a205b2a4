/*
 * Asks whether the cargo quantity matches the CMR, using a yes/no control that starts with nothing
 * selected. The answer is stored as the checked-goods flag. Choosing No shows a dialog telling the
 * driver to contact the office.
 */
package com.fs.tms.ui.scenarios.matex

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class MatexLoading3Page : BasePage() {
    lateinit var consistentQ: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setCheckedGoods(consistentQ.getAnswer())
    }

    override fun getMessage(): String {
        // Only an unanswered question keeps the prompt, so No still counts as filled in and the
        // dialog is just a notice.
        return if (consistentQ.isEmpty()) getString(R.string.fill_out_the_form) else ""
    }

    override fun onInitialize() {
        addContentView(createLabel(R.string.is_cargo_quanitity_consistent_with_cmr))
        consistentQ = createTextButtonEmpty()
        // A cargo that does not match the CMR has to be reported to the office
        consistentQ.setOnSelectionChangedListener { consistent: Boolean ->
            if (!consistent) {
                okDialog(R.string.contact_the_office)
            }
        }
        addContentView(consistentQ)
    }
}
