/*
 * Binds stored handover protocols to list rows and tracks which unsent ones the user has selected.
 * New entities are merged by protocol id into the mutable list passed in, which is then kept
 * newest first. A row click reports that protocol's id and status, and a check box change reports
 * the ids of every selected row. The adapter changes the caller's own list object, so the caller
 * sees the same contents.
 */
package com.fs.handover_protocol.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.R
import com.fs.activities.databinding.HandoverScenarioRowBinding
import com.fs.handover_protocol.storage.HandoverProtocolEntity
import com.fs.handover_protocol.ui.models.HandoverSendingStatus
import com.fs.handover_protocol.ui.scenarios.models.HandoverProtocolModel
import java.text.DateFormat

class HandoverScenarioAdapter(
	val context: Context?,
	private val handoverItemList: MutableList<HandoverProtocolModel>,
	private val handoverItemClick: (string: String, status: Int) -> Unit,
	private val onSelectionChanged: (selectedIds: List<String>) -> Unit
) : RecyclerView.Adapter<HandoverScenarioAdapter.ViewHandoverViewHolder>() {
	/**
	 * Date format that follows the context's locale settings, used for each row's handover date.
	 */
	private val dateFormat: DateFormat = android.text.format.DateFormat.getDateFormat(context)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHandoverViewHolder {
		val binding = HandoverScenarioRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return ViewHandoverViewHolder(binding)
	}

	override fun onBindViewHolder(holder: ViewHandoverViewHolder, position: Int) {
		val transferAct = handoverItemList[position]
		holder.bind(transferAct)
	}

	override fun onViewRecycled(holder: ViewHandoverViewHolder) {
		super.onViewRecycled(holder)
		// Removing the listener stops bind's isChecked assignment from firing the previous item's
		// listener when this holder is reused.
		holder.binding.handoverCheckBox.setOnCheckedChangeListener(null)
	}

	override fun getItemCount(): Int = handoverItemList.size

	fun addHandoverProtocols(handoverEntities: List<HandoverProtocolEntity>) {
		val models = handoverEntities.map { HandoverProtocolModel(it) }

		// An entity whose id is already listed is skipped, so repeated calls add no duplicate rows
		// and the existing row keeps its selection.
		models.forEach { newModel ->
			if (!handoverItemList.any { it.handoverProtocolEntity.handoverProtocolId == newModel.handoverProtocolEntity.handoverProtocolId }) {
				handoverItemList.add(newModel)
			}
		}

		// Sorts by handoverDate, newest first, so a later handover comes before an earlier one.
		if (handoverItemList.size > 1) {
			handoverItemList.sortByDescending { it.handoverProtocolEntity.handoverDate }
		}

		// The whole list is refreshed because adding and sorting can move any row.
		notifyDataSetChanged()
	}

	/**
	 * Changes only the in-memory status and returns the row index, or null when the id isn't
	 * listed. Nothing here redraws the row, so the caller must notify the adapter with that index.
	 */
	fun updateHandoverProtocolsStatus(protocolId: String, handoverSendingStatus: HandoverSendingStatus): Int? {
		 val index = handoverItemList.indexOfFirst { it.handoverProtocolEntity.handoverProtocolId == protocolId }
		if (index != -1) {
			handoverItemList[index].handoverProtocolEntity.status = handoverSendingStatus.status
			return index
		}
		return null
	}

	inner class ViewHandoverViewHolder(val binding: HandoverScenarioRowBinding) : RecyclerView.ViewHolder(binding.root) {
		init {
			binding.root.setOnClickListener {
				// While a row is being removed or not yet laid out, its position is NO_POSITION
				// and the click is ignored.
				val position = bindingAdapterPosition
				if (position != RecyclerView.NO_POSITION) {
					val model = handoverItemList[position]
					handoverItemClick(
						model.handoverProtocolEntity.handoverProtocolId,
						model.handoverProtocolEntity.status
					)
				}
			}
		}

		fun bind(handoverItem: HandoverProtocolModel) {
			binding.handoverNumber.text = handoverItem.handoverProtocolEntity.number
			binding.handoverVehicle.text = handoverItem.handoverProtocolEntity.vehicleRegistrationNumber
			binding.handoverDate.text = dateFormat.format(handoverItem.handoverProtocolEntity.handoverDate)
			// Any status other than NOT_SENT and CANCELLED is shown as sent.
			binding.handoverStatus.text = if (handoverItem.handoverProtocolEntity.status == HandoverSendingStatus.NOT_SENT.status) {
				context?.getString(R.string.notSent)
			} else if (handoverItem.handoverProtocolEntity.status == HandoverSendingStatus.CANCELLED.status) {
				context?.getString(R.string.place_status_cancelled)
			} else {
				context?.getString(R.string.sent)
			}
			binding.handoverTransferor.text = handoverItem.handoverProtocolEntity.transferor
			binding.handoverTransferee.text = handoverItem.handoverProtocolEntity.transferee
			binding.handoverCheckBox.isChecked = handoverItem.isSelected
			// Only unsent protocols can be selected. INVISIBLE keeps the box's space, so every row
			// has the same layout.
			binding.handoverCheckBox.visibility = if (handoverItem.handoverProtocolEntity.status == HandoverSendingStatus.NOT_SENT.status) {
				View.VISIBLE
			} else {
				View.INVISIBLE
			}

			// Selection is stored on the model, so it survives rebinding. Each change reports the
			// full current selection, not just this row.
			binding.handoverCheckBox.setOnCheckedChangeListener { _, isChecked ->
				handoverItem.isSelected = isChecked
				val selectedIds = handoverItemList.filter { it.isSelected }.map { it.handoverProtocolEntity.handoverProtocolId }
				onSelectionChanged(selectedIds)
			}
		}
	}
}
