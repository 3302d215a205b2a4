package com.fs.contrans.ui.station.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import bb.LoadingUnloadingFactory
import com.fs.activities.MainActivity
import com.fs.contrans.ui.scenario.ContransLoadingUnloading
import com.fs.ui.base.BaseFragment
import gb.StatusAdapter
import gb.StatusPresenter
import gb.StatusView
import m8.FragmentBinding
import org.koin.android.ext.android.inject

class ChangeStationStatusFragment : BaseFragment<FragmentBinding>(), StatusView {
    private val presenter by inject<StatusPresenter>()
    private lateinit var adapter: StatusAdapter

    /**
     * Only the row position reaches the presenter; the status text is dropped.
     */
    private fun onStatusSelected(status: String, position: Int) {
        presenter.selectStatus(position)
    }

    override fun showStatuses(statuses: List<String>) {
        adapter.setItems(statuses)
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding {
        return FragmentBinding.inflate(inflater, container, false)
    }

    override fun openLoadingUnloading(id: Long) {
        val loadingUnloading = LoadingUnloadingFactory.create(id, ContransLoadingUnloading())
        (activity as MainActivity).openFragment(loadingUnloading, true)
    }

    /**
     * Requires a MainActivity host; the cast fails otherwise.
     */
    override fun goBack() {
        (activity as MainActivity).onBackPressed()
    }

    override fun onDestroyView() {
        // The bound reference this::onStatusSelected holds the fragment; clearing it first keeps
        // the adapter from calling into a view being destroyed.
        adapter.setListener(null)
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        presenter.stop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val manager = LinearLayoutManager(context)
        viewBinding.recyclerView.layoutManager = manager
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(activity, manager.orientation))
        // Throws without arguments; a missing key reads as 0.
        val stationId = requireArguments().getLong("station_id")
        // Adapter and listener are set before loadStatuses so showStatuses finds the lateinit
        // field initialised.
        adapter = StatusAdapter()
        adapter.setListener(this::onStatusSelected)
        viewBinding.recyclerView.adapter = adapter
        presenter.loadStatuses(stationId)
        presenter.attachView(this)
    }
}
