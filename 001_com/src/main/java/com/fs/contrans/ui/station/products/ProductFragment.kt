/*
 * Lists the products of one station, reading its id from the fragment arguments. onViewCreated
 * builds the list, hands the id to the presenter as a property, then attaches it. The presenter
 * pushes rows back through showProducts, which also toggles a no-data text. Start, stop and detach
 * follow the fragment's own lifecycle.
 */
package com.fs.contrans.ui.station.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentRecyclerViewBinding as FragmentBinding
import com.fs.activities.R
import com.fs.tms.ui.station.RowBean
import com.fs.tms.ui.station.RowBeanAdapter
import com.fs.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class ProductFragment : BaseFragment<FragmentBinding>(), ProductsView {
    /**
     * Injected lazily by Koin; first touched in onViewCreated.
     */
    private val presenter by inject<ProductsPresenter>()
    private lateinit var adapter: RowBeanAdapter

    override fun showProducts(products: List<RowBean>) {
        // An empty list clears the adapter and reveals the no-data text; rows hide it again.
        adapter.rows = products
        if (products.isEmpty()) {
            // The text is set again on each empty result, not once at setup.
            viewBinding.noDataText.setText(R.string.no_data)
            viewBinding.noDataText.visibility = View.VISIBLE
        } else {
            viewBinding.noDataText.visibility = View.GONE
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding {
        return FragmentBinding.inflate(inflater, container, false)
    }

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
        val manager = LinearLayoutManager(context)
        viewBinding.recyclerView.layoutManager = manager
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(activity, manager.orientation))
        // Missing arguments throw; a missing key yields station id 0.
        val stationId = requireArguments().getLong("station_id")

        // Created before the presenter is attached, since showProducts reads this lateinit
        // field.
        adapter = RowBeanAdapter()
        viewBinding.recyclerView.adapter = adapter
        // Set before onAttach so the presenter has the station when it attaches.
        presenter.stationId = stationId
        presenter.onAttach(this)
    }
}
