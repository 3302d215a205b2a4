/*
 * Shows two trailer lists from a view model as one filtered list, and hands a tapped trailer back
 * to the parent fragment. The view model's vehicles and trailers2 flows are combined while the
 * view exists. Each new pair of lists, and each check box change, rebuilds the rows from the
 * boxes' current state. Injection must fill viewModelFactory in onCreate before onViewCreated
 * reads it.
 */
package com.fs.handover_protocol.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.di4.ComponentHolder
import com.fs.activities.R
import com.fs.activities.databinding.HandoverVirtualTrailerListLayoutBinding
import app.handover.ui.ListItem
import com.fs.handover_protocol.ui.scenarios.common.TrailerListRow
import com.fs.handover_protocol.ui.scenarios.common.VirtualTrailerAdapter
import app.trailerlist.VirtualTrailerListViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Stores vehicleId in the fragment's arguments bundle, which Android keeps when it recreates the
 * fragment.
 */
fun newVirtualTrailerListFragment(vehicleId: Int): VirtualTrailerListFragment {
	return VirtualTrailerListFragment().apply {
		arguments = Bundle().apply {
			putInt("vehicleId", vehicleId)
		}
	}
}

/**
 * Lists the virtual trailers added on this terminal and the fleet's trailers. A tap hands the
 * choice to the parent: an added trailer under "trailerAdded", a fleet trailer under
 * "vehicleKeyResult", as the handover start screen reads them.
 */
class VirtualTrailerListFragment : Fragment() {
	lateinit var viewModelFactory: ViewModelProvider.Factory
	private lateinit var binding: HandoverVirtualTrailerListLayoutBinding
	/**
	 * The adapter belongs to the fragment rather than the view, so the same instance is attached
	 * again each time the view is rebuilt.
	 */
	private val adapter = VirtualTrailerAdapter(::onTrailerClick)

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs first because viewModelFactory is lateinit, and reading it before
		// injection would throw.
		ComponentHolder.handoverComponent.inject(this)
		super.onCreate(savedInstanceState)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = HandoverVirtualTrailerListLayoutBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val viewModel = ViewModelProvider(this, viewModelFactory)[VirtualTrailerListViewModel::class.java]
		binding.rvTrailers.layoutManager = LinearLayoutManager(requireContext())
		binding.rvTrailers.adapter = adapter
		binding.cbAll.setText(R.string.all)
		binding.cbAdded.setText(R.string.virtual_trailer_added)
		binding.cbExternal.setText(R.string.virtual_trailer_fleet)
		// All starts checked, so the first emission shows both groups.
		binding.cbAll.isChecked = true
		// A box change reads the flows' current values and does not wait for a new emission. The
		// boxes don't uncheck each other, so while All is checked both groups show whatever the
		// other two boxes say.
		listOf(binding.cbAll, binding.cbAdded, binding.cbExternal).forEach { box ->
			box.setOnCheckedChangeListener { _, _ -> showRows(viewModel.vehicles.value, viewModel.trailers2.value) }
		}
		// Collection is tied to the view lifecycle, so it stops when the view is destroyed and
		// binding is not touched after that.
		viewLifecycleOwner.lifecycleScope.launch {
			// combine emits once both flows have a value, then again whenever either one changes.
			viewModel.vehicles.combine(viewModel.trailers2) { added, external -> added to external }
				.collect { (added, external) -> showRows(added, external) }
		}
	}

	private fun showRows(added: List<ListItem.VirtualTrailer>, external: List<ListItem.Trailer>) {
		val all = binding.cbAll.isChecked
		// Added trailers come first, then fleet trailers. For example, with only the fleet box
		// checked and two fleet trailers, rows holds just those two.
		val rows = mutableListOf<TrailerListRow>()
		if (all || binding.cbAdded.isChecked) {
			added.forEach { rows.add(TrailerListRow(it.trailer.registrationNumber, getString(R.string.virtual_trailer_added), it)) }
		}
		if (all || binding.cbExternal.isChecked) {
			// A null registration number shows as an empty label.
			external.forEach { rows.add(TrailerListRow(it.vehicle.registration_number ?: "", getString(R.string.virtual_trailer_fleet), it)) }
		}
		adapter.submitList(rows)
	}

	private fun onTrailerClick(item: ListItem) {
		// Each kind of trailer goes under its own result key, so the parent can tell an added
		// trailer from a fleet one.
		when (item) {
			is ListItem.VirtualTrailer -> parentFragmentManager.setFragmentResult("trailerAdded", bundleOf("trailerEntity" to item.trailer))
			is ListItem.Trailer -> parentFragmentManager.setFragmentResult("vehicleKeyResult", bundleOf("vehicleKey" to item.vehicle))
		}
		// Leaves this screen right after the result is set.
		parentFragmentManager.popBackStack()
	}
}
