/*
 * Loads the available fuel types each time the presenter starts and hands them to FuelsView on the
 * UI scheduler. On a failed load it only logs, and the view gets nothing.
 */
package com.fs.costs.fuels

import com.fs.costs.storage.FuelsRepository
import com.fs.fragments.base.BasePresenter
import com.fs.rx.ISchedulerProvider
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

class FuelsPresenter(private val schedulers: ISchedulerProvider,
                     private val fuelsRepository: FuelsRepository): BasePresenter<FuelsView>() {

    override fun onStart() {
        loadData()
    }

    private fun loadData() {
        // The subscription goes into the inherited disposables. If the view is null when the
        // result arrives, the list is dropped.
        disposables.add(fuelsRepository
            .getAvailableFuelTypes()
            .observeOn(schedulers.ui())
            .subscribe({ fuels ->
                view?.showFuels(fuels.toMutableList())
            }, {e ->
                LogMgr.e(FuelsPresenter::class.java.simpleName, "Unable to load fuels", e)
            }))
    }
}
