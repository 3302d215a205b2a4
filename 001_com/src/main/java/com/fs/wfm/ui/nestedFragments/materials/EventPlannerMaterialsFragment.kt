/*
 * Lists the materials of one event planner entry in a vertical RecyclerView and shows a no-data
 * text when the list is empty. On view creation it sets up the adapter and a presenter built from
 * the injected PlannerDao with itself as the view, then asks the presenter to load the id from its
 * arguments. showMaterials is the view callback that fills the list. If showMaterials has not run
 * by the time the fragment pauses, the load is requested again on resume.
 */
package com.fs.wfm.ui.nestedFragments.materials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentEventPlannerMaterialsBinding
import com.fs.ui.base.BaseFragment
import com.fs.wfm.data.local.EventPlanner
import eu.zalvelin.fs.commons.logger.LogFacade
import planner.PlannerDao
import com.fs.wfm.ui.nestedFragments.materials.EventPlannerMaterialsAdapter
import com.fs.wfm.ui.nestedFragments.materials.EventPlannerMaterialsPresenter
import com.fs.wfm.ui.nestedFragments.materials.EventPlannerMaterialsView
import org.koin.android.ext.android.inject

class EventPlannerMaterialsFragment : BaseFragment<FragmentEventPlannerMaterialsBinding>(),
    EventPlannerMaterialsView {

    lateinit var adapter: EventPlannerMaterialsAdapter
    lateinit var presenter: EventPlannerMaterialsPresenter
    val schedulerHelper: PlannerDao by inject()
    /**
     * True once showMaterials has run since the view was created; onPause reloads only while it is
     * false.
     */
    private var materialsShown = false
    private var reloadOnResume = false

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEventPlannerMaterialsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = EventPlannerMaterialsAdapter()
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.setHasFixedSize(true)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)

        presenter = EventPlannerMaterialsPresenter(schedulerHelper, this)
        materialsShown = false
        reloadOnResume = false
        // arguments?.getInt passes null when the fragment has no arguments, so the presenter takes
        // an Int?; a missing key reads as 0.
        presenter.load(arguments?.getInt(EventPlanner.EVENT_PLANNER_ID))
    }

    override fun onPause() {
        presenter.onPause()
        reloadOnResume = !materialsShown
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            reloadOnResume = false
            presenter.load(arguments?.getInt(EventPlanner.EVENT_PLANNER_ID))
        }
    }

    override fun onDestroy() {
        // The presenter is released only when the fragment is destroyed, not when its view is.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun showMaterials(eventPlanner: EventPlanner) {

        LogFacade.verbose(TAG, "loadMaterials() eventPlanner:$eventPlanner")
        materialsShown = true

        val listMaterials = eventPlanner.materials
        // A null list still counts as shown but leaves the adapter and the no-data text unchanged.
        // An empty list shows the no-data text and is still passed to the adapter, replacing
        // earlier items.
        if (listMaterials != null) {
            if (listMaterials.isNotEmpty()) {
                viewBinding.noDataText.visibility = View.GONE
            } else {
                viewBinding.noDataText.visibility = View.VISIBLE
            }
            adapter.setItems(listMaterials)
        }
    }

    companion object {

        val TAG = EventPlannerMaterialsFragment::class.java.simpleName

        const val STATE_FLAG = 8

        fun newInstance(eventPlannerId: Int, isArchive: Boolean): EventPlannerMaterialsFragment {
            val fragment = EventPlannerMaterialsFragment()

            val arguments = Bundle()
            arguments.putInt(EventPlanner.EVENT_PLANNER_ID, eventPlannerId)
            arguments.putBoolean(EventPlanner.EVENT_PLANNER_IS_ARCHIVE, isArchive)
            fragment.arguments = arguments

            return fragment
        }
    }

}
