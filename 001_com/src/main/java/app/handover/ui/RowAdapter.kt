/*
 * Shows Row items as virtual trailer rows in a RecyclerView, letting the shared diff callback
 * decide updates. Each bound row shows registration and source, and a tap hands its content, not
 * the row itself, to onClick.
 */
package app.handover.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RowVirtualTrailerBinding

class RowAdapter(
    private val onClick: (RowContent) -> Unit
) : ListAdapter<Row, RowAdapter.RowViewHolder>(callback) {

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val binding = RowVirtualTrailerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RowViewHolder(binding)
    }

    inner class RowViewHolder(private val binding: RowVirtualTrailerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(row: Row) {
            with(binding) {
                registrationText.text = row.registration
                sourceText.text = row.source
                // Set on every bind, so a recycled holder always reports the row it currently
                // shows.
                root.setOnClickListener { dispatchClick(row) }
            }
        }

        private fun dispatchClick(row: Row) {
            onClick(row.content)
        }
    }
}
