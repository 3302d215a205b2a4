/*
 * Fragment that lists orders in a RecyclerView and hands the logic to an injected
 * OrderListPresenter. It passes itself to the presenter as the OrderListView and forwards start,
 * stop and view teardown to it. The presenter calls back through showProgress, hideProgress,
 * showOrders and gotToStationList. A tapped row goes to the presenter as a domain Order, and
 * newInstance picks between the archive list and the current list.
 */
package com.fs.contrans.ui.orderlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.activities.MainActivity
import com.fs.activities.R
import app.ui.binding.FragmentRecyclerViewBinding as FragmentBinding
import com.fs.contrans.model.domain.Order
import com.fs.contrans.ui.stationlist.newInstance as newStationListFragment
import com.fs.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class OrdersListFragment : BaseFragment<FragmentBinding>(), OrderListView {

    /**
     * Resolved lazily by Koin, and it receives this fragment as its view in onViewCreated.
     */
    private val viewModel: OrderListPresenter by inject()

    /**
     * Created once with the fragment, so the same adapter is reattached each time the view is
     * rebuilt.
     */
    private val adapter = OrderListAdapter()

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBinding.inflate(inflater, container, false)

    override fun showProgress() {
        viewBinding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        viewBinding.progressBar.visibility = View.GONE
    }

    override fun showOrders(orders: List<OrderItem>) {
        // Copies the incoming list into a new ArrayList before giving it to the adapter.
        adapter.items = ArrayList(orders)
    }

    override fun gotToStationList(order: Order) {
        // Opens the station list for this order's number through the host, which is assumed to be
        // MainActivity.
        val args = newStationListFragment(order.orderNumber)
        (activity as MainActivity).setFragment(args, true)
    }

    override fun onDestroyView() {
        // The presenter is detached before the base class tears the view down.
        viewModel.onDetach()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        viewModel.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle(R.string.orders)

        viewBinding.recyclerView.let {
            val manager = LinearLayoutManager(activity)
            it.layoutManager = manager
            it.addItemDecoration(
                DividerItemDecoration(activity, manager.orientation)
            )
            adapter.itemClickListener = ::openOrder
            it.adapter = adapter
        }

        viewModel.apply {
            // Set before onCreate, and falls back to false when the fragment has no arguments.
            isArchive = arguments?.getBoolean("isArchive") ?: false
            onCreate(this@OrdersListFragment)
        }
    }

    /**
     * Passes the wrapped Order to the presenter, and the presenter may answer with
     * gotToStationList.
     */
    private fun openOrder(order: OrderItem, position: Int) {
        viewModel.onOrderClick(order.order)
    }
}

/**
 * Stores isArchive under "isArchive", which OrdersListFragment reads in onViewCreated.
 */
fun newInstance(isArchive: Boolean): Fragment {
    val fragment = OrdersListFragment()
    val bundle = Bundle()
    bundle.putBoolean("isArchive", isArchive)
    fragment.arguments = bundle
    return fragment
}
