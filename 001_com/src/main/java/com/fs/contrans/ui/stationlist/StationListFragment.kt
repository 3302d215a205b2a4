package com.fs.contrans.ui.stationlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.ui.base.BaseFragment

import databinding.FragmentStationListBinding

import dialogs.AlertDialogs

import kotlin.collections.toMutableList

import menus.MenuDialog

import model.Station

import org.koin.android.ext.android.inject

import route.RouteFragments

import stations.Order
import stations.OrderStationDialog
import stations.StationAdapter
import stations.StationItem
import stations.StationListPresenter
import stations.StationListView

class StationListFragment : BaseFragment<FragmentStationListBinding>(), StationListView {

    private val presenter by inject<StationListPresenter>()
    private val adapter = StationAdapter()

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStationListBinding = FragmentStationListBinding.inflate(inflater, container, false)

    override fun showOrderPicker(orders: List<Order>) {
        // Throws if the fragment is no longer attached, since context is then null.
        OrderStationDialog(context!!, orders).show(::onOrderSelected)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        viewBinding.stationList.layoutManager = layoutManager
        viewBinding.stationList.addItemDecoration(DividerItemDecoration(activity, layoutManager.orientation)
        )
        adapter.setOnItemClickListener(::onStopItemClicked)
        adapter.setOnStationClickListener(::onStopSelected)
        viewBinding.stationList.setAdapter(adapter)
        viewBinding.actionButton.setOnClickListener(::onStartButtonClicked)
        // A missing argument becomes an empty order number, so the title ends in " - " and the
        // presenter receives an empty string.
        val orderNumber = arguments?.getString("orderNumber") ?: ""
        title = getString(R.string.stops) + " - " + orderNumber
        // The order number is handed over before attachView, so the presenter already holds it
        // once it has a view.
        presenter.setOrderNumber(orderNumber)
        presenter.attachView(this)
    }

    override fun showStations(stations: List<StationItem>) {
        adapter.setItems(stations.toMutableList())
    }

    override fun showStartRouteButton() {
        viewBinding.actionButton.setText(R.string.startRoute)
        viewBinding.actionButton.visibility = View.VISIBLE
    }

    override fun showAcceptRouteButton() {
        viewBinding.actionButton.setText(R.string.acceptRoute)
        viewBinding.actionButton.visibility = View.VISIBLE
    }

    override fun hideActionButton() {
        viewBinding.actionButton.visibility = View.GONE
    }

    override fun showLoading() {
        viewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        viewBinding.progress.visibility = View.GONE
    }

    override fun showStationMenu(station: Station) {
        val strings = ArrayList<Int>()
        strings.add(R.string.navigateToThisPoint)
        strings.add(R.string.menu_show_on_map)
        // Menu entries are identified by their string resource ids
        object : MenuDialog(context, strings) {
            override fun onItemSelected(position: Int) {
                // position carries the resource id of the chosen entry, not its index; ids not
                // listed here do nothing.
                when (position) {
                    R.string.menu_show_on_map -> presenter.showOnMap(station)
                    R.string.navigateToThisPoint -> presenter.navigateTo(station)
                    else -> {}
                }
                // Dismissed whatever was chosen, including ids not handled above.
                dismiss()
            }
        }.show()
    }

    /**
     * Throws ClassCastException if the hosting activity is not MainActivity.
     */
    override fun openRoute(routeId: Long) {
        (activity as MainActivity).showFragment(RouteFragments.create(routeId), true)
    }

    override fun showNavigationUnavailable() {
        AlertDialogs.create(activity, getString(R.string.navigation_error), getString(R.string.unable_to_start_navigation)).show()
    }

    override fun showNoGpsError() {
        AlertDialogs.create(context, getString(R.string.navigation_error), getString(R.string.noGPSSignal)).show()
    }

    override fun showNavigationError(message: String) {
        AlertDialogs.create(context, getString(R.string.navigation_error), getString(R.string.unable_to_start_navigation_with_info) + "\n" + message).show()
    }

    override fun onDestroyView() {
        // The adapter is a fragment field and outlives the view; its listeners are cleared here
        // and set again in onViewCreated.
        adapter.setOnStationClickListener(null)
        adapter.setOnItemClickListener(null)
        // Paired with attachView in onViewCreated, so each view creation attaches once and each
        // view destruction detaches once.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        // stop runs before super.onStop, mirroring start after super.onStart, so the presenter
        // runs only while the fragment is started.
        presenter.stop()
        super.onStop()
    }

    private fun onStartButtonClicked(view: View) {
        presenter.onActionButtonClicked()
    }

    private fun onStopSelected(station: Station) {
        presenter.onStationClicked(station)
    }

    /**
     * position is unused; only the station id is forwarded.
     */
    private fun onStopItemClicked(stop: StationItem, position: Int) {
        presenter.onItemClicked(stop.stationId())
    }

    private fun onOrderSelected(station: Station) {
        presenter.onOrderStationSelected(station)
    }
}
