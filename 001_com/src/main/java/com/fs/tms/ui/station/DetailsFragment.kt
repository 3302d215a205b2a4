/*
 * Shows a station, or one of its events chosen by the "eventIndex" argument, as label/value rows
 * in a RecyclerView, and turns row taps into route or event status changes. The Station arrives
 * serialized in the arguments. A negative index means no event is selected, and the lazy event
 * property then stays null. On a route that is NEW, RECEIVED or ACCEPTED, a tap asks whether to
 * start the route. On a STARTED route it opens ChangeEventStatusFragment with the same arguments,
 * once canChangeStatus passes. With no event selected, and when the route configuration sets
 * lockNextPoint, a finish button marks the station done and saves the whole route.
 */
package com.fs.tms.ui.station

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.FS
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.tms.data.local.Event
import com.fs.tms.data.local.EventStatus
import com.fs.tms.data.local.Route
import com.fs.tms.data.local.Station
import com.fs.tms.ui.eventStatuses.ChangeEventStatusFragment
import com.fs.ui.base.BaseFragment
import app.ui.binding.StationDetailsBinding
import com.fs.tms.ui.station.RowBean
import com.fs.tms.ui.station.RowBeanAdapter
import eu.zalvelin.fs.commons.logger.LogFacade
import com.fs.tms.storage.TmsStorageDomain
import org.koin.android.ext.android.inject
import app.route.RouteStatusUpdater
import java.text.SimpleDateFormat
import java.util.Date

class DetailsFragment : BaseFragment<StationDetailsBinding>(), RowBeanAdapter.RowBeanAdapterListener {

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    /**
     * Read lazily, so the arguments are only required on first access, which is onViewCreated at
     * the earliest; any negative value selects the station itself rather than one of its events.
     */
    private val eventIndex by lazy { requireArguments().getInt("eventIndex") }
    private val station by lazy { requireArguments().getSerializable(Station::class.java.simpleName) as Station }
    /**
     * Null when eventIndex is negative; an index past the end of station.events throws on first
     * access.
     */
    private val event by lazy { if (eventIndex >= 0) station.events[eventIndex] else null }

    private val routeRepository by inject<RouteStatusUpdater>()

    /**
     * Sets the status on the in-memory route first, so station.route shows it at once, then passes
     * it to the updater with a null third argument and shows the given message.
     */
    private fun changeRouteStatus(route: Route, status: Route.RouteStatus, messageId: Int) {
        route.status = status
        routeRepository.updateRouteStatus(route.routeId, status, null)
        snackBar(messageId)
    }

    private val eventStatusRepository by inject<TmsStorageDomain>()

    /**
     * Formats both ends with the minute-precision pattern above and joins them with " - ".
     */
    private fun formatDateRange(dateFrom: Date, dateTo: Date): String {
        return "${dateFormat.format(dateFrom)} - ${dateFormat.format(dateTo)}"
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) = StationDetailsBinding.inflate(inflater, container, false)

    /**
     * With an event, its isLoading flag picks the type (true gives LOADING, false UNLOADING);
     * without one, station.type is used and must be non-null.
     */
    private fun getTypeLabel(station: Station, event: Event?): String {
        return (event?.let {
            if (it.isLoading) Station.Type.LOADING else Station.Type.UNLOADING
        } ?: station.type!!).toHumanString()
    }

    /**
     * Rows come in a fixed order: type, event time window, station changes, location and date for
     * deposit-or-clasp stations, status, address, loading number, weight, client order number,
     * sent reference number, comments. Rows that need an event are skipped when eventIndex is
     * negative.
     */
    private fun buildDetailItems(station: Station, eventIndex: Int): List<RowBean> {
        val event = if (eventIndex >= 0) station.events[eventIndex] else null
        val list = mutableListOf<RowBean>()

        list += RowBean(getString(R.string.type), getTypeLabel(station, event))
        event?.run {
            val value = formatDateRange(dateFrom, dateTo)
            val labelId = when {
                isLoading -> R.string.loadingDateTime
                else -> R.string.unloadingDateTime
            }
            list += RowBean(getString(labelId), value)
        }
        list += station.changes.map { RowBean(getString(R.string.change), it.from + " -> " + it.to) }
        if (station.isDepositOrClasp()) {
            list += RowBean(getString(R.string.location), station.name)
            if (station.eventDate != null) {
                list += RowBean(getString(R.string.dateAndTime), dateFormat.format(station.eventDate))
            } else {
                LogFacade.w("DetailsFragment", "Empty 'eventDate' for station: $station")
            }
        }
        event?.run { list += RowBean(getString(R.string.menu_status), getStatusLabel(this)) }

        // The address row's third value is the event name, or station.name (which must then be
        // non-null) when the event or its name is missing or empty.
        val tmpName = event?.name
        val eventName = if (tmpName.isNullOrEmpty()) station.name!! else event!!.name!!
        // The event's address takes precedence over the station's; with neither, no address row is
        // added.
        when {
            event?.address != null -> list += RowBean(getString(R.string.address), event.address.toString(), eventName)
            station.address != null -> list += RowBean(getString(R.string.address), station.address.toString(), eventName)
        }
        event?.loadingNumber?.takeIf { it.isNotEmpty() }?.run { list += RowBean(getString(R.string.loadingNr), event!!.loadingNumber) }
        // A missing event or weight becomes -1, so only positive weights add a row, e.g. 1200
        // shows as "1200" followed by the kg string. A row is added only when station.type lies
        // between LOADING and UNLOADING in the enum's order.
        val eventWeight = event?.eventWeight ?: -1
        if (eventWeight > 0) {
            if (station.type >= Station.Type.LOADING && station.type <= Station.Type.UNLOADING) {
                list += RowBean(getString(R.string.event_load_weight), "$eventWeight ${getString(R.string.kg)}")
            }
        }
        event?.clientOrderNumber?.takeIf { it.isNotEmpty() }?.run { list += RowBean(getString(R.string.clientOrderNr), event!!.clientOrderNumber) }
        if (event?.sentReferenceNumber.isNullOrEmpty().not()) {
            list += RowBean(getString(R.string.sentReferenceNumber), event!!.sentReferenceNumber)
        }

        if (station.description.isNotEmpty()) list += RowBean(getString(R.string.comments), station.description)
        return list
    }

    private fun isSpecialFleetOne(): Boolean {
        return FS.getInstance().sessionController.currentUser?.let { it.flota_id == 4 && it.firma_id == 152 } ?: false
    }

    private fun isSpecialFleetTwo(): Boolean {
        return FS.getInstance().sessionController.currentUser?.let { it.flota_id == 2 && it.firma_id == 171 } ?: false
    }

    private fun getStatusLabel(event: Event): String {
        // NEW is shown as "-", so an untouched event has no status text.
        return if (event.currentStatus == EventStatus.Type.NEW) "-" else event.currentStatus.toHumanString()
    }

    companion object {
        /**
         * A loading event checks its secondEvent's available statuses, which must then be
         * non-null; any other event checks its own.
         */
        private fun containsStatusType(event: Event, type: EventStatus.Type): Boolean {
            val station = if (event.isLoading) event.secondEvent!! else event

            return station.availableEventStatuses.map { it.type }.contains(type)
        }

        /**
         * The opposite pairing to containsStatusType: a loading event uses its own list and any
         * other event uses its secondEvent's. Only the first available status counts, and an empty
         * list makes first() throw.
         */
        private fun isStatusAvailableOnSecondEvent(event: Event, type: EventStatus.Type): Boolean {
            val station = if (event.isLoading) event else event.secondEvent!!

            val availableEventStatus = station.availableEventStatuses
            return type == availableEventStatus.first().type
        }
    }

    /**
     * Every row tap behaves the same, since bean and position are ignored; a null or any other
     * route status does nothing.
     */
    override fun onItemClicked(bean: RowBean, position: Int) {
        when (station.route?.status) {
            Route.RouteStatus.NEW, Route.RouteStatus.RECEIVED, Route.RouteStatus.ACCEPTED -> {
                buildStartRouteDialog()
            }
            Route.RouteStatus.STARTED -> openChangeStatus()
            else -> Unit
        }
    }

    /**
     * Returns silently when there is no event or no available status; the new fragment gets this
     * fragment's own arguments bundle, so it sees the same station and eventIndex.
     */
    private fun openChangeStatus() {
        val event = event ?: return

        val availableStatuses = event.availableEventStatuses
        if (availableStatuses.isEmpty()) return

        if (!canChangeStatus()) {
            showCantSaveStatusDialog()
            return
        }

        ChangeEventStatusFragment().apply {
            arguments = this@DetailsFragment.arguments
        }.also {
            (activity as MainActivity).setFragment(it, true)
        }
    }

    private fun canChangeStatus(): Boolean {
        val event = event!!

        // && binds tighter than ||, so users outside both fleet checks can always change status.
        // Otherwise loading events always pass. A non-loading event passes if its current status
        // is among its own available statuses, or equals the type of the first of secondEvent's
        // statuses. The latter requires secondEvent to be non-null.
        return !isSpecialFleetOne() && !isSpecialFleetTwo() ||
                event.isLoading ||
                containsStatusType(event, event.currentStatus) ||
                isStatusAvailableOnSecondEvent(event, event.currentStatus)
    }

    private fun showCantSaveStatusDialog() {
        // Names the first available status of the same event that isStatusAvailableOnSecondEvent
        // checks: the event itself if loading, otherwise its secondEvent.
        val station = if (event!!.isLoading) event!! else event!!.secondEvent!!
        val statusName = station.availableEventStatuses.first().type.toHumanString()
        val message = String.format("%s\n\n%s\n%s", getString(R.string.CantSaveSatusInThisPointBeforeYouHaveToSetStatusInPreviosPoint), getString(R.string.expected_status), statusName)
        okDialog(message)
    }

    /**
     * Only a positive button is set, so dismissing the dialog leaves the route unchanged;
     * confirming needs station.route to be non-null.
     */
    private fun buildStartRouteDialog(): AlertDialog {
        return AlertDialog.Builder(requireContext(), R.style.MyAlertDialogStyle)
                .setTitle(R.string.changingStatus)
                .setMessage(R.string.doYouWantStartRoute)
                .setPositiveButton(R.string.ok) { _, _ ->
                    changeRouteStatus(station.route!!, Route.RouteStatus.STARTED, R.string.startedRoute)
                }
                .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(activity, layoutManager.orientation))

        val adapter = RowBeanAdapter()
        adapter.adapterListener = this
        // Rows are built once here, so later changes to the station don't reach the list until the
        // view is recreated.
        adapter.rows = buildDetailItems(station, eventIndex)

        viewBinding.recyclerView.adapter = adapter

        // Only for the station view (no event), on a route that sets lockNextPoint, and while the
        // station isn't done; station.route must be non-null here.
        if (event == null && station.route!!.configuration.lockNextPoint && !station.isDone) {
            showFinishButton()
        }
    }

    private fun showFinishButton() {
        viewBinding.approveButton.visibility = View.VISIBLE
        viewBinding.approveButton.setOnClickListener { openDialog() }
    }

    /**
     * Marks every route station equal to this one as done, then saves the whole route; the button
     * hides when the update emits on the UI scheduler. The subscription is held in
     * viewDisposables.
     */
    private fun openDialog() {
        val route = station.route
        if (route != null) {
            for (stationItem in route.stations) {
                if (stationItem == station) {
                    stationItem.isDone = true
                }
            }
            viewDisposables.add(eventStatusRepository.updateRoute(route).observeOn(schedulerProvider.ui()).subscribe(::hideFinishButton))
        }
    }

    private fun hideFinishButton(b: Boolean) {
        viewBinding.approveButton.visibility = View.GONE
    }

}
