/*
 * Shows a read-only summary screen built from the fragment arguments: numbered question and answer
 * rows with section titles, a title, an optional alert line and a send button. All inputs arrive
 * under the keys exposed by the companion plus the literal "Route" and "Event" keys, and
 * onViewCreated reads them once to build the view. The send button only calls continueAction, and
 * showProgress and hideProgress switch the progress bar and the button's enabled state together.
 * The route is held from onViewCreated to onDestroyView and is what getCurrentRoute returns.
 */
package com.fs.tms.ui.scenarios.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding.SummaryGenericBinding
import com.fs.activities.R
import com.fs.tms.data.local.Event
import com.fs.tms.data.local.Route
import com.fs.tms.ui.productDetails.BaseTmsFragment
import loadingItems.TitledValue

open class Summary : BaseTmsFragment<SummaryGenericBinding>() {

    /**
     * Argument keys that callers use to fill the bundle this fragment reads; the constants stay
     * private and are reached only through these getters.
     */
    companion object SummaryKeys {
        private const val ROWS_KEY = "SUMMARY_ROWS"
        private const val TEXT_KEY = "SUMMARY_TEXT"
        private const val ALERT_TEXT_KEY = "SUMMARY_ALERT_TEXT"
        val rowsKey: String
            get() {
                return ROWS_KEY
            }
        val textKey: String
            get() {
                return TEXT_KEY
            }
        val alertTextKey: String
            get() {
                return ALERT_TEXT_KEY
            }
    }

    private var route: Route? = null

    var continueAction: (() -> Unit)? = null

    private val showLoadingAlert: Boolean = true
    /**
     * Inflated without a parent, and addRows adds it to the container. The same color goes on the
     * question and the answer, while the index keeps the layout's own color. Index 3 is shown as
     * "3.".
     */
    private fun createRow(index: Int, question: String, answer: String, textColor: Int): LinearLayout {
        val result = requireActivity().layoutInflater.inflate(R.layout.summary_table_row, null) as LinearLayout
        val indexText = result.findViewById<TextView>(R.id.row_no)
        val questionText = result.findViewById<TextView>(R.id.descriptionTV)
        val answerText = result.findViewById<TextView>(R.id.valueTV)

        indexText.text = String.format("%d.", index)
        questionText.text = question
        answerText.text = answer

        questionText.setTextColor(textColor)
        answerText.setTextColor(textColor)

        return result
    }

    private fun createTitleRow(title: String): LinearLayout {
        val result = requireActivity().layoutInflater.inflate(R.layout.summary_table_title, null) as LinearLayout
        val titleText = result.findViewById<TextView>(R.id.titleTV)

        titleText.text = title

        return result
    }


    private fun addRows(container: LinearLayout) {
        var i = 1
        for (row in getRows()) {
            // A row with a blank value is shown as a section title and is not numbered
            if (row.value.isBlank()) {
                container.addView(createTitleRow(row.title))
            } else {
                // row.weight is passed as a color resource id, so it must name a color resource or
                // getColor throws. Numbering counts only value rows: for title, A, B, title, C the
                // numbers are 1, 2, 3.
                val color = ContextCompat.getColor(container.context, row.weight)
                container.addView(createRow(i, row.title, row.value, color))

                i++
            }
        }
    }

    /**
     * Requires an arguments bundle that holds the rows list under rowsKey; a missing entry fails
     * the non-null cast.
     */
    protected fun getRows(): List<TitledValue> {
        return requireArguments().getSerializable(rowsKey) as List<TitledValue>
    }

    protected fun getSummaryText(): String {
        val text = requireArguments().getString(textKey)
        // Null, empty and whitespace-only text all fall back to the default summary string.
        if (text.isNullOrBlank())
            return getString(R.string.summary)

        return text
    }


    /**
     * Does nothing while no view exists, so calls that arrive before onCreateView or after
     * onDestroyView are ignored.
     */
    fun hideProgress() {
        if (view != null) {
            viewBinding.progressBar.visibility = View.GONE
            viewBinding.sendButton.isEnabled = true
        }
    }

    protected open fun shouldShowLoadingAlert(): Boolean {
        return showLoadingAlert
    }

    fun showProgress() {
        if (view != null) {
            viewBinding.progressBar.visibility = View.VISIBLE
            viewBinding.sendButton.isEnabled = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so getCurrentRoute returns null once the view is gone.
        route = null
    }

    override fun onResume() {
        super.onResume()

        this.currentActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getService().addObserver(this)

        // The "Route" argument is required; a missing value fails the cast.
        route = requireArguments().getSerializable("Route") as Route

        val container = viewBinding.tableContainer

        addRows(container)
        viewBinding.summaryTitle.text = getSummaryText()

        // A missing key yields the empty default, which leaves the alert view as the layout
        // defines it.
        val alertText = requireArguments().getString(alertTextKey, "")!!
        if (alertText.isNotEmpty()) {
            viewBinding.summaryAlert.text = alertText
            viewBinding.summaryAlert.visibility = View.VISIBLE
        }

        viewBinding.sendButton.setOnClickListener {
            continueAction?.invoke()
        }

        val event = requireArguments().getSerializable("Event")
        if (event != null && event is Event) {
            val secondEvent = event.getSecondEvent()
            // The loading-list reminder appears only for a non-loading event with a second event
            // whose loadingList is set, and only when shouldShowLoadingAlert, which subclasses may
            // override, returns true.
            if (!event.isLoading && secondEvent != null && secondEvent.loadingList && shouldShowLoadingAlert())
                okDialog(R.string.remeberToTakeLoadingList)
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): SummaryGenericBinding {
        return SummaryGenericBinding.inflate(inflater, container, false)
    }

    override fun getCurrentRoute(): Route? {
        return route
    }
}
