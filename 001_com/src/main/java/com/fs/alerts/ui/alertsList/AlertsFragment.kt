/*
 * Shows the alert list in a RecyclerView, driven by an AlertsPresenter that receives this fragment
 * as its view. The presenter pushes data through showAlerts and showAlert, and the fragment
 * switches between the list and a no-data text. From onCreate to onDestroy, a DBFlow content
 * observer forwards Alert model changes to the presenter. The presenter reloads on resume and
 * again when scrolling nears the end, and is cleared on stop. The adapter exists only from
 * onViewCreated until onDestroy, so the view callbacks do nothing outside that window.
 */
package com.fs.alerts.ui.alertsList

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.R
import com.fs.alerts.data.local.Alert
import com.fs.alerts.ui.dialog.AlertDialogFragment
import com.fs.ui.base.BaseFragment
import app.ui.binding.FragmentRecyclerViewBinding
import logout.SignOutView
import com.raizlabs.android.dbflow.runtime.FlowContentObserver
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.alerts.AlertsPresenter
import app.alerts.AlertsView

/**
 * Fragment responsible for all alerts screen.
 */
class AlertsFragment : BaseFragment<FragmentRecyclerViewBinding>(), AlertsView, SignOutView,
    AlertListAdapter.OnAlertClickListener {

    /**
     * Injection is lazy and first runs in onCreate. parametersOf(this) supplies the view that the
     * module's presenter factory reads with params.get(), so each fragment gets its own presenter
     * bound to itself.
     */
    val viewModel: AlertsPresenter by inject { parametersOf(this) }

    private var adapter: AlertListAdapter? = null
    private var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView.layoutManager == null || adapter == null) {
                return
            }
            // This cast relies on setupRecyclerView having installed a LinearLayoutManager.
            val firstVisibleItemPosition =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

            // Equality rather than a range, so reload fires only at that exact position: with itemCount
            // at 25 it fires at 20, not at 21.
            if (firstVisibleItemPosition == adapter!!.itemCount - 5) {
                viewModel.reload()
            }
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    private var contentObserver: FlowContentObserver? = null

    /**
     * If the adapter is null, both steps are skipped, so an insert that arrives before the view
     * exists or after onDestroy is dropped.
     */
    override fun showAlert(alert: Alert) {
        adapter?.insertAlert(alert)
        if (adapter != null) {
            hideEmptyState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing a main-looper Handler makes the presenter's model-change callbacks arrive on the
        // main thread.
        contentObserver =
            FlowContentObserver(Handler(Looper.getMainLooper()), "com.dbflow.authority")
        contentObserver?.registerForContentChanges(requireContext(), Alert::class.java)
        contentObserver?.addModelChangeListener(viewModel)
    }

    /**
     * The listener is removed and the observer unregistered before detach, so no database change
     * reaches a presenter that has already been detached.
     */
    override fun onDestroy() {
        contentObserver?.removeModelChangeListener(viewModel)
        contentObserver?.unregisterForContentChanges(requireContext())
        viewModel.detach()
        // Once the adapter is null, any later showAlerts or showAlert call from the presenter has
        // no effect.
        adapter = null

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel.reload()
    }

    override fun onStop() {
        // This pairs with reload in onResume, so the data is fetched again whenever the screen
        // comes back.
        viewModel.clear()
        super.onStop()
    }

    override fun onAlertClick(alert: Alert) {
        AlertDialogFragment.newInstanceWithAlert(alert).show(parentFragmentManager, "alerts_dialog")
        // The dialog's show transaction runs right away instead of waiting in the queue.
        parentFragmentManager.executePendingTransactions()
    }

    override fun showAlerts(alerts: List<Alert>) {
        adapter?.addAlerts(alerts)
        // The state comes from the adapter's total after the add, not from the batch. For example,
        // an empty batch on an adapter holding 3 items still hides the empty state. With a null
        // adapter, itemCount is null, so neither branch runs.
        if (adapter?.itemCount == 0) {
            showEmptyState()
        } else if (adapter != null) {
            hideEmptyState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentActivity?.supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setHomeAsUpIndicator(null)
        }

        setTitle(R.string.all_alerts)

        viewBinding.noDataText.setText(R.string.no_data)
        // The adapter must exist before setupRecyclerView, which attaches it to the RecyclerView.
        adapter = AlertListAdapter(this, arrayListOf())

        setupRecyclerView()
    }

    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, parent, false)
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(
            requireContext()
        )
        viewBinding.recyclerView.layoutManager = linearLayoutManager
        viewBinding.recyclerView.adapter = adapter

        with(viewBinding.recyclerView) {
            addOnScrollListener(scrollListener)
            setHasFixedSize(false)
            // Up to 30 off-screen item views are kept ready for reuse without rebinding.
            setItemViewCacheSize(30)
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            isDrawingCacheEnabled = true
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    fun showEmptyState() {
        viewBinding.recyclerView.visibility = View.GONE
        viewBinding.noDataText.visibility = View.VISIBLE
    }

    private fun hideEmptyState() {
        // An insert can arrive while the view is gone (fragment on the back stack).
        val binding = safeViewBinding ?: return
        binding.recyclerView.visibility = View.VISIBLE
        binding.noDataText.visibility = View.GONE
    }
}
