/*
 * Shows a styled list dialog of events and reports which row the user tapped. show copies the
 * event array into a list, hands it to OrderAdapter, and passes the tapped position straight to
 * the caller's listener. That position is an index into the same order as the events array, so the
 * caller can look the event up there. Each row shows the event's order number and a check icon
 * when the event is done. It also shows a loading or unloading image with two city and postcode
 * lines, whose order depends on the event's type.
 */
package app.stationlist

import android.content.Context
import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.tabs.ViewHolderAdapter
import app.util2.AndroidUtil
import com.fs.activities.R
import com.fs.tms.data.local.Event

class OrderChooserDialog(private val context: Context, private val events: Array<Event>) {

    fun show(listener: (Int) -> Unit){
        val events = this.events.toList()

        AlertDialog.Builder(context,R.style.MyAlertDialogStyle)
                .setAdapter(OrderAdapter(context,events))
                { di, selected -> onOrderSelected(listener, di, selected) }
                .show()
    }

    /**
     * The dialog interface is not used here; only the row index reaches the listener.
     */
    private fun onOrderSelected(listener: (Int) -> Unit, di: DialogInterface, selected: Int) {
        listener(selected)
    }

    /**
     * The resource argument 0 is passed through unchanged, and each row is inflated from the order
     * row layout.
     */
    class OrderAdapter(context: Context, orders: List<Event>) : ViewHolderAdapter<Event>(context, 0, orders, R.layout.row_choose_order) {

        override fun bindView(holder: ViewHolderAdapter.ViewHolder<Event>, position: Int) {
            val order = holder.item
            val textViewOrders = holder.findView(R.id.textViewOrders) as TextView
            val txtViewFrom = holder.findView(R.id.txtViewFrom) as TextView
            val txtViewTo = holder.findView(R.id.txtViewTo) as TextView
            val imageViewOrders = holder.findView(R.id.imageViewOrders) as ImageView
            textViewOrders.text = order.orderNumber
            // The compound drawables are cleared in the else branch as well, so a row that was
            // used before for a done event loses its check icon.
            if (order.isDone) {
                textViewOrders.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_36_stations, 0)
            } else {
                textViewOrders.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            val address = order.station?.address
            // A missing station or address gives an empty string rather than null, so the text is
            // always set.
            val from = if (address != null) address.city + " (" + address.postcode + ")" else ""

            var to = ""
            val address1 = order.secondEvent?.station?.address
            if (address1 != null) {
                to = address1.city + " (" + address1.postcode + ")"
            }
            // For a loading event, its own station goes in the "from" line and the second event's
            // station in the "to" line. For any other event the two are swapped. For example, an
            // unloading event in Berlin whose second event is in Poznan shows Poznan as "from" and
            // Berlin as "to".
            if (order.isLoading) {
                imageViewOrders.setImageResource(R.drawable.station_zaladuj)
                txtViewFrom.text = AndroidUtil.fromHtml2(from)
                txtViewTo.text = AndroidUtil.fromHtml2(to)
            } else {
                imageViewOrders.setImageResource(R.drawable.station_wyladuj)
                txtViewFrom.text = AndroidUtil.fromHtml2(to)
                txtViewTo.text = AndroidUtil.fromHtml2(from)
            }
        }
    }
}
