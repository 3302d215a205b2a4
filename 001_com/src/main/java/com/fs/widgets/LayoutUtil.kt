/*
 * Builds LinearLayout.LayoutParams through a fluent builder, with two shortcuts for all-wrap and
 * all-match params. Setters on LinearBuilder record width, height, weight, gravity and four
 * margins, and build() copies onto a fresh LayoutParams only the values that pass its checks. Dp
 * and dimension-resource inputs are turned into pixels by dpToPx and getDimension, which read
 * resources from FS.getContext(), so that context must be available before any dp or resource
 * setter runs. Later setter calls overwrite earlier ones: marginPx(8) then marginTopPx(4) gives a
 * top margin of 4 and 8 on the other three sides.
 */
package com.fs.widgets

import android.util.TypedValue
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.fs.FS
import kotlin.math.roundToInt

/**
 * Helper class to create [LinearLayout.LayoutParams]
 */
object LayoutUtil {

    fun linearWrap(): LinearLayout.LayoutParams {
        return LinearBuilder().wrapAll().build()
    }

    fun linearMatch(): LinearLayout.LayoutParams {
        return LinearBuilder().matchAll().build()
    }

    /**
     * Creates various [LinearLayout.LayoutParams]
     */
    class LinearBuilder {

        /**
         * Holds either a pixel size or one of the MATCH_PARENT/WRAP_CONTENT constants, and is
         * passed unchanged to the LayoutParams constructor in build().
         */
        private var mWidth: Int = 0
        private var mHeight: Int = 0
        private var mWeight: Float = 0.toFloat()
        private var mGravity: Int = 0
        private var mMarginTop: Int = 0
        private var mMarginBottom: Int = 0
        private var mMarginLeft: Int = 0
        private var mMarginRight: Int = 0

        /**
         * Weight, gravity and margins start at -1, which build() treats as unset and skips; width
         * and height start as WRAP_CONTENT, so a bare build() gives wrap-content params.
         */
        init {
            mWidth = WRAP_CONTENT
            mHeight = WRAP_CONTENT
            mWeight = -1.0f
            mGravity = -1
            mMarginTop = -1
            mMarginBottom = -1
            mMarginLeft = -1
            mMarginRight = -1
        }

        //Setters
        fun wrapW(): LinearBuilder {
            mWidth = WRAP_CONTENT
            return this
        }

        fun wrapH(): LinearBuilder {
            mHeight = WRAP_CONTENT
            return this
        }

        fun wrapAll(): LinearBuilder {
            mWidth = WRAP_CONTENT
            mHeight = WRAP_CONTENT
            return this
        }

        fun matchW(): LinearBuilder {
            mWidth = MATCH_PARENT
            return this
        }

        fun matchH(): LinearBuilder {
            mHeight = MATCH_PARENT
            return this
        }

        fun matchAll(): LinearBuilder {
            mWidth = MATCH_PARENT
            mHeight = MATCH_PARENT
            return this
        }

        /**
         * The conversion happens at call time with the current display density, e.g. 10dp at
         * density 2.0 stores 20px.
         */
        fun widthDp(widthInDp: Float): LinearBuilder {
            mWidth = dpToPx(widthInDp)
            return this
        }

        /**
         * Despite the parameter name, this sets the height.
         */
        fun heightDp(widthInDp: Float): LinearBuilder {
            mHeight = dpToPx(widthInDp)
            return this
        }

        fun weight(weight: Float): LinearBuilder {
            mWeight = weight
            return this
        }

        fun gravity(gravity: Int): LinearBuilder {
            mGravity = gravity
            return this
        }

        fun marginTopDp(margin: Float): LinearBuilder {
            return marginTopPx(dpToPx(margin))
        }

        fun marginTop(resId: Int): LinearBuilder {
            return marginTopPx(getDimension(resId))
        }

        fun marginTopPx(margin: Int): LinearBuilder {
            mMarginTop = margin
            return this
        }

        fun marginBottomDp(margin: Float): LinearBuilder {
            return marginBottomPx(dpToPx(margin))
        }

        fun marginBottom(resId: Int): LinearBuilder {
            return marginBottomPx(getDimension(resId))
        }

        fun marginBottomPx(margin: Int): LinearBuilder {
            mMarginBottom = margin
            return this
        }

        fun marginLeftDp(margin: Float): LinearBuilder {
            return marginLeftPx(dpToPx(margin))
        }

        fun marginLeft(resId: Int): LinearBuilder {
            return marginLeftPx(getDimension(resId))
        }

        fun marginLeftPx(margin: Int): LinearBuilder {
            mMarginLeft = margin
            return this
        }

        fun marginRightDp(margin: Float): LinearBuilder {
            return marginRightPx(dpToPx(margin))
        }

        fun marginRight(resId: Int): LinearBuilder {
            return marginRightPx(getDimension(resId))
        }

        fun marginRightPx(margin: Int): LinearBuilder {
            mMarginRight = margin
            return this
        }

        fun marginVertDp(margin: Float): LinearBuilder {
            return marginVertPx(dpToPx(margin))
        }

        fun marginVert(resId: Int): LinearBuilder {
            return marginVertPx(getDimension(resId))
        }

        /**
         * Sets top and bottom together; a later marginTopPx or marginBottomPx replaces only its
         * own side.
         */
        fun marginVertPx(margin: Int): LinearBuilder {
            mMarginTop = margin
            mMarginBottom = margin
            return this
        }

        fun marginHorDp(margin: Float): LinearBuilder {
            return marginHorPx(dpToPx(margin))
        }

        fun marginHor(resId: Int): LinearBuilder {
            return marginHorPx(getDimension(resId))
        }

        fun marginHorPx(margin: Int): LinearBuilder {
            mMarginLeft = margin
            mMarginRight = margin
            return this
        }

        fun marginDp(margin: Float): LinearBuilder {
            return marginPx(dpToPx(margin))
        }

        fun margin(resId: Int): LinearBuilder {
            return marginPx(getDimension(resId))
        }

        /**
         * Sets all four sides; any later single-side or vertical/horizontal setter overrides just
         * the sides it names.
         */
        fun marginPx(margin: Int): LinearBuilder {
            mMarginTop = margin
            mMarginBottom = margin
            mMarginLeft = margin

            mMarginRight = margin
            return this
        }

        //Build
        fun build(): LinearLayout.LayoutParams {
            val lp = LinearLayout.LayoutParams(mWidth, mHeight)
            // Weight is copied only when above -1, so an explicit 0 is still written while the -1
            // default leaves the LayoutParams value untouched; gravity follows the same rule.
            if (mWeight > -1) {
                lp.weight = mWeight
            }
            if (mGravity > -1) {
                lp.gravity = mGravity
            }
            // Margins are copied only when strictly positive, so a margin of 0 or below leaves the
            // LayoutParams default in place; left and right go to leftMargin/rightMargin rather
            // than start/end.
            if (mMarginTop > 0) {
                lp.topMargin = mMarginTop
            }
            if (mMarginBottom > 0) {
                lp.bottomMargin = mMarginBottom
            }
            if (mMarginLeft > 0) {
                lp.leftMargin = mMarginLeft
            }
            if (mMarginRight > 0) {
                lp.rightMargin = mMarginRight
            }
            return lp
        }
    }

    /**
     * Multiplies dps by the display density and rounds to the nearest int, e.g. 3dp at density 1.5
     * is 4.5, which rounds to 5.
     */
    fun dpToPx(dps: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, FS.getContext().resources.displayMetrics).roundToInt()
    }

    /**
     * getDimensionPixelOffset drops the fractional part of the resolved size rather than rounding
     * it.
     */
    fun getDimension(resId: Int): Int {
        return FS.getContext().getResources().getDimensionPixelOffset(resId)
    }
}
