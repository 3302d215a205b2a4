/*
 * Shows the order number and asks whether the documents are described with it; a yes reveals a
 * second, hidden yes/no question about sending them by scan. A no on either question opens an OK
 * dialog whose button clears that question. applyParams writes nothing, so the page acts only
 * through getMessage. That returns a prompt until both questions hold an answer.
 */
package com.fs.tms.ui.scenarios.enter

import android.view.View
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class EnterUnloadingDocumentCheckPage : BasePage() {
    /**
     * Both questions and the scan layout are lateinit and are set in onInitialize, so the click
     * handlers and getMessage must not run before it.
     */
    lateinit var describedQ: YesNoRadioView
    lateinit var scanSnapLayout: ViewGroup

    lateinit var scanSnapQ: YesNoRadioView

    override fun onInitialize() {
        val assignmentNumber = getString(R.string.assigned_order_number, event.orderNumber)

        addContentView(
            createLabel(assignmentNumber)
                .also { it.contentDescription = "documentCheckTitle" })

        addContentView(createLabel(R.string.are_docs_described_with_order_num))
        describedQ = YesNoRadioView(requireContext())
        describedQ.noRadioBtn.setOnClickListener { onDescribedNoClicked(it) }
        describedQ.yesRadioBtn.setOnClickListener { onDescribedYesClicked(it) }

        describedQ.noRadioBtn.contentDescription = "describedNo"
        describedQ.yesRadioBtn.contentDescription = "describedYes"
        addContentView(describedQ)

        // The scan question starts GONE and only onDescribedYesClicked makes it visible; it is
        // never hidden again.
        scanSnapLayout = createLinearLayout().apply {
            visibility = View.GONE
            addView(createLabel(R.string.are_docs_sent_by_scan_snap))
            scanSnapQ = YesNoRadioView(requireContext())
            scanSnapQ.noRadioBtn.setOnClickListener { onScanSnapNoClicked(it) }
            addView(scanSnapQ)
            scanSnapQ.noRadioBtn.contentDescription = "scanSnapNo"
            scanSnapQ.yesRadioBtn.contentDescription = "scanSnapYes"
        }
        addContentView(scanSnapLayout)

        describedQ.yesLayout = scanSnapLayout
    }

    private fun onScanSnapNoClicked(v: View) {
        // Clearing scanSnapQ leaves it empty, so getMessage keeps returning the prompt and a no
        // answer can never satisfy the page.
        okDialog(getString(R.string.send_docs_by_scan_snap)) { _, _ -> scanSnapQ.clearSelection() }
    }

    private fun onDescribedYesClicked(v: View) {
        scanSnapLayout.visibility = View.VISIBLE
    }

    private fun onDescribedNoClicked(v: View) {
        // The dialog text embeds the order number, and clearing describedQ afterwards returns the
        // page to its unanswered state.
        okDialog(getString(R.string.descrbe_cmr_docs_with_number, event.orderNumber)) { _, _ -> describedQ.clearSelection() }
    }

    /**
     * Nothing is added to the status update; the answers are only checked, not sent.
     */
    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
    }

    /**
     * The string is empty only when both questions are answered; for example, yes on the first
     * question and nothing on the scan question still gives selectOneOptions.
     */
    override fun getMessage(): String {
        return if (describedQ.isEmpty() || scanSnapQ.isEmpty())
            getString(R.string.selectOneOptions)
        else
            ""
    }

    companion object
}
