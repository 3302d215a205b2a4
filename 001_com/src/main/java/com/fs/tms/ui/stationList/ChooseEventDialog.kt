/*
 * Shows a list dialog of events to choose from. Each row shows the order number, a check mark when
 * the event is done, a loading or unloading icon, and the addresses at the two ends. Each call to
 * show builds a new dialog. Picking a row passes that row's index to the listener.
 */
package com.fs.tms.ui.stationList

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fs.activities.R
import com.fs.adapters.GenericAdapter
import com.fs.tms.data.local.Address
import com.fs.tms.data.local.Event
import eu.zalvelin.fs.commons.utils.AndroidUtil

class ChooseEventDialog(
    val context: Context,
    val events: Array<Event>
) {

    fun show(listener: (Int) -> Unit) {

        val dialogBuilder = AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
        // Rows follow the order of events, because toList keeps it, so the index given to the
        // listener is also an index into events.
        dialogBuilder.setAdapter(object : GenericAdapter<Event>(
            context, 0, events.toList(), R.layout.row_choose_order
        ) {

            override fun fillHolder(holder: ViewHolder<Event>, position: Int) {
                val event = holder.`object`
                val textViewEventName = holder.get(R.id.textViewOrders) as TextView
                val txtViewFrom = holder.get(R.id.txtViewFrom) as TextView
                val txtViewTo = holder.get(R.id.txtViewTo) as TextView
                val imageViewEventType = holder.get(R.id.imageViewOrders) as ImageView

                textViewEventName.text = event.orderNumber

                // Both branches set the end drawable, so the check mark depends only on this
                // event's isDone.
                if (event.isDone) {
                    textViewEventName.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        R.drawable.ic_check_36_stations, 0
                    )

                } else {
                    textViewEventName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }

                val address: Address? = event.station?.address
                // Formats city and postcode, so city "Lyon" with postcode "69001" gives "Lyon
                // (69001)"; with no station or address the text is empty.
                val txtFrom = if (address != null)
                    address.city + " (" + address.postcode + ")"
                else
                    ""

                // The other end of the trip is read from the linked secondEvent's station, and a
                // missing link gives an empty string.
                val secondAddress: Address? = event.secondEvent?.station?.address
                val txtTo = if (secondAddress != null) (
                        secondAddress.city + " (" + secondAddress.postcode + ")"
                ) else
                    ""

                // Loading events show their own station as From and the linked station as To;
                // unloading events swap the two.
                if (event.isLoading) {
                    imageViewEventType.setImageResource(R.drawable.station_zaladuj)
                    txtViewFrom.text = AndroidUtil.fromHtml(txtFrom)
                    txtViewTo.text = AndroidUtil.fromHtml(txtTo)


                } else {
                    imageViewEventType.setImageResource(R.drawable.station_wyladuj)
                    txtViewFrom.text = AndroidUtil.fromHtml(txtTo)
                    txtViewTo.text = AndroidUtil.fromHtml(txtFrom)
                }
            }
        }) { _, i -> listener(i) }.show()
    }
}
