/*
 * Shows a single-choice dialog listing joined orders. Each row shows the order number, a tick when
 * the matching station is done, the from/to addresses and an icon for the common station's type.
 * Picking a row passes that item's common station to the listener, and AlertDialog closes itself
 * on the item click.
 */
package com.fs.contrans.ui.stationlist

import android.content.Context
import android.widget.TextView
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.fs.activities.R
import com.fs.adapters.GenericAdapter
import com.fs.contrans.model.domain.Station
import com.fs.contrans.model.domain.StationType

import eu.zalvelin.fs.commons.utils.AndroidUtil

class ChooseStationDialog(
        private val context: Context,
        private val joinedOrders: List<JoinedOrderItem>) {

    @Suppress("DEPRECATION")
    fun show(listener: (station: Station) -> Unit) {

        val dialog = AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
        val adapter = object : GenericAdapter<JoinedOrderItem>(context, 0, joinedOrders, R.layout.row_choose_order) {

            override fun fillHolder(holder: ViewHolder<JoinedOrderItem>, position: Int) {

                val textViewOrders = holder[R.id.textViewOrders] as TextView
                val txtViewFrom = holder[R.id.txtViewFrom] as TextView
                val txtViewTo = holder[R.id.txtViewTo] as TextView
                val imageViewOrders = holder[R.id.imageViewOrders] as ImageView

                // Each row is filled from the item bound to its holder.
                val joinedOrder = holder.`object`
                textViewOrders.text = joinedOrder.orderNumber
                val (left, right) = joinedOrder.stations

                // Picks whichever end of the pair has the common station's id, falling back to the
                // right one. With common id 7 and left id 7, the tick follows left.
                val station = if (joinedOrder.commonStation.stationId == left.stationId) left else right

                // A resource id of 0 means no drawable, so stations that are not done show no
                // tick.
                val isDone = if (station.isDone()) R.drawable.ic_check_36_stations else 0

                textViewOrders.setCompoundDrawablesWithIntrinsicBounds( 0, 0, isDone, 0)

                // The left station's address is always "from" and the right one is always "to",
                // formatted as "City (postal code)".
                val from = left.address.run { "$city ($postalCode)" }
                val to = right.address.run { "$city ($postalCode)" }

                // The icon depends on the common station's type, not on the pair member chosen
                // above.
                val drawable = when (joinedOrder.commonStation.type) {
                    StationType.PICK_UP -> R.drawable.station_zaladuj
                    StationType.DEPO -> R.drawable.station_depo
                    StationType.DELIVERY -> R.drawable.station_wyladuj
                    StationType.RETURN -> R.drawable.station_return
                }
                imageViewOrders.setImageResource(drawable)

                txtViewFrom.text = AndroidUtil.fromHtml(from)
                txtViewTo.text = AndroidUtil.fromHtml(to)
            }
        }

        // which is the clicked index in joinedOrders, so the listener receives that item's
        // commonStation.
        dialog.setAdapter(adapter) { _, which ->
            val station = joinedOrders[which].commonStation
            listener(station)

        }.show()
    }
}
