/*
 * Turns dp values and dimension resources into pixels using the application context's resources.
 * It also builds LinearLayout parameters with a fluent builder. The builder starts every field at
 * a sentinel value and copies only the values that were set into the params in build. Because both
 * conversions go through the global app context, they give results for the app's display metrics
 * rather than a particular window's.
 */
package app.ui

import android.util.TypedValue
import android.widget.LinearLayout
import com.fs.FS
import kotlin.math.roundToInt

object DimensionUtils {
    fun dpToPx(dp: Float): Int {

        // The dp value is scaled by the display density. For example, 16dp at density 2.0 gives
        // 32.0, which rounds to 32px.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            FS.getAppContext().resources.displayMetrics
        )
        return px.roundToInt()
    }

    fun resourceToPixels(resource: Int): Int {
        // getDimensionPixelOffset truncates toward zero instead of rounding.
        return FS.getAppContext().resources.getDimensionPixelOffset(resource)
    }

    fun defaultLayoutParams(): LinearLayout.LayoutParams {
        return LayoutParamsBuilder().setMatchParent().build()
    }

    class LayoutParamsBuilder {
        /**
         * The value -1 marks weight, gravity and the margins as unset. Width and height start as
         * WRAP_CONTENT instead.
         */
        private  var width = LinearLayout.LayoutParams.WRAP_CONTENT
        private  var height = LinearLayout.LayoutParams.WRAP_CONTENT
        private  var weight = -1f
        private var gravity = -1
        private  var topMargin = -1
        private  var bottomMargin = -1
        private  var leftMargin = -1
        private  var rightMargin = -1

        fun build(): LinearLayout.LayoutParams {
            val params = LinearLayout.LayoutParams(width, height)
            if (weight > -1f) {
                params.weight = weight
            }
            if (gravity > -1) {
                params.gravity = gravity
            }
            // Only positive margins are copied, so a negative margin passed to setMargin is
            // ignored and the margin stays at the params' default.
            if (topMargin > 0) {
                params.topMargin = topMargin
            }
            if (bottomMargin > 0) {
                params.bottomMargin = bottomMargin
            }
            if (leftMargin > 0) {
                params.leftMargin = leftMargin
            }
            if (rightMargin > 0) {
                params.rightMargin = rightMargin
            }
            return params
        }

        fun setMarginRes(resource: Int): LayoutParamsBuilder {
            return setMargin(DimensionUtils.resourceToPixels(resource))
        }

        fun setMargin(margin: Int): LayoutParamsBuilder {
            topMargin = margin
            bottomMargin = margin
            leftMargin = margin
            rightMargin = margin
            return this
        }

        fun setMatchParent(): LayoutParamsBuilder {
            width = LinearLayout.LayoutParams.MATCH_PARENT
            height = LinearLayout.LayoutParams.MATCH_PARENT
            return this
        }

        fun setMatchParentWidth(): LayoutParamsBuilder {
            width = LinearLayout.LayoutParams.MATCH_PARENT
            return this
        }

        fun setWidthDp(injectWidth: Float): LayoutParamsBuilder {
            width = DimensionUtils.dpToPx(injectWidth)
            return this
        }
    }
}
