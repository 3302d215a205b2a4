/*
 * Shows a page with one required yes/no question about control during unloading. A No answer shows
 * a reminder dialog. Every change, Yes or No, calls commitParams immediately, and applyParams
 * writes the answer to the builder.
 */
package com.fs.tms.ui.scenarios.wega

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class WegaControlPage : BasePage() {

    lateinit var controlQuestion: YesNoRadioView

    override fun getMessage(): String {
        if (controlQuestion.isEmpty())
            return getString(R.string.selectThatUloadWithControl)
        return ""
    }

    override fun onInitialize() {
        controlQuestion = createTextButtonEmpty()
        var page = this
        // Setting the listener before adding the views is harmless, because nothing fires until
        // the user selects.
        controlQuestion.setOnSelectionChangedListener { yes -> onControlSelectionChanged(page, yes) }
        addContentView(createLabel(R.string.unloadingWithControl))
        addContentView(controlQuestion)
    }

    private fun onControlSelectionChanged(page: WegaControlPage, yes: Boolean) {
        if (!yes) {
            page.okDialog(R.string.remeberAboutUnloadingWithoutControl)
        }
        // Runs after the optional dialog on every change, so the params reflect the latest answer
        // without waiting for navigation.
        page.commitParams()
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setUnloadingUnderControl(controlQuestion.getAnswer())
    }
}
