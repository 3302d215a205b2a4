/*
 * Shows handover protocols as RecyclerView rows with number, vehicle, date, send status,
 * transferor and transferee. The adapter works directly on the list passed to its constructor.
 * addHandovers merges entities into that list by protocol id, sorts it newest first and redraws
 * every row. A row tap reports the item's id and status. A checkbox toggle stores the selection on
 * the model and reports every selected id. updateStatus changes a status in place and returns the
 * position without notifying, so the caller must refresh that row.
 */
package handover.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.R
import app.ui.binding.HandoverScenarioRowBinding
import handover2.HandoverProtocolEntity
import app.handover.scenario.ProtocolSendStatus
import handover.service.HandoverProtocolModel

class HandoverListAdapter(
    val context: Context?,
    private val handoverItemList: MutableList<HandoverProtocolModel>,
    private val handoverItemClick: (id: String, status: Int) -> Unit,
    private val onSelectionChanged: (selected: List<String>) -> Unit,
) : RecyclerView.Adapter<HandoverListAdapter.HandoverViewHolder>() {
    private val dateFormat = android.text.format.DateFormat.getDateFormat(context)
    /**
     * Newest first: the arguments are swapped, so when a is later than b the result is negative
     * and a sorts ahead. compareValues ranks a null date below any other, so rows with null dates
     * go last. The !! means a null model throws.
     */
    internal class DescendingDateComparator : Comparator<HandoverProtocolModel?> {
        override fun compare(a: HandoverProtocolModel?, b: HandoverProtocolModel?): Int {
            return compareValues(b!!.handoverProtocolEntity.handoverDate, a!!.handoverProtocolEntity.handoverDate)
        }
    }

    inner class HandoverViewHolder(val binding: HandoverScenarioRowBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once per holder, and the item is looked up at click time, so a
            // recycled holder reports the item it currently shows.
            binding.root.setOnClickListener { button -> this@HandoverViewHolder.handleItemClick(this@HandoverViewHolder, this@HandoverListAdapter, button) }
        }

        /**
         * Rebuilds the whole selected-id list from every model on each toggle instead of tracking
         * changes.
         */
        private fun handleCheckChanged(item: HandoverProtocolModel, it: HandoverListAdapter, button: CompoundButton?, isChecked: Boolean) {
            item.isSelected = isChecked
            it.onSelectionChanged(it.handoverItemList
                    .filter { it.isSelected }
                    .map { it.handoverProtocolEntity.handoverProtocolId })
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: HandoverProtocolModel) {
            val entity = item.handoverProtocolEntity
            binding.handoverNumber.text = entity.number
            binding.handoverVehicle.text = entity.vehicleRegistrationNumber
            binding.handoverDate.text = dateFormat.format(entity.handoverDate)
            // Any status other than NOT_SENT or CANCELLED is shown as sent.
            binding.handoverStatus.text = when (entity.status) {
                ProtocolSendStatus.NOT_SENT.status -> context?.getString(R.string.notSent)
                ProtocolSendStatus.CANCELLED.status -> context?.getString(R.string.place_status_cancelled)
                else -> context?.getString(R.string.sent)
            }
            binding.handoverTransferor.text = entity.transferor
            binding.handoverTransferee.text = entity.transferee
            binding.handoverCheckBox.isChecked = item.isSelected
            // Only unsent protocols offer a checkbox. INVISIBLE still reserves its space, so the
            // row layout stays the same.
            binding.handoverCheckBox.visibility = if (entity.status == ProtocolSendStatus.NOT_SENT.status) View.VISIBLE else View.INVISIBLE
            // The lambda captures this bind's item, so a toggle updates the model now shown in the
            // row.
            binding.handoverCheckBox.setOnCheckedChangeListener { button: CompoundButton?, isChecked: Boolean -> handleCheckChanged(item, this@HandoverListAdapter, button, isChecked) }


        }

        private fun handleItemClick(holder: HandoverViewHolder, adapter: HandoverListAdapter, unusedView: View) {
            val position = holder.adapterPosition
            // The position is NO_POSITION while the holder is detached or being removed, and such
            // clicks are ignored.
            if (position != RecyclerView.NO_POSITION) {
                val item = adapter.handoverItemList[position]
                adapter.handoverItemClick(item.handoverProtocolEntity.handoverProtocolId, item.handoverProtocolEntity.status)
            }
        }
    }

    fun addHandovers(handoverEntities: List<HandoverProtocolEntity>) {
        for (handover in handoverEntities.map { HandoverProtocolModel(it) }) {
            // The list grows inside the loop, so a repeated id, even within one batch, is added
            // only once. For example, ids [A, B, A] add A and B.
            if(handoverItemList.isEmpty() || handoverItemList.none { it.handoverProtocolEntity.handoverProtocolId == handover.handoverProtocolEntity.handoverProtocolId }) handoverItemList.add(handover)
        }
        // Kotlin's sortWith is stable, so items with equal dates keep their insertion order.
        if (handoverItemList.size > 1) handoverItemList.sortWith(DescendingDateComparator())
        // A full refresh is needed because the merge and sort can move any row.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: HandoverViewHolder, position: Int) {
        holder.bind(handoverItemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HandoverViewHolder {
        val binding = HandoverScenarioRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HandoverViewHolder(binding)
    }

    override fun onViewRecycled(holder: HandoverViewHolder) {
        super.onViewRecycled(holder)
        // Detaching the listener means the isChecked reset in the next bind does not write into
        // the previous item's model.
        holder.binding.handoverCheckBox.setOnCheckedChangeListener(null)
    }

    /**
     * Returns the item's index, or null when no protocol has that id.
     */
    fun updateStatus(protocolId: String, handoverSendingStatus: ProtocolSendStatus): Int? {
        val position = handoverItemList.indexOfFirst { it.handoverProtocolEntity.handoverProtocolId == protocolId }
        if(position != -1){
            // Changes the shared entity object itself, and the next bind of that row shows the new
            // status.
            handoverItemList[position].handoverProtocolEntity.status = handoverSendingStatus.status
            return position
        }

        return null
    }

    override fun getItemCount() = handoverItemList.size
}
