/*
 * Draws a horizontal row of round markers that shows how many of a fixed number of items are still
 * free. The item count, the used count and the base size come from styled XML attributes.
 * onMeasure fixes the height to itemSize. onSizeChanged then fits the marker diameter to the
 * padded area, and onDraw paints one marker per item. setUsedItems changes the count at runtime
 * and triggers a redraw.
 */
package com.fs.worktime.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.fs.activities.R

class TachoUsedItemsControl(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val itemCount: Int
    private var usedItems: Int
    private var itemSize: Int
    private var contentHeight: Int = 0
    private var itemDiameter: Int = 0

    private lateinit var whiteFillPaint: Paint
    private lateinit var backgroundFillPaint: Paint

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.TachoUsedItemsControl, 0, 0)
        // The attributes are read by index. The defaults are 3 items, 0 used and a size of 50.
        itemCount = typedArray.getInt(0, 3)
        usedItems = typedArray.getInt(2, 0)
        itemSize = typedArray.getInt(1, 50)
        // This holds only until onSizeChanged recomputes the diameter from the real size.
        itemDiameter = itemSize
        typedArray.recycle()
        initPaints()
    }

    private fun initPaints() {
        whiteFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        whiteFillPaint.color = Color.WHITE
        backgroundFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        backgroundFillPaint.color = Color.BLACK
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each ring spans 70% of its slot. With a diameter of 50 the radius is 17.5, and the
        // centres fall at 17.5, 67.5 and 117.5.
        val radius = (itemDiameter * 0.7).toFloat() / 2
        val centerY = (contentHeight / 2).toFloat()
        // Each item is a ring; items not yet used also get a filled dot in the middle
        (0 until itemCount).forEach {
            val centerX = it * itemDiameter + radius
            canvas.drawCircle(centerX, centerY, radius, whiteFillPaint)
            canvas.drawCircle(centerX, centerY, radius * 0.7f, backgroundFillPaint)
            // Dots fill from the left. With 3 items and usedItems 1, slots 0 and 1 get dots (3 >
            // 1, 2 > 1) but slot 2 does not (1 > 1 fails). usedItems of 3 or more draws no dots.
            if (itemCount - it > usedItems) {
                canvas.drawCircle(centerX, centerY, radius * 0.4f, whiteFillPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // The height is always itemSize, whatever the parent allows. The width is either the exact
        // width given or itemSize times itemCount.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else itemSize * itemCount,
            itemSize
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val contentWidth = w - paddingLeft - paddingRight
        contentHeight = h - paddingTop - paddingBottom
        // The diameter takes whichever limit is tighter. With a width of 120, a height of 50 and 3
        // items, 120 < 150, so the diameter becomes 120 / 3 = 40.
        itemDiameter = if (contentWidth < (contentHeight * itemCount)) {
            contentWidth / itemCount
        } else {
            contentHeight
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setUsedItems(usedItems: Int) {
        this.usedItems = usedItems
        invalidate()
        requestLayout()
    }
}
