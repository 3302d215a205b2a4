/*
 * Builds LinearLayout params and turns dimension resources and dp values into whole pixels using
 * the current display metrics.
 */
package com.fs.tms.ui.scenarios.widgets

import android.util.TypedValue
import android.widget.LinearLayout

import androidx.annotation.DimenRes

import com.fs.FS

import kotlin.math.roundToInt

object Widgets {
    fun wrapContent() = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )

    /**
     * Width fills the parent while height still wraps content.
     */
    fun matchParent() = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )

    /**
     * Drops any fraction, so 1.5px becomes 1.
     */
    fun getDimension(@DimenRes resId: Int): Int =
        FS.getContext().resources.getDimensionPixelOffset(resId)

    /**
     * 3dp at density 1.5 gives 4.5, rounded to 5px.
     */
    fun dpToPx(dps: Float) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dps,
            FS.getContext().resources.displayMetrics
    ).roundToInt()
}
