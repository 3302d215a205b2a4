/*
 * Loads additional costs from the database when started and passes them to the view, which also
 * receives cost clicks for navigation; view calls are skipped while no view is attached.
 */
package com.fs.costs.flow.other

import com.fs.db.Additional_costs
import com.fs.db.DbHelperForKotlin
import com.fs.fragments.base.BasePresenter
import com.fs.rx.ISchedulerProvider
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.Single

class AdditionalCostPresenter(
        private val schedulers: ISchedulerProvider
) : BasePresenter<AdditionalCostView>() {

    override fun onStart() {
        loadData()
    }

    fun onCostClick(cost: Additional_costs) {
        view?.goToSendAdditionalCostScreen(cost)
    }

    private fun loadData() {
        // Defer makes the query run only on subscribe, so it happens on the sqlite-read scheduler,
        // not the caller's thread.
        val single = Single.defer { Single.just(DbHelperForKotlin.getAdditionalCosts()) }
                .subscribeOn(schedulers.sqliteRead())
                .observeOn(schedulers.ui())

        disposables.add(single.subscribe({ list ->
            view?.showCosts(list.toMutableList())
        }, { e ->
            LogMgr.i(AdditionalCostPresenter::class.java.simpleName, "Unable to load additional costs", e)
        }))
    }

}
