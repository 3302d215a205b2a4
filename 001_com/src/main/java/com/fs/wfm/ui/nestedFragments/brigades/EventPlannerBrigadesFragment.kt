/*
 * Hosts the brigade list of one event planner, taking the planner id and the archive flag from the
 * arguments built by newInstance. Adapter button clicks go to presenter.changeResourceStatus. The
 * presenter calls back into showBrigades and onBrigadeStatusUpdated, which update the adapter. The
 * data source depends on the RabbitMQ connection: when it is connected, requestBrigades is used,
 * otherwise loadOfflineBrigades. The fragment also listens for connection changes so that either
 * path can reload later. After a pause, the next resume reloads once.
 */
package com.fs.wfm.ui.nestedFragments.brigades

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fs.ui.base.BaseFragment
import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.rabbit.WfmRabbitMQModule
import com.fs.wfm.rabbit.model.ResourceAvailabilityModel

import eu.zalvelin.fs.commons.logger.LogFacade

import app.ui.binding.BrigadesFragmentBinding
import app.wfm2.WfmResourcesManager
import org.koin.android.ext.android.inject
import planner.PlannerDao
import rabbitmq2.RabbitMQConnection
import io.reactivex.disposables.CompositeDisposable

class EventPlannerBrigadesFragment :
    BaseFragment<BrigadesFragmentBinding>(), EventPlannerBrigadesView,
    BrigadesAdapter.BrigadeStatusListener, RabbitMQConnection.ConnectionReadyListener {

    companion object {
        fun newInstance(eventPlannerId: Int, isArchive: Boolean): EventPlannerBrigadesFragment {
            val fragment = EventPlannerBrigadesFragment()
            fragment.arguments = createArguments(eventPlannerId, isArchive)
            return fragment
        }

        /**
         * If a key is missing, getInt and getBoolean return 0 or false rather than null, so the !!
         * reads of these values fail only when there is no arguments bundle at all.
         */
        fun createArguments(eventPlannerId: Int, isArchive: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putInt(EventPlanner.EVENT_PLANNER_ID, eventPlannerId)
            bundle.putBoolean(EventPlanner.EVENT_PLANNER_IS_ARCHIVE, isArchive)

            return bundle
        }
    }

    /**
     * Set in onViewCreated; presenter callbacks that arrive before then would throw.
     */
    lateinit var adapter: BrigadesAdapter

    private val rabbitMqModule: WfmRabbitMQModule by inject()

    private val resourceService: PlannerDao by inject()

    private val repository: WfmResourcesManager by inject()

    /**
     * Created in onViewCreated, and onPause, onDestroy and the connection callbacks all rely on it
     * being set.
     */
    private lateinit var presenter: EventPlannerBrigadesPresenter

    private val disposables = CompositeDisposable()
    /**
     * False on creation, so the first onResume does not repeat the load that onViewCreated already
     * started; onPause sets it to true.
     */
    private var reloadOnResume = false

    override fun onStatusChangeRequested(
        newStatus: ResourceAvailabilityModel.Status,
        workerId: Int,
        eventPlannerId: Int
    ) {
        LogFacade.verbose(
            "EventPlannerBrigadesFragment",
            "onButtonChangeStatusClick() newStatus:$newStatus workerId:$workerId eventPlannerId:$eventPlannerId"
        )

        // The adapter is not changed here, only when the presenter reports the result through
        // onBrigadeStatusUpdated.
        presenter.changeResourceStatus(newStatus, workerId, eventPlannerId)
    }

    /**
     * An empty result clears rows already in the adapter and shows the empty view.
     */
    override fun showBrigades(brigades: java.util.ArrayList<ResourceAvailabilityModel>) {
        viewBinding.progressBar.visibility = View.GONE
        adapter.replaceBrigades(brigades)
        if(brigades.isNotEmpty()) {
            viewBinding.noDataText.visibility = View.GONE
        } else {
            viewBinding.noDataText.visibility = View.VISIBLE
        }
    }

    override fun onConnectionNotReady() {
        LogFacade.verbose("EventPlannerBrigadesFragment", "onConnectionNotReady()")
        // Without a connection the list is loaded through the offline path.
        presenter.loadOfflineBrigades(arguments?.getInt(EventPlanner.EVENT_PLANNER_ID)!!)
    }

    override fun onConnectionReady() {
        LogFacade.verbose("EventPlannerBrigadesFragment", "onConnectionReady()")
        presenter.requestBrigades(arguments?.getInt(EventPlanner.EVENT_PLANNER_ID)!!)
    }

    override fun onDestroy() {
        // Disposing ends the container for good, while onPause only clears the subscriptions it
        // currently holds.
        disposables.dispose()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // This removal pairs with the registration in onViewCreated, so connection callbacks stop
        // before the binding and adapter of this view are gone.
        rabbitMqModule.removeConnectionReadyListener(this)
        super.onDestroyView()
        LogFacade.verbose("EventPlannerBrigadesFragment", "onDestroyView()")
    }

    override fun onPause() {
        disposables.clear()
        presenter.onPause()
        reloadOnResume = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Example: pause and then resume gives one reload, through the connected or the offline
        // path depending on isConnected at that moment; the flag is reset first so later resumes
        // do not reload.
        if (reloadOnResume) {
            reloadOnResume = false
            if(rabbitMqModule.isConnected) {
                presenter.requestBrigades(arguments?.getInt(EventPlanner.EVENT_PLANNER_ID)!!)
            } else {
                presenter.loadOfflineBrigades(arguments?.getInt(EventPlanner.EVENT_PLANNER_ID)!!)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val eventPlannerId = arguments?.getInt(EventPlanner.EVENT_PLANNER_ID)!!
        adapter = BrigadesAdapter(
            eventPlannerId = eventPlannerId,
            context = context!!,
            adapterListener = this,
            readOnly = arguments?.getBoolean(EventPlanner.EVENT_PLANNER_IS_ARCHIVE)!!
        )

        viewBinding.recyclerView.adapter = adapter
        // Changes in the adapter's content do not resize the RecyclerView, so RecyclerView skips
        // measuring itself again when rows change.
        viewBinding.recyclerView.setHasFixedSize(true)
        // The spinner stays visible until showBrigades hides it.
        viewBinding.progressBar.visibility = View.VISIBLE

        // The presenter must exist before the listener is registered and before the first request,
        // because both of those paths call it.
        presenter = EventPlannerBrigadesPresenter(this, resourceService, repository)
        reloadOnResume = false
        rabbitMqModule.addConnectionReadyListener(this)

        if(rabbitMqModule.isConnected) {
            presenter.requestBrigades(arguments?.getInt(EventPlanner.EVENT_PLANNER_ID)!!)
        } else {
            presenter.loadOfflineBrigades(arguments?.getInt(EventPlanner.EVENT_PLANNER_ID)!!)
        }
    }

    /**
     * The change is forwarded to the adapter, which rewrites the worker's assignment and redraws
     * every row.
     */
    override fun onBrigadeStatusUpdated(eventPlannerId: Int, workerId: Int, newStatus: ResourceAvailabilityModel.Status) {
        adapter.updateBrigadeStatus(eventPlannerId, workerId, newStatus)
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BrigadesFragmentBinding {
        // Inflated without attaching to the container.
        return BrigadesFragmentBinding.inflate(inflater, container, false)
    }
}
