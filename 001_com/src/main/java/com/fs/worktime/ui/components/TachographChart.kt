/*
 * Draws a gauge dial for a minute count. It shows a grey ring, a fillPaintLight arc up to the
 * smaller of value and limitMinutes, and a fillPaintDark arc on to value once value passes the
 * limit, plus a needle, an icon, the value as "h : mm" and the label. With isDrivingAdditionalHour
 * set, a small wedge outside the dial fills with the value and the arcs and needle are left out;
 * withAdditionalTime adds a "+1h" wedge to the normal dial. onSizeChanged fits a 2:1 box and
 * stores offsetX, offsetY and radius, which onDraw turns into the centre and progressRadius that
 * the drawing helpers read. Setting value starts or stops an Rx interval that toggles blinkOn, and
 * blink frames use alert paints and the red bitmap.
 */
package com.fs.worktime.ui.components

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.fs.activities.R
import app.di4.ComponentHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import app.util2.ObjectUtil
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.cos
import kotlin.math.sin

/**
 * Needs an Activity context: the constructor casts context to Activity and loads every bitmap
 * through its resources.
 */
class TachographChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    enum class ChartMode {
        DAY,
        NIGHT
    }

    private lateinit var mainTextPaint: Paint
    private lateinit var subTextPaint: Paint
    private lateinit var valueTextPaint: Paint
    private lateinit var alertTextPaint: Paint
    private lateinit var fillPaintGrey: Paint
    private lateinit var fillPaintLight: Paint
    private lateinit var fillPaintDark: Paint
    private lateinit var backgroundPaint: Paint
    private lateinit var bitmapPaint: Paint

    private lateinit var strokePaintDark: Paint
    private lateinit var strokePaintLight: Paint

    private var randomPaint: Paint? = null

    /**
     * Top-left corner of the 2:1 box the dial is fitted into, set in onSizeChanged and read by
     * onDraw and drawAdditionalHour.
     */
    private var offsetX: Int = 0
    private var offsetY: Int = 0

    private var chartWidth: Int = 0
    /**
     * Height of that box; onDraw makes the outer dial radius three quarters of it.
     */
    private var radius: Int = 0

    /**
     * Padded size from onSizeChanged, then shrunk to the 2:1 box; onMeasure reuses availableWidth
     * when the height spec is unspecified.
     */
    private var availableWidth: Int = 0
    private var availableHeight: Int = 0

    /**
     * Set by each timer tick and cleared after each onDraw and by the value setter; a frame is an
     * alert frame only when dirty and blinkOn are both true.
     */
    private var dirty: Boolean = false
    /**
     * Stops the value setter from starting a second interval; stopTimer disposes the interval but
     * leaves this true, so only a value of 0 or above thresholdHours lets a later value restart
     * it.
     */
    private var timerRunning: Boolean = false
    private var blinkOn: Boolean = false

    /**
     * Inclusive upper bound of value for which blinking runs, compared directly with value in the
     * setter.
     */
    private var thresholdHours: Int = 0

    /**
     * Side in pixels of the square icon box that drawDescription draws.
     */
    private var descriptionSize: Int = 0
    private var valueTextSize: Int = 0

    private val activity: Activity

    private var scheduler: SchedulerProvider

    private var subscription: Disposable? = null

    private lateinit var rectProgress: RectF

    private lateinit var rectAdditional: RectF

    private lateinit var rectAdditionalWhite: RectF

    var withAdditionalTime: Boolean = false

    var isDrivingAdditionalHour: Boolean = false

    private var mode: ChartMode = ChartMode.DAY

    private var darkBitmap: Bitmap? = null

    private var redBitmap: Bitmap? = null

    /**
     * Recomputed at the start of every onDraw; drawDescription and drawAdditionalHour read them,
     * so those helpers depend on onDraw having set them first.
     */
    private var progressRadius: Float = 0f
    private var centerX: Float = 0f
    private var centerY: Float = 0f

    private lateinit var canvasDescRect: Rect

    var label: String? = ""
        set(value) {
            // invalidate only schedules a redraw, so assigning the field afterwards still shows
            // the new label.
            invalidate()
            requestLayout()

            field = value
        }

    var value: Int = 0
        set(value) {
            dirty = false
            invalidate()
            requestLayout()

            field = value

            // Blinking runs only while value is between 1 and thresholdHours; with thresholdHours
            // 5, values 1 to 5 start the timer and 0 or 6 stop it. A negative value matches
            // neither branch and leaves the timer as it was.
            if (!timerRunning && (value > 0 && value <= thresholdHours)) {
                timerRunning = true
                startTimer()
            } else if (value == 0 || value > thresholdHours) {
                timerRunning = false
                ObjectUtil.disposeAll(subscription)
            }
        }

    private var totalMinutes: Int = 0
    private var limitMinutes: Int = 0

    private var darkIconRes: Int = 0
    private var redIconRes: Int = 0

    private var labelTextSize: Int = 0

    init {

        // Assigned before value is read below, because the value setter may call startTimer, which
        // uses scheduler.
        scheduler = ComponentHolder.instance.appComponent.schedulers

        mode = ChartMode.DAY

        thresholdHours = 5
        descriptionSize = 38

        darkIconRes = R.drawable.wheel_dark
        redIconRes = R.drawable.wheel_red

        valueTextSize = 25
        labelTextSize = 20

        activity = context as Activity

        // The attributes are read by position in the styleable array, so each index here must
        // match that array's order.
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.tachographChart,
            0, 0)

        try {
            label = a.getString(2) ?: ""
            totalMinutes = a.getInt(3, 100)
            limitMinutes = a.getInt(4, 30)
            withAdditionalTime = a.getBoolean(11, false)
            // thresholdHours is read first, so the setter runs with the attribute value for it.
            thresholdHours = a.getInt(0, 5)
            value = a.getInt(7, 0)
            isDrivingAdditionalHour = a.getBoolean(1, false)

            descriptionSize = a.getInt(10, 38)

            valueTextSize = a.getInt(6, 25)
            labelTextSize = a.getInt(5, 20)

            // An icon attribute may hold one of the day or week integer codes, which are mapped
            // below to drawables; any other number is used as a drawable id as it stands.
            darkIconRes = a.getInt(8, R.drawable.wheel_dark)
            redIconRes = a.getInt(9, R.drawable.wheel_red)

            if (darkIconRes == activity.resources.getInteger(R.integer.day_dark)) {
                darkIconRes = R.drawable.day_dark
            } else if (darkIconRes == activity.resources.getInteger(R.integer.week_dark)) {
                darkIconRes = R.drawable.week_dark
            }

            if (redIconRes == activity.resources.getInteger(R.integer.day_red)) {
                redIconRes = R.drawable.day_red
            } else if (redIconRes == activity.resources.getInteger(R.integer.week_red)) {
                redIconRes = R.drawable.week_red
            }

            darkBitmap = BitmapFactory.decodeResource(activity.resources, darkIconRes)

            redBitmap = BitmapFactory.decodeResource(activity.resources, redIconRes)

            rectAdditional = RectF()

            rectAdditionalWhite = RectF()

            canvasDescRect = Rect()

            rectProgress = RectF()

        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Recycled in finally so the typed array is returned even when a read throws.
            a.recycle()
        }

        // Runs after the attributes are read, because the text paints take their sizes from
        // valueTextSize and labelTextSize.
        initPaints()
    }

    private fun markDirty() {
        dirty = true

        invalidate()
        requestLayout()
    }

    private fun drawDescription(canvas: Canvas, width: Int, height: Int) {
        // Counts label characters other than dots and moves the icon box 5 pixels left for each.
        // For label "a.bc" the count is 3, so with a size of 38 the box starts at centerX - 19 -
        // 15.
        val labelPlaceholders = label!!.replace("\\.".toRegex(), "").length

        val leftOffset = centerX - width / 2 - if (labelPlaceholders > 0) 5 * labelPlaceholders else 0

        val topOffset = centerY - height

        // mainTextPaint and subTextPaint are centre-aligned, so this x is the centre of the label,
        // 45 pixels right of the icon box's left edge.
        val leftTextOffset = 45 + leftOffset

        // A disc of half the progress radius in the background colour clears the centre under the
        // value text and icon.
        canvas.drawCircle(centerX, centerY, progressRadius * 0.5f, backgroundPaint)

        // Normal paints are used unless value is 0 or this is a blink frame; then the value text,
        // icon and label switch to alertTextPaint, redBitmap and subTextPaint.
        canvas.drawText(
            formatValue(),
            centerX,
            (centerY + radius * 0.15).toFloat(),
            if (value != 0 && (!dirty || !blinkOn))
                valueTextPaint
            else
                alertTextPaint
        )

        canvasDescRect.left = leftOffset.toInt()
        canvasDescRect.top = topOffset.toInt()
        canvasDescRect.right = (leftOffset + width).toInt()
        canvasDescRect.bottom = (topOffset + height).toInt()

        canvas.drawBitmap(
            (if (value != 0 && (!dirty || !blinkOn))
                darkBitmap
            else
                redBitmap)!!, null, canvasDescRect, bitmapPaint
        )

        canvas.drawText(label!!, leftTextOffset, centerY - 20, if (value != 0 && (!dirty || !blinkOn)) mainTextPaint else subTextPaint)
    }

    private fun drawAdditionalHour(canvas: Canvas) {
        // Both rectangles are concentric with the dial, bounding circles of 0.875 and 0.8125 times
        // radius. Filling the outer wedge and then the inner one in the background colour leaves a
        // band just outside the 0.75 × radius dial. With radius 100 and offsetX 0, rectAdditional
        // starts at 12.5 and is 175 wide, so its centre 100 equals centerX.
        val additionalRadius = radius * 0.25f

        rectAdditional.left = (offsetX + additionalRadius * 0.5f)
        rectAdditional.top = (offsetY - additionalRadius * 0.5).toFloat()

        val additionalDiameter = (progressRadius + additionalRadius * 0.5).toFloat() * 2

        rectAdditional.right = rectAdditional.left + additionalDiameter
        rectAdditional.bottom = rectAdditional.top + additionalDiameter

        rectAdditionalWhite.left = (offsetX + additionalRadius * 0.75f)
        rectAdditionalWhite.top = (offsetY - additionalRadius * 0.25).toFloat()

        val additionalWhiteDiameter = 2 * (progressRadius + additionalRadius * 0.25).toFloat()

        rectAdditionalWhite.right = rectAdditionalWhite.left + additionalWhiteDiameter
        rectAdditionalWhite.bottom = rectAdditionalWhite.top + additionalWhiteDiameter

        // Canvas angles run clockwise from the 3 o'clock direction, so 130° to 180° is a wedge on
        // the lower left; callers repaint this wedge after calling.
        canvas.drawArc(rectAdditionalWhite, 130f, 50f, true, backgroundPaint)

        // mainTextPaint is centre-aligned, so the text is centred on the outer wedge rectangle's
        // left edge.
        canvas.drawText("+1h", rectAdditional.left, centerY - 5, mainTextPaint)
    }

    private fun initPaints() {
        mainTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mainTextPaint.color = Color.BLACK
        mainTextPaint.textAlign = Paint.Align.CENTER
        mainTextPaint.textSize = labelTextSize.toFloat()
        mainTextPaint.typeface = Typeface.DEFAULT_BOLD

        subTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        subTextPaint.color = 0xffce2405.toInt()
        subTextPaint.textAlign = Paint.Align.CENTER
        subTextPaint.textSize = 16f
        subTextPaint.typeface = Typeface.DEFAULT_BOLD

        valueTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        valueTextPaint.color = Color.BLACK
        valueTextPaint.textAlign = Paint.Align.CENTER
        valueTextPaint.textSize = valueTextSize.toFloat()
        valueTextPaint.typeface = Typeface.DEFAULT_BOLD

        alertTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        alertTextPaint.color = Color.RED
        alertTextPaint.textAlign = Paint.Align.CENTER
        alertTextPaint.textSize = valueTextSize.toFloat()
        alertTextPaint.typeface = Typeface.DEFAULT_BOLD

        fillPaintGrey = Paint(Paint.ANTI_ALIAS_FLAG)
        fillPaintGrey.style = Paint.Style.FILL
        fillPaintGrey.color = 0xffd8d8d8.toInt()

        fillPaintDark = Paint(Paint.ANTI_ALIAS_FLAG)
        fillPaintDark.style = Paint.Style.FILL
        fillPaintDark.color = 0xff5cc64e.toInt()

        fillPaintLight = Paint(Paint.ANTI_ALIAS_FLAG)
        fillPaintLight.style = Paint.Style.FILL
        fillPaintLight.color = 0xffce2405.toInt()

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = Color.WHITE

        strokePaintDark = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaintDark.style = Paint.Style.STROKE
        strokePaintDark.color = 0xff5cc64e.toInt()
        strokePaintDark.strokeWidth = 2f

        strokePaintLight = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaintLight.style = Paint.Style.STROKE
        strokePaintLight.color = 0xffce2405.toInt()
        strokePaintLight.strokeWidth = 2f

        bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bitmapPaint.isAntiAlias = true
        bitmapPaint.isFilterBitmap = true
        bitmapPaint.isDither = true

        val random = Random().nextInt(1000)
        val red = random % 256
        val green = random * red % 256
        val blue = (red + green) % 256

        randomPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        randomPaint!!.style = Paint.Style.FILL
        randomPaint!!.color = Color.argb(
            255,
            red, green, blue)
    }

    private fun startTimer() {
        // Ticks every 500 ms after a 500 ms delay and is observed on the main thread, so
        // markDirty's invalidate and requestLayout run on the UI thread; a full on-off blink takes
        // one second.
        subscription = Observable
                .interval(500, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(scheduler.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (timerRunning) {
                        markDirty()

                        // Toggled after markDirty has only scheduled the redraw, so that redraw
                        // sees the new blinkOn; every second tick produces an alert frame.
                        blinkOn = !blinkOn
                    }
                })
    }

    fun stopTimer() {
        ObjectUtil.disposeAll(subscription)
    }

    private fun formatValue(): String {
        // Integer division gives hours, and a negative remainder is clamped to 0. For example, 125
        // gives " 2 : 05" and 600 gives "10 : 00".
        val h = value / 60
        var m = value % 60

        if (m < 0)
            m = 0

        return "${if (h < 10) " $h" else h} : ${if (m < 10) "0$m" else m}"
    }

    /**
     * Neither theme method calls invalidate, so the new colours appear on the next redraw.
     */
    fun applyDayTheme() {
        mode = ChartMode.DAY

        backgroundPaint.color = Color.WHITE

        mainTextPaint.color = Color.BLACK

        valueTextPaint.color = Color.BLACK

        // Ids other than the three known ones fall back to wheel_dark, so a custom icon id from
        // the attribute is replaced here; neither theme method changes redBitmap.
        darkBitmap =
            when (darkIconRes) {
                R.drawable.wheel_dark ->
                    BitmapFactory.decodeResource(activity.resources, R.drawable.wheel_dark)
                R.drawable.day_dark ->
                    BitmapFactory.decodeResource(activity.resources, R.drawable.day_dark)
                R.drawable.week_dark ->
                    BitmapFactory.decodeResource(activity.resources, R.drawable.week_dark)
                else ->
                    BitmapFactory.decodeResource(activity.resources, R.drawable.wheel_dark)
            }
    }

    fun applyNightTheme() {

        mode = ChartMode.NIGHT

        backgroundPaint.color = 0xff020f22.toInt()

        mainTextPaint.color = Color.WHITE

        valueTextPaint.color = Color.WHITE

        // Night mode swaps each dark icon for its light counterpart, and any other id gets
        // wheel_light.
        darkBitmap =
                when (darkIconRes) {
                    R.drawable.day_dark ->
                        BitmapFactory.decodeResource(activity.resources, R.drawable.day_light)
                    R.drawable.week_dark ->
                        BitmapFactory.decodeResource(activity.resources, R.drawable.week_light)
                    else ->
                        BitmapFactory.decodeResource(activity.resources, R.drawable.wheel_light)
                }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val descSize = descriptionSize

        // The centre is offsetX + radius across, the middle of the box that is 2 × radius wide,
        // and 0.75 × radius below offsetY; rectProgress below is the bounding square of that
        // circle.
        progressRadius = radius * 0.75f

        centerX = (offsetX + progressRadius + radius * 0.25).toFloat()
        centerY = (offsetY + progressRadius).toFloat()

        if (!isDrivingAdditionalHour) {
            // the dial runs from 160.5° over a full turn up to 19.5°
            val fullSweep = 19.5f + 360 - 160.5f
            // Value maps linearly onto the 219° sweep, taken modulo 360. With totalMinutes 100,
            // limitMinutes 30 and value 50: start5 is 109.5 + 160.5 = 270, start30 is 65.7 + 160.5
            // = 226.2, range30 is 65.7 and range5 is 109.5.
            val start5 = (value * fullSweep / totalMinutes + 160.5f) % 360
            val start30 = (Math.min(value, limitMinutes) * fullSweep / totalMinutes + 160.5f) % 360
            val range30 = start30 - 160.5f

            // A start5 below 30 means the angle wrapped past 360; for value 100 of 100, start5 is
            // 19.5 and range5 becomes 360 + 19.5 - 160.5 = 219.
            val range5 = if (start5 < 30)
                360 + start5 - 160.5f
            else
                start5 - 160.5f

            // sin(90° - θ) and cos(90° - θ) equal cos θ and sin θ, so the needle points at canvas
            // angle θ, the end of the arc. For start5 270 the end point is (centerX, centerY -
            // progressRadius), straight up.
            val r5 = (Math.PI * (90.0f - start5) / 180.0).toFloat()
            val r30 = (Math.PI * (90.0f - start30) / 180.0).toFloat()

            if (withAdditionalTime) {
                drawAdditionalHour(canvas)

                // The outer wedge is filled and then blanked inward, leaving only the band drawn
                // by drawAdditionalHour's geometry.
                canvas.drawArc(rectAdditional, 130f, 50f, true, fillPaintDark)
                canvas.drawArc(rectAdditionalWhite, 130f, 50f, true, backgroundPaint)
            }

            canvas.drawCircle(centerX, centerY, progressRadius, fillPaintGrey)

            rectProgress.left = (offsetX + radius * 0.25f)
            rectProgress.top = offsetY.toFloat()
            rectProgress.right = (offsetX + radius * 0.25f + progressRadius * 2)
            rectProgress.bottom = (offsetY + progressRadius * 2)

            // The fillPaintDark arc reaches value; the fillPaintLight arc drawn next covers its
            // first part up to the limit.
            if (value > limitMinutes) {
                canvas.drawArc(rectProgress, 160.5f, range5, true, fillPaintDark)
            }

            canvas.drawArc(rectProgress, 160.5f, range30, true, fillPaintLight)

            // A background disc at 0.9 turns the arcs into a ring one tenth of progressRadius
            // wide.
            canvas.drawCircle(centerX, centerY, progressRadius * 0.9f, backgroundPaint)
            // The inner disc shows fillPaintLight when value is 0 or on a blink frame.
            canvas.drawCircle(centerX, centerY, progressRadius * 0.82f, if (value != 0 && !(dirty && blinkOn)) fillPaintGrey else fillPaintLight)
            // A 4° notch in the background colour cuts the ring at the value's angle.
            canvas.drawArc(rectProgress, 160.5f + range5, 4f, true, backgroundPaint)

            if (value > limitMinutes) {
                canvas.drawLine(
                    centerX, centerY,
                    (centerX + progressRadius * sin(r5.toDouble())).toFloat(),
                    (centerY + progressRadius * cos(r5.toDouble())).toFloat(),
                    strokePaintDark
                )
            }
            else {
                canvas.drawLine(
                    centerX, centerY,
                    (centerX + progressRadius * sin(r30.toDouble())).toFloat(),
                    (centerY + progressRadius * cos(r30.toDouble())).toFloat(),
                    strokePaintLight
                )
            }

            drawDescription(canvas, descSize, descSize)
        } else {
            drawAdditionalHour(canvas)

            // A base sweep of 33° plus 17° per 60 minutes of value: 0 gives 33°, 30 gives 41.5°
            // and 60 fills the whole 50° wedge.
            val loadedSweep = (33 + 17f * value / 60).toFloat()

            canvas.drawArc(rectAdditional, 130f, 50f, true, fillPaintGrey)
            canvas.drawArc(rectAdditional, 130f, loadedSweep, true, fillPaintLight)
            canvas.drawArc(rectAdditionalWhite, 130f, 50f, true, backgroundPaint)
            canvas.drawCircle(centerX, centerY, progressRadius, fillPaintGrey)
            canvas.drawCircle(centerX, centerY, progressRadius * 0.9f, backgroundPaint)
            canvas.drawCircle(centerX, centerY, progressRadius * 0.82f, if (value != 0 && !(dirty && blinkOn)) fillPaintGrey else fillPaintLight)

            drawDescription(canvas, descSize, descSize)
        }

        // Cleared after every frame, so a redraw that a tick did not trigger uses the normal
        // paints.
        dirty = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        val desiredHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        // The width always takes the spec size; for an unspecified height the view asks for half
        // of the last fitted width, which is 0 before the first size change.
        val height: Int = if (heightMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.EXACTLY) {
            desiredHeight
        } else {
            availableWidth / 2
        }

        setMeasuredDimension(desiredWidth, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        availableWidth = w - paddingLeft - paddingRight
        availableHeight = h - paddingTop - paddingBottom

        // Fits the largest 2:1 box, centred across when the view is wide or pushed to the bottom
        // when it is tall. 400 × 150 gives offsetX 50 and width 300; 200 × 150 gives offsetY 50
        // and height 100.
        if (availableWidth >= availableHeight * 2) {
            offsetX = (availableWidth - availableHeight * 2) / 2
            offsetY = 0

            availableWidth = availableHeight * 2
        } else {
            offsetX = 0
            offsetY = availableHeight - availableWidth / 2

            availableHeight = availableWidth / 2
        }

        // The dial geometry in onDraw scales entirely from this radius.
        radius = availableHeight
        chartWidth = availableWidth

        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setDayNightMode(day: Boolean) {
        if (day) {
            applyDayTheme()
        } else {
            applyNightTheme()
        }
    }


}
