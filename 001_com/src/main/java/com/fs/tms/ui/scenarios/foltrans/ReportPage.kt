/*
 * Builds a report form with a kilometre count and two time inputs, and copies their values into
 * the status-change parameters builder. onInitialize creates the three widgets held by the
 * lateinit fields, so applyParams and getMessage work only after it has run. getMessage returns an
 * empty string only when all three fields are filled; otherwise it returns the fill-out prompt.
 */
package com.fs.tms.ui.scenarios.foltrans

import android.view.inputmethod.EditorInfo
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.TimeField

internal class ReportPage : BasePage() {
    private lateinit var kmFromUnloading: FieldRow
    private lateinit var workTimeTo: TimeField
    private lateinit var remainingTime: TimeField

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // Each value uses a different conversion: kilometres as an integer, working time as the
        // field's time string, and remaining driving time in seconds.
        paramsBuilder.setKmFromLastUnloading(kmFromUnloading.valueInt)
        paramsBuilder.setWorkTimeTo(workTimeTo.timeString)
        paramsBuilder.setDrivingTimeLeft(remainingTime.timeInSeconds)
    }

    override fun getMessage(): String = if (!kmFromUnloading.isEmpty() && !workTimeTo.isEmpty() && !remainingTime.isEmpty()
        ) "" else getString(R.string.fill_out_the_form)

    override fun onInitialize() {
        kmFromUnloading = createTextWithField(R.string.km_from_last_unloading, mode = ScenarioEditText.FieldMode.INT)
        workTimeTo = createTimeField(R.string.working_time_to)
        remainingTime = createTimeField(R.string.remaining_driving_time)

        val l = createLabel(R.string.report)
        addViews(l, kmFromUnloading, workTimeTo, remainingTime)

        // Move focus from the kilometre field to the working time hours
        kmFromUnloading.editText.nextFocusDownId = workTimeTo.hoursEditText.id
        kmFromUnloading.editText.nextFocusForwardId = workTimeTo.hoursEditText.id
        // Gives the minutes box a Next keyboard action, so the keyboard offers to move on rather
        // than finish.
        workTimeTo.minutesEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
    }
}
