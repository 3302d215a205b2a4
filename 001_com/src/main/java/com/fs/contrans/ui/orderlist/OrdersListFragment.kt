package com.fs.contrans.ui.orderlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import databinding.FragmentBinding
import model.OrderModel
import orderdetails.OrderDetailsFactory
import org.koin.android.ext.android.inject
import orders.OrderItem
import orders.OrdersAdapter
import orders.OrdersView
import orders.OrdersViewModel

class OrdersListFragment : BaseFragment<FragmentBinding>(), OrdersView {

    private val viewModel: OrdersViewModel by inject()

    /**
     * One adapter per fragment instance, reattached to each new RecyclerView in onViewCreated.
     */
    private val adapter = OrdersAdapter()

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBinding.inflate(inflater, container, false)

    override fun showLoading() {
        viewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        viewBinding.progress.visibility = View.GONE
    }

    override fun showOrders(orders: List<OrderItem>) {
        // Hands the adapter its own copy, not the caller's list.
        adapter.submit(ArrayList(orders))
    }

    override fun navigateToOrder(order: OrderModel) {
        val args = OrderDetailsFactory.create(order.id)
        (activity as MainActivity).openFragment(args, true)
    }

    override fun onDestroyView() {
        // Detach before the view goes away, so the view model no longer calls back into it.
        viewModel.detach()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Paired with stop in onStop, so work runs only while the fragment is started.
        viewModel.start()
    }

    override fun onStop() {
        viewModel.stop()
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
            adapter.setOnItemClick(::openOrder)
            it.adapter = adapter
        }

        viewModel.apply {
            // A missing arguments bundle or key means false, so active orders are shown. Set
            // before attach.
            setArchive(arguments?.getBoolean("isArchive") ?: false)
            attach(this@OrdersListFragment)
        }
    }

    private fun openOrder(order: OrderItem, position: Int) {
        viewModel.onOrderSelected(order.orderId)
    }
}
