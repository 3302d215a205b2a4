/*
 * Pages through the products of one Event, with one ProductDetailsFragment per product. The event
 * comes from the arguments under "Event", and the start page from "productIndex". The adapter is
 * kept in a field, so a recreated view reuses it instead of building new pages.
 * PageSelectionListener keeps the "n/total" text and the arrow buttons in step with the selected
 * page. The fragment registers with the route syncer on every view creation, and the base class
 * removes it when the view is destroyed.
 */
package com.fs.tms.ui.productDetails

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fs.tms.data.local.Event
import com.fs.tms.data.local.Product
import com.fs.tms.data.local.Route
import app.ui.binding.ProductDetailsPagerBinding
import app.tabs.TabsPagerAdapter
import java.util.ArrayList

class ProductDetailsPager : BaseTmsFragment<ProductDetailsPagerBinding>() {

  private var currentRoute: Route? = null

  private var pagerAdapter: TabsPagerAdapter? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewBinding.leftButton.setOnClickListener { v: View ->
      onPreviousClicked(this, v)
    }
    viewBinding.rightButton.setOnClickListener { v: View ->
      onNextClicked(this, v)
    }
    // The field outlives onDestroyView, so a return from the back stack only rebinds the existing
    // adapter to the new ViewPager.
    if (pagerAdapter == null) {
      val event = requireArguments().getSerializable("Event") as Event
      // With a null station the current route stays null, and route updates never match this
      // screen.
      currentRoute = event.station?.route
      val fragments = ArrayList<ProductDetailsFragment>()
      for (p in event.products) {
        val fragment = ProductDetailsFragment()
        val args = Bundle()
        args.putSerializable(Product::class.java.simpleName, p)
        fragment.arguments = args
        fragments.add(fragment)
      }
      pagerAdapter = TabsPagerAdapter(this, viewBinding.viewPager,
          *fragments.toTypedArray())
      pagerAdapter!!.setPageSelectionListener(PageSelectionListener(event, this))
      // Bundle.getInt returns 0 when the key is absent, so the first product is shown.
      viewBinding.viewPager.currentItem = requireArguments().getInt("productIndex")
    }
    else {
      pagerAdapter!!.updatePager(viewBinding.viewPager)
    }
    // Keeps every product page alive, not just its neighbours.
    viewBinding.viewPager.offscreenPageLimit = pagerAdapter!!.count
    getService().addObserver(this)
  }

  override fun getCurrentRoute(): Route? {
    return currentRoute
  }

  override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ProductDetailsPagerBinding {
    return ProductDetailsPagerBinding.inflate(inflater, container, false)
  }

  class PageSelectionListener(event: Event, private val pager: ProductDetailsPager)
    : TabsPagerAdapter.PageSelectionListener {

    /**
     * Starts at -1 so that the first call, at any position, updates the views.
     */
    private var currentPosition = -1
    private var productCount = event.products.size

    @SuppressLint("SetTextI18n")
    override fun onPageSelected(position: Int) {
      // Repeated calls for the same position are ignored. Example: with 3 products, position 1
      // shows "2/3" and enables both arrows.
      if (currentPosition != position) {
        pager.viewBinding.pageNumberText.text = ((position + 1).toString() + "/"
            + productCount)
        // Checked first because with one product, position 0 is also the last.
        if (productCount == 1) {
          pager.viewBinding.leftButton.isEnabled = false
          pager.viewBinding.rightButton.isEnabled = false
        }
        else if (position == 0) {
          pager.viewBinding.leftButton.isEnabled = false
          pager.viewBinding.rightButton.isEnabled = true
        }
        else if (position == productCount - 1) {
          pager.viewBinding.leftButton.isEnabled = true
          pager.viewBinding.rightButton.isEnabled = false
        }
        else {
          pager.viewBinding.leftButton.isEnabled = true
          pager.viewBinding.rightButton.isEnabled = true
        }
        currentPosition = position
      }
    }
  }

  companion object {
    private fun onPreviousClicked(pager: ProductDetailsPager, view: View) {
      // The safe call makes a click before the adapter exists do nothing.
      pager.pagerAdapter?.selectPrevious()
    }

    private fun onNextClicked(pager: ProductDetailsPager, view: View) {
      pager.pagerAdapter?.selectNext()
    }
  }
}
