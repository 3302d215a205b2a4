/*
 * Shows the vehicles of one event planner as a list and lets the user change a vehicle's status
 * from it. onViewCreated builds the adapter and presenter, then calls presenter.loadVehicles if
 * the message-queue module reports a connection and presenter.loadBrigades if not. The fragment
 * registers as a connection-ready listener, so later connection events trigger the matching load.
 * Button taps come back from the adapter through onVehicleStatusChanged to the presenter, and
 * showVehicles and showVehicleStatus push results into the adapter. Pausing drops presenter
 * subscriptions and sets a flag so the next resume reloads once.
 */
package com.fs.wfm.ui.nestedFragments.vehicles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.EventPlannerVehiclesBinding
import app.wfm.EventPlannerVehiclesPresenter
import app.wfm.VehiclesView
import app.wfm2.WfmResourcesManager
import com.fs.ui.base.BaseFragment
import com.fs.wfm.data.local.EventPlanner.Companion.EVENT_PLANNER_ID
import com.fs.wfm.data.local.EventPlanner.Companion.EVENT_PLANNER_IS_ARCHIVE
import com.fs.wfm.rabbit.WfmRabbitMQModule
import com.fs.wfm.rabbit.model.ResourceAvailabilityModel
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.android.ext.android.inject
import planner.PlannerDao
import rabbitmq2.RabbitMQConnection.ConnectionReadyListener
import io.reactivex.disposables.CompositeDisposable

class EventPlannerVehiclesFragment : BaseFragment<EventPlannerVehiclesBinding>(), VehiclesView,
    VehiclesAdapter.AdapterListener, ConnectionReadyListener {
    companion object {
        /**
         * Puts the planner id and archive flag into the arguments Bundle. onViewCreated, onResume
         * and both connection callbacks read them back with !!, so without these arguments they
         * throw.
         */
        fun newInstance(eventPlannerId: Int, isArchive: Boolean): EventPlannerVehiclesFragment {
            val fragment = EventPlannerVehiclesFragment()
            val bundle = Bundle()
            bundle.putInt(EVENT_PLANNER_ID, eventPlannerId)
            bundle.putBoolean(EVENT_PLANNER_IS_ARCHIVE, isArchive)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built in onViewCreated, so any callback that touches it must run after that.
     */
    private lateinit var presenter: EventPlannerVehiclesPresenter
    lateinit var adapter: VehiclesAdapter
    private val rabbitMQModule: WfmRabbitMQModule by inject()
    private val vehicleRepository: PlannerDao by inject()
    private val resourceStore: WfmResourcesManager by inject()

    private val disposables = CompositeDisposable()
    /**
     * onPause sets this and onResume clears it, so only a resume that follows a pause reloads. The
     * first onResume after onViewCreated skips the reload because onViewCreated already loaded.
     */
    private var reloadOnResume = false
    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): EventPlannerVehiclesBinding {
        return EventPlannerVehiclesBinding.inflate(inflater, container, false)
    }

    /**
     * An empty list clears the rows from any earlier call and shows noDataText.
     */
    override fun showVehicles(vehicles: ArrayList<ResourceAvailabilityModel>) {
        adapter.setVehicles(vehicles)
        if (vehicles.isNotEmpty()) {
            viewBinding.noDataText.visibility = View.GONE
        } else {
            viewBinding.noDataText.visibility = View.VISIBLE
        }
    }

    /**
     * Adapter callback for a button tap. The adapter does not change the row itself; the row
     * changes only when showVehicleStatus is called.
     */
    override fun onVehicleStatusChanged(
        newStatus: ResourceAvailabilityModel.Status,
        vehicleId: Int,
        eventPlannerId: Int,
    ) {
        LogFacade.verbose("EventPlannerVehiclesFragment", "newStatus:$newStatus vehicleId:$vehicleId")
        presenter.changeVehicleStatus(newStatus, vehicleId, eventPlannerId)
    }

    override fun showVehicleStatus(
        eventPlannerId: Int,
        vehicleId: Int,
        newStatus: ResourceAvailabilityModel.Status,
    ) {
        adapter.updateVehicleStatus(eventPlannerId, vehicleId, newStatus)
    }

    /**
     * Mirrors the disconnected branch of onViewCreated and onResume.
     */
    override fun onConnectionNotReady() {
        LogFacade.verbose("EventPlannerVehiclesFragment", "onConnectionNotReady()")
        presenter.loadBrigades(arguments!!.getInt(EVENT_PLANNER_ID))
    }

    /**
     * Mirrors the connected branch of onViewCreated and onResume.
     */
    override fun onConnectionReady() {
        LogFacade.verbose("EventPlannerVehiclesFragment", "onConnectionReady()")
        presenter.loadVehicles(arguments!!.getInt(EVENT_PLANNER_ID))
    }

    override fun onDestroy() {
        presenter.dispose()
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Undoes the registration made in onViewCreated, so connection events stop reaching this
     * fragment once its view is gone.
     */
    override fun onDestroyView() {
        rabbitMQModule.removeConnectionReadyListener(this)
        super.onDestroyView()
        LogFacade.verbose("EventPlannerVehiclesFragment", "onDestroyView()")
    }

    /**
     * Stops presenter work while the fragment is not visible; the flag makes onResume fetch fresh
     * data.
     */
    override fun onPause() {
        presenter.clearSubscriptions()
        disposables.clear()
        reloadOnResume = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            reloadOnResume = false
            // The connection state is checked at resume time, not taken from the last callback.
            if (rabbitMQModule.isConnected) {
                presenter.loadVehicles(arguments!!.getInt(EVENT_PLANNER_ID))
            } else {
                presenter.loadBrigades(arguments!!.getInt(EVENT_PLANNER_ID))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments!!
        val eventPlannerId = arguments.getInt(EVENT_PLANNER_ID)
        val isArchive = arguments.getBoolean(EVENT_PLANNER_IS_ARCHIVE)
        // The adapter compares each vehicle's eventPlannerId with this id to decide which buttons
        // to enable; isArchive hides them entirely.
        adapter = VehiclesAdapter(eventPlannerId, context!!, this, isArchive)
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.setHasFixedSize(true)
        presenter = EventPlannerVehiclesPresenter(this, resourceStore, vehicleRepository)
        reloadOnResume = false
        // Paired with the removal in onDestroyView.
        rabbitMQModule.addConnectionReadyListener(this)
        if (rabbitMQModule.isConnected) {
            presenter.loadVehicles(arguments.getInt(EVENT_PLANNER_ID))
        } else {
            presenter.loadBrigades(arguments.getInt(EVENT_PLANNER_ID))
        }
    }
}
