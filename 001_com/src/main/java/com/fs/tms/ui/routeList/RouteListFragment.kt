/*
 * Shows a list of routes in a RecyclerView and opens the station list for a tapped route. The
 * boolean "isArchive" argument, set by newInstance, is read both to build the view model's
 * parameters and to be forwarded to the station list, so the fragment must be created with
 * arguments. The view model is attached as a lifecycle observer for the fragment's whole life. Its
 * routes LiveData drives the screen: a progress bar is shown until the first emission, then the
 * empty message and the adapter's items follow each new list.
 */
package com.fs.tms.ui.routeList

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentRecyclerViewBinding
import app.util.SnackbarBuilder
import com.fs.activities.R
import com.fs.tms.data.local.Route
import com.fs.tms.ui.stationList.StationListFragment
import com.fs.ui.base.BaseFragment
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import route.list.RouteListAdapter
import route.list.RouteListViewModel

class RouteListFragment : BaseFragment<FragmentRecyclerViewBinding>() {

    /**
     * Created lazily on first access, which happens in onCreate; the factory calls
     * requireArguments, so the arguments must already be set by then.
     */
    val viewModel: RouteListViewModel by viewModel { createArchiveState() }

    private lateinit var adapter: RouteListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
    }

    override fun onDestroy() {
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity)

        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                activity,
                layoutManager.orientation
            )
        )

        adapter = RouteListAdapter().apply {
            setOnItemClickListener { route, _ -> openStationList(route) }
        }
        viewBinding.recyclerView.adapter = adapter

        // Stays visible until onRoutesLoaded runs for the first emission.
        setLoading(true)

        viewModel.routes.observe(viewLifecycleOwner, Observer { onRoutesLoaded(it) })
    }

    override fun getBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentRecyclerViewBinding =
        FragmentRecyclerViewBinding.inflate(layoutInflater, container, false)

    private fun onRoutesLoaded(data: List<Route>) {
        setLoading(false)
        updateEmptyView(data.isEmpty())
        // The adapter gets a new mutable list; for example, an empty list hides the progress bar,
        // shows the no-data text and clears the adapter.
        adapter.setItems(data.toMutableList())
    }

    private fun updateEmptyView(isEmpty: Boolean) {
        whenSafe { showEmptyMessage(isEmpty) }
    }

    private fun setProgressVisible(isVisible: Boolean) {
        viewBinding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun showEmptyMessage(isEmpty: Boolean) {
        if (isEmpty) {
            viewBinding.noDataText.setText(R.string.no_data)
            viewBinding.noDataText.visibility = View.VISIBLE
        } else {
            viewBinding.noDataText.visibility = View.GONE
        }
    }

    private fun setLoading(isLoading: Boolean) {
        whenSafe { setProgressVisible(isLoading) }
    }

    private fun openStationList(route: Route) {
        try {
            // Any exception thrown here, or while building the arguments or switching fragments,
            // is caught below and reported as a red snackbar instead of opening the station list.
            route.validate()

            val bundle = Bundle().apply {
                putInt("routeId", route.routeId)
                // The archive flag is passed on unchanged from this fragment's own arguments.
                putBoolean("isArchive", requireArguments().getBoolean("isArchive"))
            }

            currentActivity?.setFragment(StationListFragment().apply { arguments = bundle }, true)
        } catch (e: Exception) {
            LogFacade.e("Route", "cannot validate route with id: ${route.routeId}")
            SnackbarBuilder(activity)
                .setTextRes(R.string.error_in_displaying_rotue)
                .setBackgroundColor(Color.RED)
                .show()
        }
    }

    // View model parameters: whether archived routes are listed
    private fun createArchiveState() = parametersOf(requireArguments().getBoolean("isArchive"))

    companion object {
        fun newInstance(isArchive: Boolean): RouteListFragment {
            return RouteListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isArchive", isArchive)
                }
            }
        }
    }

}
