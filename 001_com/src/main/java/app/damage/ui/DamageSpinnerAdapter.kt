/*
 * Spinner adapter for SpinnerItem arrays that uses a fixed item layout. It greys the first
 * drop-down entry and gives every other entry the foreground colour.
 */
package app.damage.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fs.activities.R
import zallevo.SpinnerItem

class DamageSpinnerAdapter(context : Context, items : Array<SpinnerItem>) : ArrayAdapter<SpinnerItem?>(
    context, R.layout.dp_spinner_item_view, items) {

    override fun getDropDownView(position : Int, convertView : View?, parent : ViewGroup) : View {
        // The cast expects the layout's root to be a TextView; any other root throws
        // ClassCastException.
        val view = super.getDropDownView(position, convertView, parent) as TextView
        // The first entry is shown greyed out.
        when (position) {
            0 -> view.setTextColor(Color.GRAY)
            else -> view.setTextColor(context.resources.getColor(R.color.foreground, null))
        }
        return view
    }
}
