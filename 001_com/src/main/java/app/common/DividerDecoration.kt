/*
 * Draws a supplied drawable as a horizontal divider beneath each visible RecyclerView child,
 * spanning the list's padded width.
 */
package app.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(context: Context, orientation: Int, private val mDrawable: Drawable) : DividerItemDecoration(context, orientation) {
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The left and right edges respect the parent's horizontal padding.
        val left = parent.paddingStart
        val right = parent.width - parent.paddingEnd
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts just under the child's bottom margin; e.g. a child bottom of 200
            // with margin 8 puts the divider's top at 208.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDrawable.intrinsicHeight
            mDrawable.setBounds(left, top, right, bottom)
            mDrawable.draw(canvas)
        }
    }
}
