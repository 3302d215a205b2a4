/*
 * Shows a searchable list of trailers from an injected presenter and returns the tapped trailer to
 * the fragment that requested it. After the view is created, the fragment registers itself with
 * setValue and installs a search menu. The presenter is started in onStart and pushes results back
 * through showTrailers, while text typed into the search box goes to its filter. A selection is
 * first saved through the presenter and then passed to targetFragment with targetRequestCode.
 * dispose in onDestroyView releases the presenter.
 */
package com.fs.costs.trailer

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import com.fs.activities.R
import com.fs.fragments.base.BaseRecyclerFragment
import fragment.FragmentResultListener
import org.koin.android.ext.android.inject
import trailers.TrailerAdapter
import trailers.TrailersPresenter
import trailers.TrailersView
import vehicle.list.VehicleItem

class TrailerFragment : BaseRecyclerFragment<TrailerAdapter>(), TrailersView {

    private val viewModel by inject<TrailersPresenter>()
    override fun createAdapter() = TrailerAdapter()

    /**
     * Every text change goes to the presenter's filter and is reported as handled. Submit returns
     * false, leaving the SearchView's default submit handling in place.
     */
    private val searchListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean = false

        override fun onQueryTextChange(newText: String): Boolean {
            viewModel.filter(newText)
            return true
        }
    }

    override fun showTrailers(trailers: List<VehicleItem>) {
        adapter2.setItems(trailers.toMutableList())
    }

    override fun onDestroyView() {
        // The presenter is released before the base view teardown, matching setValue in
        // onViewCreated.
        viewModel.dispose()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        viewModel.start()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // When currentActivity is null, the action bar setup is skipped without error.
        currentActivity?.supportActionBar?.apply {
            show()
            setDisplayShowTitleEnabled(true)
        }
        setTitle(R.string.activities_trailer)

        adapter2.setOnItemClickListener { item, _ ->
            forwardTrailerResult(this@TrailerFragment, item)
        }

        viewModel.setValue(this)
        setupMenu()
    }

    private fun setupMenu() {
        val provider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.search_menu, menu)
                val searchMenuItem = menu.findItem(R.id.action_search)
                val searchView = searchMenuItem.actionView as SearchView
                searchView.setOnQueryTextListener(searchListener)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
        }
        // Bound to viewLifecycleOwner, the provider is removed when the view is destroyed, so
        // recreating the view does not add a second search menu.
        requireActivity().addMenuProvider(provider, viewLifecycleOwner)
    }

    companion object {
        // Remembers the chosen trailer and hands it back to the fragment that asked for it.
        private fun forwardTrailerResult(fragment: TrailerFragment, item: VehicleItem) {
            // Saving comes first, so the trailer is stored even when no listening target is set.
            fragment.viewModel.saveLastTrailer(item.vehicles)
            val resultListener = fragment.targetFragment as? FragmentResultListener<Any>
            resultListener?.onFragmentResult(item.vehicles, fragment.targetRequestCode)
        }
    }
}
