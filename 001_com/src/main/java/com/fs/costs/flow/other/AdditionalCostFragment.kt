/*
 * Lists additional costs and passes the chosen one to the send screen. The fragment attaches
 * itself to the injected presenter in onViewCreated. The presenter loads the costs on onStart and
 * returns them through showCosts. A row tap goes through presenter.selectCost and back to
 * openSendScreen, and onDestroyView disposes the presenter's subscriptions.
 */
package com.fs.costs.flow.other

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.fs.activities.R
import com.fs.db.Additional_costs
import com.fs.fragments.base.BaseRecyclerFragment
import org.koin.android.ext.android.inject

class AdditionalCostFragment : BaseRecyclerFragment<AdditionalCostAdapter>(), AdditionalCostListView {

    companion object {
        fun newInstance(): Fragment = AdditionalCostFragment()
    }

    private val presenter: AdditionalCostListPresenter by inject()

    override fun createAdapter(): AdditionalCostAdapter = AdditionalCostAdapter()

    override fun onDestroyView() {
        presenter.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated has set the costs title, so this title replaces it on each
        // resume.
        setTitle(R.string.AdditonalCosts)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentActivity?.supportActionBar?.run {
            show()
            setDisplayShowTitleEnabled(true)
        }
        setTitle(R.string.costs)

        // Must come before onStart, because start() delivers the costs through getValue2().
        presenter.replaceValue(this)

        adapter2.setOnItemClickListener { item, position ->
            onCostClicked(item, position)
        }
    }

    private fun onCostClicked(item: Additional_costs, position: Int) {
        presenter.selectCost(item)
    }

    override fun showCosts(costs: MutableList<Additional_costs>) {
        // Replaces the adapter's whole list on each load.
        adapter2.setItems(costs)
    }

    /**
     * Pushes a new send screen that carries the tapped cost as its argument.
     */
    override fun openSendScreen(cost: Additional_costs) {
        val fragment = SendAdditionalCostFragment.newInstance(cost)
        currentActivity?.setFragment(fragment, true)
    }
}
