/*
 * Lets the user pick a new status for one event of a station and applies it. The station and the
 * event index come from the fragment arguments, and lazy properties resolve the event from them on
 * first use. A row click from EventStatusAdapter is checked by isStatusAllowed. It then opens a
 * scenario fragment, either by name or from dynamic properties, or it saves the status directly
 * through the status changer. After a successful save, a route that is ready to archive is
 * finished through the route updater; otherwise the screen goes back.
 */
package com.fs.tms.ui.eventStatuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.tms.TmsRouteEventStatusChanger
import app.route.RouteStatusUpdater
import app.ui.binding.FragmentRecyclerViewBinding
import eu.zalvelin.fs.commons.utils.ISingle
import app.util2.ObjectUtil
import com.fs.FS
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.tms.data.local.Event
import com.fs.tms.data.local.EventStatus
import com.fs.tms.data.local.Route
import com.fs.tms.data.local.Station
import com.fs.tms.ui.productDetails.BaseTmsFragment
import com.fs.tms.ui.scenarios.abet.AbetLoading
import com.fs.tms.ui.scenarios.babinski.BabinskiLoading
import com.fs.tms.ui.scenarios.babinski.BabinskiUnloading
import com.fs.tms.ui.scenarios.enter.EnterLoading
import com.fs.tms.ui.scenarios.enter.EnterUnloading
import com.fs.tms.ui.scenarios.epo.EpoLoading
import com.fs.tms.ui.scenarios.epo.EpoUnloading
import com.fs.tms.ui.scenarios.foltrans.FoltransLoading
import com.fs.tms.ui.scenarios.foltrans.FoltransUnloading
import com.fs.tms.ui.scenarios.zalvelin.ZalvelinLoading
import com.fs.tms.ui.scenarios.zalvelin.ZalvelinUnloading
import com.fs.tms.ui.scenarios.general.CommentAndWeightScenario
import com.fs.tms.ui.scenarios.general.DynamicScenario
import com.fs.tms.ui.scenarios.gwizdek.GwizdekLoading
import com.fs.tms.ui.scenarios.gwizdek.GwizdekUnloading
import com.fs.tms.ui.scenarios.intra.IntraLoading
import com.fs.tms.ui.scenarios.intra.IntraUnloading
import com.fs.tms.ui.scenarios.jamoxexpol.JamoxExpolLoading
import com.fs.tms.ui.scenarios.jamoxexpol.JamoxExpolUnloading
import com.fs.tms.ui.scenarios.kajmadsen.KajmadsenLoading
import com.fs.tms.ui.scenarios.kajmadsen.KajmadsenUnloading
import com.fs.tms.ui.scenarios.matex.MatexLoading
import com.fs.tms.ui.scenarios.matex.MatexUnloading
import com.fs.tms.ui.scenarios.overis.OverisUnloading
import com.fs.tms.ui.scenarios.overis.loading.OverisLoading
import com.fs.tms.ui.scenarios.robano.RobanoLoading
import com.fs.tms.ui.scenarios.robano.RobanoUnloading
import com.fs.tms.ui.scenarios.siuda.SiudaLoading
import com.fs.tms.ui.scenarios.siuda.SiudaUnloading
import com.fs.tms.ui.scenarios.slexpress.SLUnloadingA
import com.fs.tms.ui.scenarios.slexpress.loading.SLLoading
import com.fs.tms.ui.scenarios.slexpress.unloading_b.SLUnloadingB
import com.fs.tms.ui.scenarios.stando.StandoUnloading
import com.fs.tms.ui.scenarios.transcargo.ScenarioLoading
import com.fs.tms.ui.scenarios.transcargo.ScenarioUnloading
import com.fs.tms.ui.scenarios.transdan.TransDanLoading
import com.fs.tms.ui.scenarios.transdan.TransDanUnloading
import com.fs.tms.ui.scenarios.wega.WegaEndUnloading
import com.fs.tms.ui.scenarios.wega.WegaLoading
import com.fs.tms.ui.scenarios.wega.WegaStartUnloading
import eu.zalvelin.fs.commons.logger.LogFacade
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage
import qh.MainMenuItem
import org.koin.android.ext.android.inject
import java.util.Arrays

class ChangeEventStatusFragment : BaseTmsFragment<FragmentRecyclerViewBinding>(), EventStatusAdapter.Listener {
    companion object {
        val TAG = "ChangeEventStatusFr"

        /**
         * Returns true if the status may be set now, false if the status order must be kept,
         * null if the status is already behind the current one.
         */
        fun isStatusAllowed( event: Event, eventStatus: EventStatus.Type, localStorage : LocalStorage ): Boolean? {
            // Both !! assert that the event belongs to a station that has a route; an event
            // without them throws here.
            val station = event.station!!
            val route = station.route!!
            // Ordering is enforced when the route configuration asks for it or when the local
            // debug flag is set; the flag defaults to false.
            val preserve = route.configuration.preserveStatusOrder || localStorage.getBoolean("debug_force_preserve_status_order", false)
            // Example: the sorted types are [A, B, C]. With current B, choosing A returns null,
            // and choosing B (the same status) or C (the next one) returns true. With current NEW,
            // only A returns true, and B and C return false.
            return if (preserve) {
                val statuses = arrayListOf<EventStatus.Type>()
                statuses += event.availableEventStatuses.map { it.type }
                // The second event's statuses, if any, join the list so both events are ordered
                // together.
                event.secondEvent?.let {
                    statuses += it.availableEventStatuses.map { it.type }
                }

                // Duplicates are dropped so each type has a single index, and the list is rebuilt
                // in the natural order of the types.
                val sorted = statuses.distinct().sorted()
                statuses.clear()
                statuses += sorted
                // NEW is exempt here, so an event that has not started never gets null. A chosen
                // type missing from the list has index -1, which counts as behind any current
                // status that is present.
                if (event.currentStatus != EventStatus.Type.NEW && statuses.indexOf(eventStatus) < statuses.indexOf(event.currentStatus))
                    null
                else
                    event.currentStatus == eventStatus || (event.currentStatus == EventStatus.Type.NEW && statuses[0] == eventStatus) || (statuses.last() == eventStatus && event.currentStatus == eventStatus) || statuses.indexOf(eventStatus) == statuses.indexOf(event.currentStatus) + 1
            } else {
                // Without enforced ordering every status is allowed, earlier ones included.
                true
            }
        }
    }

    /**
     * Read from the argument stored under the Station class's simple name; requireArguments throws
     * if the fragment has no arguments.
     */
    private val station: Station by lazy { readStation() }
    private val eventIndex: Int by lazy { readEventIndex() }
    /**
     * Depends on station and eventIndex, so the first access reads both; an index past the
     * station's events throws.
     */
    private val event: Event by lazy { findEvent() }
    /**
     * Both services are fetched through Koin on first use rather than at construction.
     */
    private val routeService: RouteStatusUpdater by lazy {
        inject<RouteStatusUpdater>().value
    }
    private val statusService: TmsRouteEventStatusChanger by lazy {
        inject<TmsRouteEventStatusChanger>().value
    }

    private fun readStation(): Station {
        return requireArguments().getSerializable(Station::class.java.simpleName) as Station
    }

    private fun readEventIndex(): Int {
        return requireArguments().getInt("eventIndex")
    }

    private fun findEvent(): Event {
        return station.events[eventIndex]
    }

    override fun getCurrentRoute(): Route? {
        return station.route
    }

    /**
     * Marks the route finished on the object first, then asks the updater to store it. On success
     * it shows the ended-route message and, while an activity is attached, switches the main menu
     * to Orders. Errors are logged and reported with a snackbar.
     */
    private fun finishRoute(route: Route) {
        route.status = Route.RouteStatus.FINISHED
        routeService.updateRouteStatus(route.routeId, route.status, object : ISingle<Route> {
            override fun onSuccess(t: Route) {
                snackBar(R.string.endedRoute)
                if (activity != null) {
                    (activity as MainActivity).leftMenu.clickMenu(MainMenuItem.Orders)
                }
            }

            override fun onError(e: Throwable) {
                LogFacade.error(TAG, e)
                snackbarErrorSaveData()
            }
        })
    }

    private fun updateEventStatus(status: EventStatus) {
        // The previous status is kept so the local change can be undone if the save fails.
        val previousStatus = event.currentStatus
        // The event is changed before the save is requested, not after it succeeds.
        event.currentStatus = status.type
        val route = station.route!!
        // The done flag is sent only as true; an event that is not done sends null instead of
        // false.
        statusService.updateRouteEventStatus(route.routeId, event.eventId, status.type, if (event.isDone) true else null, event.isLoading, object : ISingle<Route> {
            // onSuccess comes once the status is stored locally; a send failure after it keeps it.
            private var saved = false

            // Recording the save lets a later onError keep the new status.
            override fun onSuccess(t: Route) {
                saved = true
                val route = station.route!!
                // A route ready to archive is finished instead of going back; going back happens
                // only while the fragment still has an activity.
                if (route.isReadyToArchive) {
                    finishRoute(route)
                } else if (activity != null) {
                    whenSafe {
                        (activity as MainActivity).onBackPressed()
                    }
                }
            }

            override fun onError(e: Throwable) {
                // Rolls back only when onSuccess never ran.
                if (!saved) event.currentStatus = previousStatus
                LogFacade.error(TAG, e)
                snackbarErrorSaveData()
            }
        })

    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.apply {
            this.layoutManager = layoutManager
            addItemDecoration(
                DividerItemDecoration(
                    activity,
                    layoutManager.orientation
                )
            )
            // Rows list only this event's own statuses, while isStatusAllowed also orders them
            // against the second event's statuses.
            this.adapter = EventStatusAdapter(requireContext(), event.availableEventStatuses, this@ChangeEventStatusFragment)
        }

        getService().addObserver(this)
    }

    /**
     * Maps the three answers of isStatusAllowed: true proceeds, false warns that the order must be
     * kept, and null says the status is already completed.
     */
    override fun onEventStatusClick(eventStatus: EventStatus) {
        val status = eventStatus.type
        val isAllowed = isStatusAllowed(event, status, FS.getLS())
        if (isAllowed == true) {
            val scenarioName = getScenarioName(eventStatus)
            val dynamicScenarioProps = logDynamicProperties(eventStatus.dynamicScenarioProperties)
            // A named scenario takes precedence over dynamic properties. Only when neither is
            // present is the status saved directly here.
            if (scenarioName.isNotBlank()) {
                openScenario(scenarioName, eventStatus)
            } else if (ObjectUtil.isArrayNotEmpty(dynamicScenarioProps)) {
                openDynamicScenario(eventStatus, dynamicScenarioProps!!)
            } else {
                updateEventStatus(eventStatus)
            }
        } else if (isAllowed == false) {
            snackBar(R.string.warn_should_preserve_status_order)
        } else {
            snackBar(R.string.info_status_already_completed)
        }
    }

    /**
     * Returns the scenario name unchanged and only logs it; a blank name means there is no named
     * scenario.
     */
    private fun getScenarioName(status: EventStatus): String {
        val scenario = status.scenario
        LogFacade.debug(TAG, "Scenario from event: $scenario")
        return scenario
    }

    /**
     * Logs the properties and passes them through unchanged, null included.
     */
    private fun logDynamicProperties(props: Array<EventStatus.DynamicScenarioProp>?): Array<EventStatus.DynamicScenarioProp>? {
        LogFacade.debug(TAG, "DynamicProperties from event: ${Arrays.toString(props)}")
        return props
    }

    /**
     * The scenario receives the event and the chosen status under "Event" and "EventStatus" and is
     * shown through MainActivity.setFragment. An unknown name shows a dialog with the name put
     * into the scenario_not_found text and logs an error.
     */
    private fun openScenario(scenarioName: String, status: EventStatus) {
        val fragment = createScenarioFragment(scenarioName)
        if(fragment != null) {
            val args = Bundle()
            args.putSerializable("Event", event)
            args.putSerializable("EventStatus", status)
            fragment.arguments = args
            (activity as MainActivity).setFragment(fragment, true)
        } else {
            val msg = String.format(getString(R.string.scenario_not_found), scenarioName)
            okDialog(msg)
            LogFacade.error(TAG, "there is no scenario for name: $scenarioName")
        }
    }

    /**
     * Maps a scenario name to a new fragment instance by exact, case-sensitive match; any other
     * name returns null, so openScenario can report it. Several keys differ from the class they
     * create, so the event must carry the key as written here.
     */
    private fun createScenarioFragment(scenarioName: String): BaseTmsFragment<*>? {
        return when (scenarioName) {
            "FoltransLoading" -> FoltransLoading()
            "FoltransUnloading" -> FoltransUnloading()

            "RobanoLoading" -> RobanoLoading()
            "RobanoUnloading" -> RobanoUnloading()

            "SiloLoading" -> JamoxExpolLoading()
            "SiloUnloading" -> JamoxExpolUnloading()
            "SiloUnloading2" -> StandoUnloading()

            "BabinskiLoading" -> BabinskiLoading()
            "BabinskiUnloading" -> BabinskiUnloading()

            "OverisLoading" -> OverisLoading()
            "OverisUnloading" -> OverisUnloading()
            "CommentAndWeight" -> CommentAndWeightScenario()
            "SLLoading" -> SLLoading()
            "SLUnloadingA" -> SLUnloadingA()
            "SLUnloadingB" -> SLUnloadingB()
            "TransDanUnloading" -> TransDanUnloading()
            "TransDanLoading" -> TransDanLoading()
            "ZalvelinLoading" -> ZalvelinLoading()
            "ZalvelinUnloading" -> ZalvelinUnloading()
            "abet.AbetLoading" -> AbetLoading()
            "wega.ScenarioStartUnloadingWegaFragment" -> WegaStartUnloading()
            "wega.ScenarioEndUnloadingWegaFragment" -> WegaEndUnloading()
            "wega.ScenarioEndLoadingWegaFragment" -> WegaLoading()
            "GwizdekUnloading" -> GwizdekUnloading()
            "GwizdekLoading" -> GwizdekLoading()
            "IntraLoading" -> IntraLoading()
            "IntraUnloading" -> IntraUnloading()
            "EnterLoading" -> EnterLoading()
            "EnterUnloading" -> EnterUnloading()
            "KajMadsenLoading" -> KajmadsenLoading()
            "KajMadsenUnloading" -> KajmadsenUnloading()
            "transCargo.ScenarioLoadingFragment" -> ScenarioLoading()
            "transCargo.ScenarioUnloadingFragment" -> ScenarioUnloading()
            "siuda.ScenarioLoadingFragment" -> SiudaLoading()
            "siuda.ScenarioUnloadingFragment" -> SiudaUnloading()
            "epo.ScenarioLoading" -> EpoLoading()
            "epo.ScenarioUnloading" -> EpoUnloading()
            "MatexLoading" -> MatexLoading()
            "MatexUnloading" -> MatexUnloading()
            else -> null
        }
    }

    /**
     * Always opens the generic DynamicScenario with the same two arguments as openScenario, plus
     * the property array under "DynamicScenarioProp".
     */
    private fun openDynamicScenario(status: EventStatus, props: Array<EventStatus.DynamicScenarioProp>) {
        val fragment = DynamicScenario()

        val args = Bundle()
        args.putSerializable("Event", event)
        args.putSerializable("EventStatus", status)
        args.putSerializable("DynamicScenarioProp", props)
        fragment.arguments = args

        (activity as MainActivity).setFragment(fragment, true)
    }
}
