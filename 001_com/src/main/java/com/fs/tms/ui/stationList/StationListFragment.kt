/*
 * Shows the stations of one route as a list and drives the route's status changes from a single
 * action button. A view model built from the fragment's arguments publishes live data for the
 * list, the button, progress, errors and route ending; observeViewModel wires each stream to one
 * UI handler once the view exists. Tapping a station checks whether it may be opened, then chooses
 * an event index and opens the station screen. Dialogs and the adapter are held in fields and
 * released in onDestroyView, so nothing outlives the view.
 */
package com.fs.tms.ui.stationList

import app.annoy.AnnoyManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.tms.data.local.Route
import com.fs.tms.data.local.Route.RouteStatus
import com.fs.tms.data.local.Station
import com.fs.tms.ui.productDetails.BaseTmsFragment
import com.fs.tms.ui.station.StationFragment
import app.ui.binding.StationListBinding
import dialogs.AppDialogs
import dialogs.AppDialog.Message
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.stationlist.ListPickerDialog
import app.stationlist.OrderChooserDialog
import com.fs.tms.ui.stationList.StationListItem
import app.stationlist.StationListViewModel
import app.stationlist.TunnelConfirmationData

class StationListFragment : BaseTmsFragment<StationListBinding>(), StationListAdapter.StationListener {

    /**
     * Built lazily through Koin, so the arguments are read only on first access, which onCreate
     * triggers when it adds the observer.
     */
    private val viewModel: StationListViewModel by viewModel { provideArguments() }
    private var progressDialog: AlertDialog? = null
    private var loader: ListPickerDialog? = null
    private var adapter: StationListAdapter? = null

    override fun getCurrentRoute(): Route? = viewModel.route

    /**
     * Deletes nothing itself: it asks the view model for the station's menu, which comes back
     * through stationMenuLive into loadStations.
     */
    override fun onStationDeleted(item: StationListItem) {
        viewModel.showStationMenu(item.station)
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) =
        StationListBinding.inflate(inflater, container, false)

    /**
     * Checks run in order: a station that is not attached to this vehicle is refused first, then a
     * disabled one. An allowed station with exactly one event opens at index 0; with two or more,
     * the chooser's pick is passed on; with zero or a negative count it opens with -1.
     */
    override fun onStationClicked(item: StationListItem) {
        if (!item.isAttachedToVehicle) {
            snackBar(R.string.infoPointShouldBeDoneByAnotherVehicle)
        } else if (!item.isEnabled) {
            snackBar(R.string.infoFinishPreviousPoint)
        } else {
            val station = item.station
            if (station.eventsNumber == 1) {
                showStation(station, 0)
            } else if (station.eventsNumber > 1) {
                OrderChooserDialog(requireContext(), station.events).show {
                    showStation(station, it)
                }
            } else {
                showStation(station, -1)
            }
        }
    }


    /**
     * The view model watches the fragment's own lifecycle, not the view's, so it stays attached
     * across view recreation until onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
    }

    override fun onDestroy() {
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    /**
     * Dismissing the picker also runs StationEventPicker.dismiss, which clears the station menu in
     * the view model. The adapter's listener is detached so the old adapter no longer calls back
     * into this fragment.
     */
    override fun onDestroyView() {
        loader?.dismiss()
        progressDialog?.dismiss()
        loader = null
        progressDialog = null
        adapter?.setListener(null)
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.changeStatusButton.setOnClickListener { onStartButtonClick(it) }
        observeViewModel()

        // Registers the fragment as an observer of the service returned by getService().
        getService().addObserver(this)
    }

    // View model parameters: the route id and whether the route comes from the archive
    private fun provideArguments(): ParametersHolder = parametersOf(
        requireArguments().getInt("routeId"),
        requireArguments().getBoolean("isArchive", false)
    )


    /**
     * The notice and annoy alert appear only while the route is still live, that is, neither
     * deleted nor finished; the station list is reloaded in every case.
     */
    override fun handleRouteChanged(newRoute: Route) {
        if (!newRoute.isDeleted && newRoute.status != Route.RouteStatus.FINISHED) {
            okDialog(R.string.route_has_been_changed)
            AnnoyManager.startAnnoy(true)
        }
        viewModel.reloadStations()
    }

    private fun showStation(station: Station, eventIndex: Int) {
        val bundle = Bundle()
        bundle.putSerializable(Station::class.java.simpleName, station)
        bundle.putInt("eventIndex", eventIndex)
        whenSafe {
            val fragment = StationFragment()
            fragment.arguments = bundle
            (activity as MainActivity).setFragment(fragment, true)
        }
    }

    /**
     * Without a loaded route the tap does nothing.
     */
    private fun onStartButtonClick(view: View) {
        val route = viewModel.route ?: return
        showStatusDialog(route)
    }

    private fun showStatusDialog(route: Route) {
        val builder = AlertDialog.Builder(requireContext(), R.style.MyAlertDialogStyle).setTitle(R.string.changingStatus)
        when (route.status) {
            RouteStatus.NEW, RouteStatus.RECEIVED -> builder
                .setMessage(R.string.doYouWantAcceptRoute)
                .setPositiveButton(R.string.ok) { _, _ ->
                    viewModel.setRouteStatus(RouteStatus.ACCEPTED)
                    snackBar(R.string.acceptedRoute)
                }
                .show()
            RouteStatus.ACCEPTED ->
                builder
                    .setMessage(R.string.doYouWantStartRoute)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        viewModel.setRouteStatus(RouteStatus.STARTED)
                        snackBar(R.string.startedRoute)
                    }
                    .show()
            // The outer click changes the message and positive button on the same builder and
            // shows it again, so the second dialog keeps the title. Only the second OK sets
            // FINISHED and leaves the screen.
            RouteStatus.STARTED -> {
                // Finishing needs a second confirmation, shown from the same builder
                builder.setMessage(
                    getString(R.string.insureAllPointsHaveStatus) + " " + getString(R.string.doYouWantFinishRoute)
                )
                    .setPositiveButton(R.string.ok) { _, _ ->
                        builder.setMessage(R.string.FinishRouteMoveItToArchive)
                        builder.setPositiveButton(R.string.ok) { _, _ ->
                            viewModel.setRouteStatus(RouteStatus.FINISHED)
                            snackBar(R.string.endedRoute)
                            activity?.onBackPressed()
                        }.show()
                    }.show()
            }
            // A finished route gets no dialog.
            RouteStatus.FINISHED -> Unit
        }
    }

    private fun showMessageDialog(model: Message) {
        val builder = AlertDialog.Builder(requireContext(), R.style.MyAlertDialogStyle).setTitle(model.title)
        // The message is a string resource id when it is an Int; any other value is cast to text.
        if (model.message is Int) builder.setMessage(model.message) else builder.setMessage(model.message as CharSequence?)
        // -1 means no negative button is added.
        if (model.negativeButton != -1) {
            builder.setNegativeButton(model.negativeButton) { dialog, _ ->
                dialog.dismiss()
            }
        }
        // OK always calls navigateToFirstPoint, whatever the message says.
        builder.setPositiveButton(R.string.ok) { _, _ ->
            viewModel.navigateToFirstPoint()
        }
            .show()
    }

    private fun observeViewModel() {
        viewModel.finalizationLive.observe(viewLifecycleOwner) { setAcceptButtonVisibility(it) }
        viewModel.loadingLive.observe(viewLifecycleOwner) { setSecondaryButtonVisibility(it) }
        viewModel.stationsLive.observe(viewLifecycleOwner) { updateList(it) }
        viewModel.finishedLive.observe(viewLifecycleOwner) { onRouteFinished(it) }
        viewModel.deletedLive.observe(viewLifecycleOwner) { onRouteDeleted(it) }
        viewModel.routeStatusLive.observe(viewLifecycleOwner) { updateActionButton(it) }
        viewModel.stationMenuLive.observe(viewLifecycleOwner) { loadStations(it) }
        viewModel.tunnelLoadingLive.observe(viewLifecycleOwner) { showProgress(it) }
        viewModel.navigationErrorLive.observe(viewLifecycleOwner) { showMessage(it) }
        viewModel.gpsFixLive.observe(viewLifecycleOwner) { showErrorDialog(it) }
        viewModel.navigationDialogLive.observe(viewLifecycleOwner) { showInfoMessage(it) }
    }

    /**
     * FINISHED and null leave the button text as it is.
     */
    private fun updateActionButton(it: RouteStatus?) {
        when (it) {
            RouteStatus.RECEIVED, RouteStatus.NEW -> viewBinding.changeStatusButton.setText(R.string.acceptRoute)
            RouteStatus.ACCEPTED -> viewBinding.changeStatusButton.setText(R.string.startRoute)
            RouteStatus.STARTED -> viewBinding.changeStatusButton.setText(R.string.endRoute)
            else -> Unit
        }
    }

    /**
     * A null pair means there is no menu to show. Any open picker is dismissed first, which also
     * calls clearStationMenu, so only one picker exists at a time.
     */
    private fun loadStations(pair: Pair<Station, List<Int>>?) {
        if (pair != null) {
            val station = pair.first
            val list = pair.second
            loader?.dismiss()
            loader = StationEventPicker(list, this, station, context)
            loader?.show2()
        }
    }

    /**
     * Each true stores a new dialog in the field, and false dismisses only the one stored last.
     */
    private fun showProgress(isLoading: Boolean) {
        if (isLoading) {
            progressDialog = progressDialog(R.string.gps_positioning)
        } else {
            progressDialog?.dismiss()
        }
    }

    private fun showMessage(e: Message?) {
        if (e != null) {
            AppDialogs.create(activity, e).show()
        }
    }

    /**
     * The first value is a string resource id used as the dialog text, and confirming passes the
     * paired data to navigateFromData.
     */
    private fun showErrorDialog(it: Pair<Int, TunnelConfirmationData>?) {
        if (it != null) {
            val pointNumber = it.first
            val data = it.second
            okDialog(getString(pointNumber)) { _, _ ->
                viewModel.navigateFromData(data)
            }
        }
    }

    private fun showInfoMessage(it: Message?) {
        if (it != null) {
            showMessageDialog(it)
        }
    }

    private fun setAcceptButtonVisibility(it: Boolean) {
        viewBinding.changeStatusButton.visibility = if (it) View.VISIBLE else View.GONE
    }

    private fun setSecondaryButtonVisibility(it: Boolean) {
        viewBinding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
    }

    /**
     * Expects a non-null list; null throws at the !! cast. Every emission builds a fresh adapter
     * and detaches the old one's listener first.
     */
    private fun updateList(stations: List<StationListItem>?) {
        adapter?.setListener(null)
        adapter = StationListAdapter(stations!!).also { it.setListener(this) }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        viewBinding.recyclerView.adapter = adapter
    }

    /**
     * True shows the notice, starts the annoy alert and goes back; false does nothing.
     */
    private fun onRouteFinished(b: Boolean) {
        if (b) {
            okDialog(R.string.route_has_been_finished)
            AnnoyManager.startAnnoy(true)
            activity?.onBackPressed()
        }
    }

    /**
     * Same steps as onRouteFinished, with the deleted message.
     */
    private fun onRouteDeleted(b: Boolean) {
        if (b) {
            okDialog(R.string.route_has_been_deleted)
            AnnoyManager.startAnnoy(true)
            activity?.onBackPressed()
        }
    }

    /**
     * Picker for one station's menu entries; it reaches the view model through the owning
     * fragment.
     */
    private class StationEventPicker(
        list: List<Int>,
        private val fragment: StationListFragment,
        private val station: Station,
        context: Context?
    ) : ListPickerDialog(
        context,
        list
    ) {
        /**
         * Every dismissal, from a selection, a replacement or onDestroyView, clears the menu state
         * in the view model.
         */
        override fun dismiss() {
            super.dismiss()
            fragment.viewModel.clearStationMenu()
        }

        /**
         * Forwards the chosen position with the station, then closes the picker through the
         * fragment's field, which leads to clearStationMenu.
         */
        override fun onItemSelected(pos: Int) {
            fragment.viewModel.onStationMenuItemClick(fragment.requireContext(), pos, station)
            fragment.loader?.dismiss()
        }

    }

}
