/*
 * Shows the work-safety checklist as HTML text followed by a right-aligned yes/no control.
 * getMessage returns the safety warning unless Yes is chosen, so No and no answer both count as
 * unfinished. Choosing No also shows the same warning in a dialog at once. The answer itself is
 * never added to the status-change params.
 */
package com.fs.tms.ui.scenarios.pages

import android.text.Spanned
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

/**
 * Shows the work safety check list with a yes/no answer
 */
class WorkSafetyPage : BasePage() {

    companion object

    private lateinit var yesOrNo: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
    }

    override fun getMessage(): String {
        return if (yesOrNo.isNoSelected || yesOrNo.isEmpty())
            getString(R.string.work_safety_warning)
        else ""
    }

    override fun onInitialize() {
        val htmlString: Spanned = HtmlCompat.fromHtml(getString(R.string.work_safety_check_list), HtmlCompat.FROM_HTML_MODE_LEGACY)
        val label = createLabel(htmlString)
        addContentView(label)

        yesOrNo = createTextButtonEmpty()
        // The listener runs on every change, so the dialog reappears each time No is picked.
        yesOrNo.setOnSelectionChangedListener { this.showSafetyWarning(it) }

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.RIGHT
        // Fixed content descriptions give each button a stable label for accessibility services
        // and for finding the buttons by description.
        yesOrNo.yesRadioBtn.contentDescription = "workSafetyYesButton"
        yesOrNo.noRadioBtn.contentDescription = "workSafetyNoButton"

        addContentView(yesOrNo, params)
    }

    private fun showSafetyWarning(yesSelected: Boolean) {
        if (!yesSelected)
            okDialog(R.string.work_safety_warning)
    }
}
