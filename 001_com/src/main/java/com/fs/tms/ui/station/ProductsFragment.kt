/*
 * Lists the products of the event passed under the "Event" argument, with a divider between rows
 * and a no-data message when there are none. Tapping a product opens ProductDetailsPager, which
 * receives this fragment's own arguments bundle with the tapped product's index added.
 */
package com.fs.tms.ui.station

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.station.ui.ProductAdapter
import app.ui.binding.FragmentRecyclerViewBinding
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.tms.data.local.Event
import com.fs.tms.data.local.Product
import com.fs.tms.ui.productDetails.ProductDetailsPager

class ProductsFragment : Fragment() {

    private lateinit var binding: FragmentRecyclerViewBinding

    private fun openProductDetails(product: Product, index: Int) {
        // The index is written into this fragment's arguments bundle, and that same Bundle object
        // is handed to the pager. The pager therefore sees both "Event" and "productIndex", and a
        // later tap overwrites the index.
        val frag = ProductDetailsPager()
        requireArguments().putInt("productIndex", index)
        frag.arguments = this.arguments
        (activity as MainActivity).setFragment(frag, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the argument is missing, since the result is non-nullable.
        val event = requireArguments().getSerializable("Event") as Event

        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                activity, linearLayoutManager.orientation
            )
        )
        // The adapter below is still attached when the list is empty, so only the message differs.
        if (event.products.isEmpty()) {
            binding.noDataText.setText(R.string.no_data)
            binding.noDataText.visibility = View.VISIBLE
        }
        binding.recyclerView.adapter =
            ProductAdapter().apply {
                setOnItemClickListener(::openProductDetails)
                // toMutableList passes the adapter a separate list instead of event.products itself.
                setItems(event.products.toMutableList())
            }
    }
}
