/*
 * Spinner adapter over ProtocolScenarioItem values that inflates rows from dp_spinner_item_view
 * and greys out only the drop-down entry at position zero, so that entry reads as a hint.
 */
package com.fs.damage_protocol.ui.scenarios

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fs.activities.R
import com.fs.damage_protocol.ui.scenarios.zalvelin.model.ProtocolScenarioItem

class DpHintSpinnerAdapter(context: Context, items: Array<ProtocolScenarioItem>) :
    ArrayAdapter<ProtocolScenarioItem>(context, R.layout.dp_spinner_item_view, items) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast requires the row layout's root to be a TextView.
        val view = super.getDropDownView(position, convertView, parent) as TextView

        // The first entry acts as a hint and is greyed out
        if (position == 0) {
            view.setTextColor(Color.GRAY)
        } else {
            // This else branch is needed because drop-down views are recycled, so a reused former
            // hint row would otherwise stay grey.
            view.setTextColor(context.resources.getColor(R.color.foreground, null))
        }

        return view
    }
}
