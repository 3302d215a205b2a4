/*
 * Loads the additional cost lookup off the UI thread and hands it to the attached list view, and
 * selecting a cost goes straight back to the view. Load errors are only logged at info level, and
 * nothing appears on screen. The subscription is kept in disposables, so dispose from the fragment
 * cancels it.
 */
package com.fs.costs.flow.other

import com.fs.db.Additional_costs
import com.fs.db.FleetLookups
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.Single
import presenter.BasePresenter
import com.fs.rx.ISchedulerProvider as SchedulerProvider

class AdditionalCostListPresenter(private val schedulers: SchedulerProvider) : BasePresenter<AdditionalCostListView>() {

    fun start() {
        loadCosts()
    }

    private fun loadCosts() {
        val onNext: (List<Additional_costs>) -> Unit = { deliverCosts(it) }
        val onError: (Throwable) -> Unit = { logLoadError(it) }

        // defer holds back the lookup until subscription, so FleetLookups.getAdditionalCosts runs
        // on the io scheduler instead of the calling thread, and the result is observed on ui.
        disposables.add(
            Single.defer<List<Additional_costs>> { fetchCostsSingle() }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ dispatchCosts(onNext, it) }, { dispatchError(onError, it) })
        )
    }

    private fun fetchCostsSingle(): Single<List<Additional_costs>> =
        Single.just(FleetLookups.getAdditionalCosts())

    private fun deliverCosts(costs: List<Additional_costs>) {
        // Copies the result into a mutable list because the view contract takes MutableList.
        getValue2()?.showCosts(costs.toMutableList())
    }

    private fun dispatchCosts(onNext: (List<Additional_costs>) -> Unit, costs: List<Additional_costs>) {
        onNext(costs)
    }

    private fun logLoadError(it: Throwable) {
        LogFacade.i(AdditionalCostListPresenter::class.java.simpleName, "Unable to load additional costs", it)
    }

    private fun dispatchError(onError: (Throwable) -> Unit, error: Throwable) {
        onError(error)
    }

    fun selectCost(cost: Additional_costs) {
        getValue2()?.openSendScreen(cost)
    }

}
