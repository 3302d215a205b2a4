/*
 * Lets the user pick a new status for a station from a list of status strings. onViewCreated wires
 * an adapter whose click callback passes the tapped position to the presenter, gives it the
 * station id, then attaches it. The presenter answers by filling the list, or by moving on to the
 * loading and unloading scenario for the station or back to the details screen.
 */
package com.fs.contrans.ui.station.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentRecyclerViewBinding as FragmentBinding
import com.fs.activities.MainActivity
import com.fs.contrans.ui.scenario.ContransLoadingUnloading
import com.fs.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class ChangeStationStatusFragment : BaseFragment<FragmentBinding>(), ChangeStationStatusView {
    private val presenter by inject<ChangeStationStatusPresenter>()
    private lateinit var adapter: StationStatusAdapter

    /**
     * Only the position reaches the presenter; the status text is dropped.
     */
    private fun onStatusSelected(status: String, position: Int) {
        presenter.onStatusClick(position)
    }

    override fun showStatuses(statuses: List<String>) {
        adapter.items = statuses
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding {
        return FragmentBinding.inflate(inflater, container, false)
    }

    override fun goToScenarioScreen(stationId: Long) {
        val loadingUnloading = ContransLoadingUnloading()
        // The scenario screen gets the id under the same "station_id" key these fragments read.
        loadingUnloading.arguments = Bundle().apply { putLong("station_id", stationId) }
        (activity as MainActivity).setFragment(loadingUnloading, true)
    }

    /**
     * Goes back through the activity's back handling instead of building a new details screen.
     */
    override fun goToDetailsScreen() {
        (activity as MainActivity).onBackPressed()
    }

    override fun onDestroyView() {
        // Clearing the callback keeps the adapter from holding this fragment's method after its
        // view is gone.
        adapter.itemClickListener = null
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val manager = LinearLayoutManager(context)
        viewBinding.recyclerView.layoutManager = manager
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(activity, manager.orientation))
        // Throws if arguments are missing; an absent key gives station id 0.
        val stationId = requireArguments().getLong("station_id")
        // Adapter and listener are set before the presenter is attached so showStatuses finds the lateinit
        // field initialised.
        adapter = StationStatusAdapter()
        adapter.itemClickListener = this::onStatusSelected
        viewBinding.recyclerView.adapter = adapter
        // The station id is given before onAttach so the presenter knows the station when it
        // attaches.
        presenter.setData(stationId)
        presenter.onAttach(this)
    }
}
