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
import com.fs.tms.ui.station.ProductAdapter
import com.fs.ui.base.BaseFragment
import eb.DetailsAdapter
import eb.DetailsPresenter
import eb.DetailsView
import eb.OrderItem
import eb.ProductItem
import gb.StationFragments
import m8.FragmentBinding
import org.koin.android.ext.android.inject
import sh.ListItem
import ti.AlertDialogs

/**
 * Acts both as the click listener handed to its adapter and as the view the presenter drives.
 */
class DetailsFragment : BaseFragment<FragmentBinding>(), ProductAdapter.ItemClickListener, DetailsView {
    private val presenter by inject<DetailsPresenter>()
    lateinit var adapter: DetailsAdapter

    override fun onItemClick(bean: ListItem, position: Int) {
        // Items that are neither orders nor products fall through to onOtherItemClicked.
        when (bean) {
            is OrderItem -> presenter.onOrderItemClicked()
            is ProductItem -> presenter.onProductItemClicked()
            else -> presenter.onOtherItemClicked()
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding {
        return FragmentBinding.inflate(inflater, container, false)
    }

    override fun askStartRoute() {
        yesNoDialog(getString(R.string.doYouWantStartRoute), this::confirmStartRoute)
    }

    /**
     * Both the dialog and button arguments are ignored; any call starts the route.
     */
    private fun confirmStartRoute(dialog: DialogInterface?, which: Int) = presenter.startRoute()

    /**
     * The cast throws ClassCastException unless the host activity is a MainActivity.
     */
    override fun openStation(id: Long) {
        (activity as MainActivity).openFragment(StationFragments.create(id), true)
    }

    override fun showNavigationError(message: String) {
        AlertDialogs
            .create(
                context,
                getString(R.string.navigation_error),
                getString(R.string.unable_to_start_navigation_with_info) + "\n" + message
            ).show()
    }

    override fun showDetails(details: List<ListItem>) {
        adapter.setItems(details)
    }

    override fun showNoGpsSignal() {
        AlertDialogs
            .create(context, getString(R.string.navigation_error), getString(R.string.noGPSSignal))
            .show()
    }

    override fun showNavigationFailure() {
        AlertDialogs
            .create(activity, getString(R.string.navigation_error), getString(R.string.unable_to_start_navigation))
            .show()
    }

    /**
     * Detached before super so the presenter stops targeting this view before it is torn down.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        presenter.stop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set; a missing key reads as 0.
        val stationId = requireArguments().getLong("station_id")
        val manager = LinearLayoutManager(activity)
        viewBinding.recyclerView.layoutManager = manager
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(activity, manager.orientation))
        // Must be assigned before the presenter can call showDetails, which reads this lateinit
        // field.
        adapter = DetailsAdapter()
        adapter.setListener(this)
        viewBinding.recyclerView.adapter = adapter
        presenter.loadDetails(stationId)
        presenter.attachView(this)
    }

    override fun showTitle(title: String) {
        // A title of "A12" yields the order label, a spaced hyphen, then "A12".
        setTitle(getString(R.string.order) + " - " + title)
    }
}
