/*
 * Shows the stops of one order in a list, sends every user action to a presenter injected through
 * Koin, and carries out the presenter's display requests through the StationListView methods.
 * onViewCreated sets up the list, the adapter callbacks and the action button, then attaches the
 * presenter. onDestroyView clears the callbacks and detaches it again. onStart and onStop are
 * passed on to the presenter, so it can only react while the fragment is visible. Dialogs cover
 * the joined-order choice, the navigation menu and three navigation errors.
 */
package com.fs.contrans.ui.stationlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.contrans.model.domain.Station
import com.fs.contrans.ui.station.StationFragment
import com.fs.ui.base.BaseFragment

import app.ui.binding.StationListBinding as FragmentStationListBinding
import app.stationlist.ListPickerDialog as MenuDialog

import dialogs.AppDialog
import dialogs.AppDialogs

import kotlin.collections.toMutableList

import org.koin.android.ext.android.inject

class StationListFragment : BaseFragment<FragmentStationListBinding>(), StationListView {

    private val presenter by inject<StationListPresenter>()
    /**
     * The adapter is a field of the fragment, not of the view, so a recreated view reuses it. That
     * is why its listeners are cleared in onDestroyView and set again here.
     */
    private val adapter = StationListAdapter()

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStationListBinding = FragmentStationListBinding.inflate(inflater, container, false)

    override fun showJoinedOrdersDialog(orders: List<JoinedOrderItem>) {
        // context!! throws if the fragment is no longer attached. The station chosen in the dialog
        // goes to onOrderSelected, which reports it to the presenter as approved.
        ChooseStationDialog(context!!, orders).show(::onOrderSelected)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(activity, layoutManager.orientation)
        )
        adapter.itemClickListener = ::onStopItemClicked
        adapter.navigationClickListener = ::onStopSelected
        viewBinding.recyclerView.setAdapter(adapter)
        viewBinding.changeStatusButton.setOnClickListener(::onStartButtonClicked)
        // If the argument is missing, an empty string is used, so the title ends in " - " with
        // nothing after it and the presenter gets an empty order number.
        val orderNumber = arguments?.getString("orderNumber") ?: ""
        setTitle(getString(R.string.stops) + " - " + orderNumber)
        // The order number is handed over before the view is attached, so the presenter already
        // holds it once it has a view.
        presenter.orderNumber = orderNumber
        presenter.onAttach(this)
    }

    override fun showStations(stations: List<StationListItem>) {
        // toMutableList hands the adapter a new list, so the adapter never shares the presenter's
        // list.
        adapter.items = stations.toMutableList()
    }

    override fun showStartWorkButton() {
        // The same button shows either the start label or the accept label. Both labels lead to
        // presenter.onAcceptOrder through onStartButtonClicked.
        viewBinding.changeStatusButton.setText(R.string.startRoute)
        viewBinding.changeStatusButton.visibility = View.VISIBLE
    }

    override fun showAcceptButton() {
        viewBinding.changeStatusButton.setText(R.string.acceptRoute)
        viewBinding.changeStatusButton.visibility = View.VISIBLE
    }

    override fun hideActionButton() {
        viewBinding.changeStatusButton.visibility = View.GONE
    }

    override fun showProgress() {
        viewBinding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        viewBinding.progressBar.visibility = View.GONE
    }

    override fun showNavigationDialogOptions(station: Station) {
        val strings = ArrayList<Int>()
        strings.add(R.string.navigateToThisPoint)
        strings.add(R.string.menu_show_on_map)
        // Menu entries are identified by their string resource ids
        object : MenuDialog(context, strings) {
            override fun onItemSelected(position: Int) {
                // Any other value matches nothing, but the dialog is still dismissed below.
                when (position) {
                    R.string.menu_show_on_map -> presenter.onShowStation(station)
                    R.string.navigateToThisPoint -> presenter.onNavigateTo(station)
                    else -> {}
                }
                dismiss()
            }
        }.show2()
    }

    /**
     * Opens the station's tabs. Throws ClassCastException if the hosting activity is not
     * MainActivity.
     */
    override fun gotToStation(stationId: Long) {
        val fragment = StationFragment()
        fragment.arguments = Bundle().apply { putLong("station_id", stationId) }
        (activity as MainActivity).setFragment(fragment, true)
    }

    override fun showUnableToNavigate() {
        // Unlike the two error dialogs below, this one is built with the activity rather than the
        // context.
        AppDialogs.create(activity, AppDialog.Message(R.string.navigation_error, R.string.unable_to_start_navigation)).show()
    }

    override fun showMissingGpsSignal() {
        AppDialogs.create(context, AppDialog.Message(R.string.navigation_error, R.string.noGPSSignal)).show()
    }

    override fun showGeneralNavigationError(message: String) {
        AppDialogs.create(context, AppDialog.Message(R.string.navigation_error, getString(R.string.unable_to_start_navigation_with_info) + "\n" + message)).show()
    }

    override fun onDestroyView() {
        adapter.navigationClickListener = null
        adapter.itemClickListener = null
        // Paired with onAttach in onViewCreated, so each view creation attaches once and each
        // view destruction detaches once.
        presenter.onDetach()
        // Detaching before super.onDestroyView means the presenter is told while viewBinding is
        // still set.
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        // The presenter is stopped before super.onStop, the reverse of onStart, which starts it
        // after super.onStart.
        presenter.onStop()
        super.onStop()
    }

    private fun onStartButtonClicked(view: View) {
        presenter.onAcceptOrder()
    }

    private fun onStopSelected(station: Station) {
        presenter.onNavigation(station)
    }

    /**
     * position is unused; only the station is forwarded.
     */
    private fun onStopItemClicked(stop: StationListItem, position: Int) {
        presenter.onStationClick(stop.station)
    }

    private fun onOrderSelected(station: Station) {
        presenter.onStationApproved(station)
    }
}
