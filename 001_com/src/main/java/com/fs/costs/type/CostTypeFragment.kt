/*
 * Shows the list of cost types that the injected CostsPresenter supplies, and sends each row tap
 * back to the presenter, which answers by calling one of the show methods that push the next
 * screen onto the activity. The presenter is attached in onViewCreated, reloads on every onStart
 * and is disposed in onDestroy. TrailerFragment is opened with this fragment as target and request
 * code 1122, and its result returns through onFragmentResult to presenter.showTrailerDetails.
 */
package com.fs.costs.type

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.costs.flow.fuel.FuelCostFragment
import com.fs.costs.flow.other.AdditionalCostFragment
import com.fs.costs.trailer.TrailerFragment
import com.fs.db.Vehicles
import com.fs.fragments.base.BaseRecyclerFragment
import com.fs.row_beans.CostRow
import costs.CostRowAdapter
import costs.CostsPresenter
import costs.CostsView
import fragment.FragmentResultListener
import logout.SignOutView
import org.koin.android.ext.android.inject

class CostTypeFragment : BaseRecyclerFragment<CostRowAdapter>(), CostsView, FragmentResultListener<Any> , SignOutView {

	private val presenterLazy: CostsPresenter by inject()
	private val presenter get() = presenterLazy

	override fun showCostRows(costTypes: List<CostRow>) {
		adapter2.setItems(costTypes.toMutableList())
	}

	override fun createAdapter(): CostRowAdapter = CostRowAdapter()

	override fun onDestroy() {
		presenter.dispose()
		super.onDestroy()
	}

	override fun onStart() {
		super.onStart()
		presenter.load()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		currentActivity?.supportActionBar?.apply {
			show()
			setDisplayShowTitleEnabled(true)
		}
		setTitle(R.string.costs)
		presenter.setValue(this)
		adapter2.setOnItemClickListener { item, _ ->
			presenter.onCostRowSelected(item)
		}
	}

	override fun showTrailer(vehicles: Vehicles?) {
		currentActivity?.setFragment(FuelCostFragment.newInstance(vehicles) , true)
	}

	override fun showFuelingForm() {
		currentActivity?.setFragment(TrailerFragment().apply {
			setTargetFragment(this@CostTypeFragment, 1122)
		} , true)
	}

	override fun showAdditionalCosts() {
		currentActivity?.setFragment(AdditionalCostFragment.newInstance() , true)
	}

	override fun onFragmentResult(data: Any?, code: Int) {
		// Results with any other code are ignored.
		when(code) {
			1122 -> {
				presenter.showTrailerDetails(data as Vehicles)
			}
		}
	}
}
