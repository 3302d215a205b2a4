/*
 * Lets the user enter a time of day in two edit fields, hours and minutes, inflated into this
 * layout, and turns them into a formatted string, seconds, milliseconds or a Date on today.
 * Reading hours or minutes parses its field, giving -1 when blank and writing the maximum back
 * when the value is larger; the focus listeners and init rely on that read to clamp input. The
 * derived values treat a blank part as zero, and they are null or -1 only when both fields are
 * blank.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import app.ui.binding.TimeFieldBinding
import com.fs.widgets.SavingFrameLayout
import app.util.TimeUtil
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.Pair

class TimeField(
    context: Context,
    attrs: AttributeSet? = null,
    val text: String = "",
    initialMinutes: Int? = null
) : SavingFrameLayout(context, attrs), ScenarioWidget {

    /**
     * The binding is attached to this layout as the property is set, so the hour and minute fields
     * exist before the init block runs.
     */
    private val binding: TimeFieldBinding =
        TimeFieldBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
        )

    override var required: Boolean = false

    protected var mKey: String

    override var key: String
        set(value) {
            mKey = value
        }
        get() = mKey

    val hoursEditText: EditText get() = binding.hours
    val minutesEditText: EditText get() = binding.minutes

    // -1 marks an empty field; larger values are clamped to the maximum.
    val hours
        get() =
            if (hoursEditText.text.isBlank()) -1
            else {
                // e.g. typing 30 rewrites the field to 23, which is then read back; this setText
                // also fires the hours text watcher.
                if (hoursEditText.text.toString().toInt() > maxHours) hoursEditText.setText(maxHours.toString())

                hoursEditText.text.toString().toInt()
            }

    val minutes
        get() =
            if (minutesEditText.text.isBlank()) -1
            else {
                if (minutesEditText.text.toString().toInt() > maxMinutes) minutesEditText.setText(maxMinutes.toString())

                minutesEditText.text.toString().toInt()
            }

    /**
     * Blank parts (-1) become 0, e.g. blank hours and minutes 5 give (0, 5).
     */
    private val hoursAndMinutes get() = Pair((if (hours > 0) hours else 0), if (minutes > 0) minutes else 0)

    init {
        if (text.isNotBlank()) binding.timeTitle.run {
            this.text = this@TimeField.text
            visibility = View.VISIBLE
        }

        if (initialMinutes != null) {
            // Splits total minutes, e.g. 135 gives 2 hours and 15 minutes.
            binding.hours.setText((initialMinutes / 60).toString())
            // Reading hours clamps the field, e.g. 1500 minutes gives 25 hours, written back as
            // 23.
            hours
            binding.minutes.setText((initialMinutes % 60).toString())
        }

        hoursEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                Log.d("TEST", "s: $s, len: ${s?.length}")

                // Move on to the minutes once two hour digits are entered.
                if ((s?.length ?: 0) > 1) minutesEditText.requestFocus()
            }
        })

        // Reading the value clamps it when the field loses or gains focus.
        hoursEditText.setOnFocusChangeListener { _, _ -> hours }
        minutesEditText.setOnFocusChangeListener { _, _ -> minutes }

        // Links the hour field to the minute field for rightward focus moves.
        hoursEditText.nextFocusRightId = binding.minutes.id

        // mKey has no initializer, so it is set here.
        mKey = ""
    }

    val maxHours get() = 23
    val maxMinutes get() = 59

    /**
     * Zero-padded to two digits, e.g. hours 7 and minutes 5 give "07:05"; only hours 9 entered
     * gives "09:00".
     */
    val timeString
        get() =
            if (isEmpty()) null
            else
                hoursAndMinutes.run { "${"%02d".format(first)}:${"%02d".format(second)}" }

    /**
     * e.g. 2 hours and 30 minutes give "02h 30m".
     */
    val elapsedTimeString
        get() =
            if (isEmpty()) null
            else hoursAndMinutes.run {
                "${"%02d".format(first)}h" + " ${"%02d".format(second)}m"
            }

    /**
     * e.g. 1:30 gives 3600 + 1800 = 5400 seconds.
     */
    val timeInSeconds
        get() =
            if (isEmpty()) -1
            else hoursAndMinutes.run { 60 * 60 * first + 60 * second }

    /**
     * Multiplying by a Long keeps the product in Long; an empty field gives -1000.
     */
    val timeInMs get() = timeInSeconds * 1000L

    /**
     * Gives today's local midnight plus the entered time, e.g. 08:15 gives today at 08:15; null
     * only when the offset exceeds one day.
     */
    val date
        get() = timeInMs.let { msSinceMidnight ->
            if (msSinceMidnight > TimeUnit.DAYS.toMillis(1)) null

            else TimeUtil.now().let { today ->
                Calendar.getInstance().run {
                    // Start from today's midnight, then add the entered time.
                    time = today
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                    // Calendar.time returns a new Date, so the offset is added to that Date, which
                    // becomes the result of run.
                    time.apply { time = this.time + msSinceMidnight }
                }
            }
        }

    /**
     * Both fields must be blank; reading them here also clamps their values.
     */
    override fun isEmpty() = minutes == -1 && hours == -1
}
