/*
 * Shows a fixed work-safety notice, parsed from an HTML string resource and centred across the
 * full page width. It adds no params, and getMessage always returns an empty string, so it never
 * reports missing input.
 */
package com.fs.tms.ui.scenarios.pages

import android.text.Spanned
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage

//informational page
class WorkSafetyAttentionPage : BasePage() {

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
    }

    override fun getMessage(): String = ""

    override fun onInitialize() {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Legacy mode separates block-level HTML elements with blank lines.
        val htmlString: Spanned = HtmlCompat.fromHtml(getString(R.string.work_safety_attention), HtmlCompat.FROM_HTML_MODE_LEGACY)
        val label: TextView = createLabel(htmlString)
        label.gravity = Gravity.CENTER_HORIZONTAL
        addContentView(label, params)
    }
}
