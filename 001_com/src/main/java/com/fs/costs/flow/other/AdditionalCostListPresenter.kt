package com.fs.costs.flow.other

import com.fs.db.Additional_costs
import com.fs.db.FleetLookups
import eu.zalvelin.fs.commons.logger.LogFacade
import po.s_2
import presenter.BasePresenter
import scheduler.SchedulerProvider

/**
 * Loads the additional cost lookups when started and passes a chosen cost back to the view.
 */
class AdditionalCostListPresenter(private val schedulers: SchedulerProvider) : BasePresenter<AdditionalCostListView>() {

    override fun start() {
        loadCosts()
    }

    private fun loadCosts() {
        val onNext: (List<Additional_costs>) -> Unit = { deliverCosts(it) }
        val onError: (Throwable) -> Unit = { logLoadError(it) }

        disposables.a(
            s_2.i<List<Additional_costs>> { fetchCostsSingle() }
                .K(schedulers.io())
                .A(schedulers.ui())
                .I({ dispatchCosts(onNext, it) }, { dispatchError(onError, it) })
        )
    }

    private fun fetchCostsSingle(): s_2<List<Additional_costs>> =
        s_2.y(FleetLookups.getAdditionalCosts())

    private fun deliverCosts(costs: List<Additional_costs>) {
        // Copied into a mutable list for the view's signature. Nothing happens if no view is set.
        value2?.showCosts(costs.toMutableList())
    }

    private fun dispatchCosts(onNext: (List<Additional_costs>) -> Unit, costs: List<Additional_costs>) {
        onNext(costs)
    }

    private fun logLoadError(it: Throwable) {
        // A failed load is only logged, and the list keeps its previous items.
        LogFacade.i(AdditionalCostListPresenter::class.java.simpleName, "Unable to load additional costs", it)
    }

    private fun dispatchError(onError: (Throwable) -> Unit, error: Throwable) {
        onError(error)
    }

    fun selectCost(cost: Additional_costs) {
        value2?.openSendScreen(cost)
    }

}
