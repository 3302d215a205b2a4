/*
 * Shows a list of fuel types from an injected presenter and returns the tapped type to the
 * fragment that requested it. Once the view exists, the fragment registers itself with setValue.
 * The presenter is started in onStart and pushes data back through showFuels. It is released by
 * dispose in onDestroyView.
 */
package com.fs.costs.fuels

import android.os.Bundle
import android.view.View
import com.fs.fragments.base.BaseRecyclerFragment
import fragment.FragmentResultListener
import app.fuel.FuelType
import ui.fuels.FuelAdapter
import ui.fuels.FuelListPresenter
import ui.fuels.FuelListView
import org.koin.android.ext.android.inject

class FuelsFragment : BaseRecyclerFragment<FuelAdapter>(), FuelListView {

    private val viewModel           by inject<FuelListPresenter>()
    override fun createAdapter()    = FuelAdapter()

    override fun showFuels(fuels: List<FuelType>) {
        adapter2.setItems(fuels.toMutableList())
    }

    override fun onDestroyView() {
        // Paired with setValue in onViewCreated, so each view instance is attached once and
        // disposed once.
        viewModel.dispose()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        viewModel.start()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        adapter2.setOnItemClickListener { fuelType, _ ->
            forwardFuelResult(this@FuelsFragment, fuelType)
        }

        viewModel.setValue(this)
    }

    companion object {
        // Hands the chosen fuel type back to the fragment that asked for it.
        private fun forwardFuelResult(fragment: FuelsFragment, fuelType: FuelType) {
            // The as? cast gives null when no target is set or the target is not a
            // FragmentResultListener, and then the tap is dropped without error.
            val resultListener = fragment.targetFragment as? FragmentResultListener<Any>
            resultListener?.onFragmentResult(fuelType, fragment.targetRequestCode)
        }
    }
}
