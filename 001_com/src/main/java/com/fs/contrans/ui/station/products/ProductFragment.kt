package com.fs.contrans.ui.station.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.activities.R
import com.fs.tms.ui.station.ProductAdapter
import com.fs.ui.base.BaseFragment
import fb.ProductPresenter
import fb.ProductView
import m8.FragmentBinding
import org.koin.android.ext.android.inject
import sh.ListItem

class ProductFragment : BaseFragment<FragmentBinding>(), ProductView {
    private val presenter by inject<ProductPresenter>()
    private lateinit var adapter: ProductAdapter

    override fun showProducts(products: List<ListItem>) {
        // An empty list only reveals the no-data text; the adapter keeps whatever items it already
        // had.
        if (products.isEmpty()) {
            viewBinding.emptyText.setText(R.string.no_data)
            viewBinding.emptyText.visibility = View.VISIBLE
        } else {
            adapter.setItems(products)
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding {
        return FragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Detach runs before super so the presenter stops targeting this view first.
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
        val manager = LinearLayoutManager(context)
        viewBinding.recyclerView.layoutManager = manager
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(activity, manager.orientation))
        // Throws if the fragment has no arguments; an absent key yields 0.
        val stationId = requireArguments().getLong("station_id")

        // Created before loadProducts and attachView, since showProducts reads this lateinit
        // field.
        adapter = ProductAdapter()
        viewBinding.recyclerView.adapter = adapter
        presenter.loadProducts(stationId)
        presenter.attachView(this)
    }
}
