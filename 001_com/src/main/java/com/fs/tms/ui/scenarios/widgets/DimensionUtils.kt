/*
 * Converts density-independent sizes to whole pixels with the application context's display
 * metrics, reads dimension resources as pixel offsets, and builds new LinearLayout parameters for
 * full-width or wrap-content children.
 */
package com.fs.tms.ui.scenarios.widgets

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.fs.FS
import kotlin.math.roundToInt

object DimensionUtils {
    /**
     * The result is rounded to the nearest pixel, e.g. 1.5dp at density 2.0 gives 3.
     */
    fun dpToPx(dp: Float) = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            FS.getAppContext().resources.displayMetrics
        ).roundToInt()

    fun getDimenPixelOffset(@DimenRes dimen: Int) = FS.getAppContext().resources.getDimensionPixelOffset(dimen)

    fun matchWidthParams() = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /**
     * Each read builds a new params object, so callers can change one without affecting other
     * views.
     */
    val wrapContentParams: LinearLayout.LayoutParams
        get() = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
}
