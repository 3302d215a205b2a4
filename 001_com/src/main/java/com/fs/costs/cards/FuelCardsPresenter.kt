/*
 * Loads the available fuel cards from FuelsRepository when the presenter starts, and passes them
 * to the attached FuelCardsView on the UI scheduler. Errors are only logged, so the view gets no
 * call when loading fails.
 */
package com.fs.costs.cards

import com.fs.costs.storage.FuelsRepository
import com.fs.fragments.base.BasePresenter
import com.fs.rx.ISchedulerProvider
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

class FuelCardsPresenter(private val schedulers: ISchedulerProvider,
                         private val fuelsRepository: FuelsRepository) : BasePresenter<FuelCardsView>() {

    override fun onStart() {
        loadData()
    }

    private fun loadData() {
        // Adding the subscription to disposables lets the base presenter cancel it. No subscribeOn
        // is set here, so the repository stream chooses its own thread.
        disposables.add(fuelsRepository.getAvailableFuelCards()
                .observeOn(schedulers.ui())
                .subscribe({
                    // If no view is attached when the list arrives, the result is dropped.
                    view?.showCards(it.toMutableList())
                },{
                    LogMgr.e(FuelCardsPresenter::class.java.simpleName, "Unable to load fuel cards", it)
                })
        )
    }

}
