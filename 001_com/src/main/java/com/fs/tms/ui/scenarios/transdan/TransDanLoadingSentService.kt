/*
 * Shows a page with two yes/no questions, the second hidden until the first is answered either
 * way. Answers only trigger advisory OK dialogs: Yes to the first question and Yes to the second
 * each show one. Neither dialog changes any stored state. getMessage needs both radios to hold an
 * answer, checking the first before the second, and applyParams copies both answers into the
 * builder.
 */
package com.fs.tms.ui.scenarios.transdan

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class TransDanLoadingSentService : BasePage() {

    private lateinit var sentMonitored: YesNoRadioView
    private lateinit var unloadLate: YesNoRadioView
    override fun getMessage(): String {

        // Any answer passes here, including No; only a missing selection produces a prompt.
        if (sentMonitored.isEmpty())
            return getString(R.string.selectSentMonitored)
        if (unloadLate.isEmpty())
            return getString(R.string.selectUnloadLate)

        return ""
    }

    override fun onInitialize() {
        var layout = createLinearLayout(true);
        var label = createLabel(getString(R.string.sentMonitored));
        layout.addView(label)
        sentMonitored = createTextButtonEmpty()
        sentMonitored.yesRadioBtn.contentDescription = "sentMonitoredYes"
        sentMonitored.noRadioBtn.contentDescription = "sentMonitoredNo"
        layout.addView(sentMonitored)
        addContentView(layout)

        var nestedPage = createLinearLayout(true);

        var label2 = createLabel(getString(R.string.unloadLate));
        nestedPage.addView(label2)
        unloadLate = createTextButtonEmpty()
        unloadLate.yesRadioBtn.contentDescription = "unloadLateYes"
        unloadLate.noRadioBtn.contentDescription = "unloadLateNo"
        nestedPage.addView(unloadLate)

        addContentView(nestedPage)

        // The unload late question is shown once the first question has been answered
        nestedPage.visibility = GONE;

        // The page reference is captured once and passed to both handlers.
        var page = this;

        sentMonitored.setOnSelectionChangedListener { yes -> onSentMonitoredChanged(nestedPage, page, yes) }
        // The verification listener is wired after the nested layout is hidden, so its handler
        // only runs once that layout is visible.
        unloadLate.setOnSelectionChangedListener { yes -> onUnloadLateChanged(page, yes) }
    }

    /**
     * Only Yes triggers the dialog; No passes silently.
     */
    private fun onUnloadLateChanged(page: TransDanLoadingSentService, yes: Boolean) {
        if (yes)
            page.okDialog(page.getString(R.string.ContactWithDispatcher))
    }

    private fun onSentMonitoredChanged(nestedPage: LinearLayout, page: TransDanLoadingSentService, yes: Boolean) {
        // Runs on every selection change, so switching answers keeps the second question visible.
        nestedPage.visibility = VISIBLE;
        if (yes) {
            page.okDialog(page.getString(R.string.tmsEnterWeightCargoAmountAndWait))
        }
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setSentMonitored(sentMonitored.getAnswer())
        paramsBuilder.setUnloadLate(unloadLate.getAnswer())
    }
}
