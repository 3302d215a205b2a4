/*
 * Shows one station's detail rows in a divided vertical list and forwards row taps and dialog
 * answers to an injected presenter. The presenter answers through the DetailsView callbacks here:
 * it fills the rows, sets the title, shows a start or error dialog, or opens the status-change
 * screen. onViewCreated reads the station id, wires the adapter with this fragment as its
 * listener, then gives the id to the presenter before attaching it. The presenter's start and stop
 * follow the fragment's, and it is detached when the view is destroyed.
 */
package com.fs.contrans.ui.station.details

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.activities.MainActivity
import com.fs.activities.R
import app.ui.binding.FragmentRecyclerViewBinding as FragmentBinding
import com.fs.contrans.ui.station.status.newInstance as newChangeStatusFragment
import com.fs.tms.ui.station.RowBean
import com.fs.tms.ui.station.RowBeanAdapter
import com.fs.ui.base.BaseFragment
import dialogs.AppDialog
import dialogs.AppDialogs
import org.koin.android.ext.android.inject

class DetailsFragment : BaseFragment<FragmentBinding>(), RowBeanAdapter.RowBeanAdapterListener, DetailsView {
    /**
     * Koin resolves the presenter lazily, on first access, so it is first created when
     * onViewCreated calls setData.
     */
    private val presenter by inject<DetailsPresenter>()
    /**
     * Assigned only in onViewCreated; a presenter callback to showDetails before then would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ContransDetailsAdapter

    override fun onItemClicked(bean: RowBean, position: Int) {
        // The navigation row leads to the next station, an address row to this one; any other row
        // asks to change the station's status.
        when (bean) {
            is NavigationRow -> presenter.onNavigationToNextStationClick()
            is AddressRow -> presenter.onNavigateToCurrentStationClick()
            else -> presenter.onStationClick()
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding {
        return FragmentBinding.inflate(inflater, container, false)
    }

    override fun showStartOrderDialog() {
        yesNoDialog(getString(R.string.doYouWantStartRoute), this::confirmStartRoute)
    }

    /**
     * The signature matches a dialog click callback, but both arguments are ignored and any click
     * it receives counts as accepting the order.
     */
    private fun confirmStartRoute(dialog: DialogInterface?, which: Int) = presenter.onOrderAccepted()

    /**
     * The cast throws ClassCastException if the host activity is not MainActivity; the new
     * fragment is built from the same station id.
     */
    override fun goToChangeStatusScreen(stationId: Long) {
        (activity as MainActivity).setFragment(newChangeStatusFragment(stationId), true)
    }

    /**
     * The message is the generic failure text, a line break, then the given detail, so an empty
     * detail leaves a trailing blank line.
     */
    override fun showGeneralNavigationError(message: String) {
        AppDialogs
            .create(
                context,
                AppDialog.Message(
                    R.string.navigation_error,
                    getString(R.string.unable_to_start_navigation_with_info) + "\n" + message
                )
            ).show()
    }

    override fun showDetails(details: List<RowBean>) {
        adapter.rows = details
    }

    override fun showMissingGpsSignal() {
        AppDialogs
            .create(context, AppDialog.Message(R.string.navigation_error, R.string.noGPSSignal))
            .show()
    }

    override fun showUnableToNavigate() {
        AppDialogs
            .create(activity, AppDialog.Message(R.string.navigation_error, R.string.unable_to_start_navigation))
            .show()
    }

    /**
     * The presenter is detached before the base class tears down the view, so it no longer holds
     * this view while the binding goes away.
     */
    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no arguments were set, and getLong yields 0 when the
        // "station_id" key is absent.
        val stationId = requireArguments().getLong("station_id")
        val manager = LinearLayoutManager(activity)
        viewBinding.recyclerView.layoutManager = manager
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(activity, manager.orientation))
        adapter = ContransDetailsAdapter()
        adapter.adapterListener = this
        viewBinding.recyclerView.adapter = adapter
        // The station id is set before onAttach so the presenter already knows which station to
        // load when it attaches.
        presenter.setData(stationId)
        presenter.onAttach(this)
    }

    override fun showOrderTitle(title: String) {
        // The title is the order string, a spaced dash, then the given title, as in "Order - 42".
        setTitle(getString(R.string.order) + " - " + title)
    }
}
