/*
 * Shows each EventStatus as a row with its type's readable text and passes a tapped row's status
 * to the Listener. The statuses array is fixed at construction, and every row index maps directly
 * into it.
 */
package com.fs.tms.ui.eventStatuses

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.tms.data.local.EventStatus
import eu.zalvelin.fs.commons.logger.LogFacade
import app.ui.binding.RowListStatusBinding

class EventStatusAdapter(private val mContext: Context, private val mEventStatuses: Array<EventStatus>, private val mAdapterListener: EventStatusAdapter.Listener) :
        RecyclerView.Adapter<EventStatusAdapter.ViewHolder>() {
    companion object {
        @JvmStatic
        private fun onItemClicked(adapter: EventStatusAdapter, i: Int, view: View) {
            // Looks up the status by the position captured at bind time and hands it to the
            // listener.
            adapter.mAdapterListener.onEventStatusClick(adapter.mEventStatuses[i])
        }
    }

    class ViewHolder(private val binding: RowListStatusBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding() = binding
    }

    init {
        // Logs each status type once, when the adapter is built.
        mEventStatuses.forEach { LogFacade.verbose("EventStatusAdapter", "type: ${it.type}") }
    }

    override fun onBindViewHolder(h: ViewHolder, i: Int) {
        h.getBinding().statusText.text = mEventStatuses[i].type.toHumanString()
        // Each bind sets a new click listener, which replaces the one left from the view's
        // previous position.
        h.itemView.setOnClickListener { onItemClicked(this@EventStatusAdapter, i, it)}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(RowListStatusBinding.inflate(LayoutInflater.from(mContext), parent, false))
    }

    override fun getItemCount(): Int {
        return mEventStatuses.size
    }

    interface Listener {
        fun onEventStatusClick(eventStatus: EventStatus)
    }
}
