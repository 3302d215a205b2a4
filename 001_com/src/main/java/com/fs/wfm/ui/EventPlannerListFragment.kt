/*
 * Shows one list of event planners, either archived or current depending on the flag given to
 * newInstance, and opens the chosen planner in detail. onViewCreated reads the flag, builds the
 * RecyclerView and its adapter, and then creates EventPlannerListPresenter with the Koin-injected
 * interactor. The presenter drives the screen through showEventPlanners and setLoading. Taps come
 * back through onEventPlannerSelected, which pushes a SingleEventPlannerFragment. These view
 * callbacks rely on onViewCreated having run first, because they dereference adapter with !!.
 */
package com.fs.wfm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.eventplanner2.EventPlannerListInteractor
import app.eventplanner2.EventPlannerListPresenter
import app.eventplanner2.EventPlannerListView
import app.ui.binding.FragmentEventPlannerListBinding
import com.fs.activities.MainActivity
import com.fs.ui.base.BaseFragment
import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.EventPlanner.Companion.EVENT_PLANNER_ID
import com.fs.wfm.data.local.EventPlanner.Companion.EVENT_PLANNER_IS_ARCHIVE
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.android.ext.android.inject
import io.reactivex.disposables.CompositeDisposable

class EventPlannerListFragment : BaseFragment<FragmentEventPlannerListBinding>(), EventPlannerListView,
        EventPlannerListAdapter.EventPlannerSelectListener {
        private var presenter: EventPlannerListPresenter? = null
        private var adapter: EventPlannerListAdapter? = null
        /**
         * Stays false until onViewCreated reads the argument; it is then forwarded both to the
         * adapter and to the detail screen.
         */
        private var archived: Boolean = false
        private val viewModel: EventPlannerListInteractor by inject()
        /**
         * Cleared on each pause, which keeps the container reusable, and disposed in onDestroy,
         * after which it rejects anything added.
         */
        private val disposables = CompositeDisposable()


        companion object {

                // The flag is stored in arguments so it outlives fragment recreation;
                // onViewCreated reads it with arguments!!, so a fragment built with the bare
                // constructor fails there.
                fun newInstance(isArchived: Boolean): EventPlannerListFragment {
                        return EventPlannerListFragment().apply {
                                arguments = Bundle().apply { putBoolean(EventPlanner.EVENT_PLANNER_IS_ARCHIVE, isArchived) }
                        }
                }
        }


        override fun showEventPlanners(eventPlannerList: List<EventPlanner>) {
                LogFacade.debug(
                        "EventPlannerListFragment",
                        "loadEventPlanners() size:${eventPlannerList.size} events:$eventPlannerList"
                )

                // Both branches pass the list to the adapter, so an empty list also clears rows
                // shown earlier; only the no-data text visibility differs.
                if (eventPlannerList.isNotEmpty()) {
                        adapter!!.replaceEventPlanners(eventPlannerList)
                        viewBinding.noDataText.visibility = View.GONE
                } else {
                        adapter!!.replaceEventPlanners(eventPlannerList)
                        viewBinding.noDataText.visibility = View.VISIBLE
                }
        }

        override fun setLoading(loading: Boolean) {
                LogFacade.verbose("EventPlannerListFragment", "showProgressBar: $loading")
                viewBinding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }

        override fun onEventPlannerSelected(eventPlanner: EventPlanner) {
                LogFacade.verbose("EventPlannerListFragment", "onItemClicked() eventPlanner:$eventPlanner")
                val bundle = Bundle()
                bundle.apply {
                        // Throws if the selected planner has no event_planner_id; the detail
                        // screen receives the same archive flag this list was opened with.
                        putInt(EVENT_PLANNER_ID, eventPlanner.event_planner_id!!)
                        putBoolean(EVENT_PLANNER_IS_ARCHIVE, archived)
                }
                val epSingleFragment = SingleEventPlannerFragment()

                epSingleFragment.arguments = bundle
                (activity as MainActivity).setFragment(epSingleFragment, true)
        }

        override fun onDestroy() {
                presenter?.onDestroy()
                disposables.dispose()
                super.onDestroy()
        }

        override fun onDestroyView() {
                super.onDestroyView()
                // A rebuilt view gets a new presenter in onViewCreated, so the old one is ended
                // here, and onDestroy calls onDestroy on the current presenter once more when the
                // fragment itself goes.
                presenter!!.onDestroy()
        }

        override fun onPause() {
                disposables.clear()
                super.onPause()
        }

        override fun onViewCreated(view: View, state: Bundle?) {
                super.onViewCreated(view, state)

                // Read before the adapter and presenter are created, because both take the flag.
                archived = arguments!!.getBoolean(EVENT_PLANNER_IS_ARCHIVE)

                val layoutManager = LinearLayoutManager(activity)
                viewBinding.recyclerView.layoutManager = layoutManager

                // Starts with an empty list; rows arrive later through showEventPlanners.
                adapter = EventPlannerListAdapter(context, ArrayList(), this, archived)
                viewBinding.recyclerView.adapter = adapter

                viewBinding.recyclerView.addItemDecoration(
                        DividerItemDecoration(activity, layoutManager.orientation)
                )

                // Created last, after the adapter is attached, so data the presenter pushes at
                // once already finds a list to fill.
                presenter = EventPlannerListPresenter(this, viewModel, archived)

        }

        /**
         * The fragment framework attaches the root itself, so the binding is inflated with
         * attachToParent false.
         */
        override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEventPlannerListBinding {
                return FragmentEventPlannerListBinding.inflate(inflater, container, false)
        }
}
