/*
 * Reads the stored currencies from the Currencies repository when the presenter starts. It
 * converts each row into a Currency on the sqliteRead scheduler and hands the list to CurrencyView
 * on the UI scheduler. Failures are logged and never reach the view.
 */
package com.fs.costs.currency

import com.fs.db.Currencies
import com.fs.fragments.base.BasePresenter
import com.fs.rx.ISchedulerProvider
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.Single

/**
 * [CurrencyPresenter] is used to load and present currencies from [repository] to [CurrencyView].
 *
 */
class CurrencyPresenter(private val repository: Currencies,
                        private val schedulers: ISchedulerProvider) : BasePresenter<CurrencyView>() {

    override fun onStart() {
        loadData()
    }

    /**
     * Loads currencies from DB ([repository]) and maps them to [Currency] to present in [CurrencyView].
     */
    private fun loadData() {
        // defer postpones repository.get() until subscription, so the read runs on the sqliteRead
        // scheduler. Single.just alone would query the database on the calling thread. The
        // disposable is kept so the base presenter can cancel it.
        disposables.add(
                Single.defer { Single.just(repository.get()) }
                        .subscribeOn(schedulers.sqliteRead())
                        .map { list ->
                            list.map {
                                // Only the currency field of each database row is carried into the
                                // display model.
                                Currency(it.currency)
                            }
                        }
                        .observeOn(schedulers.ui())
                        .subscribe(
                                {
                                    // A null view means the result is silently discarded.
                                    view?.showCurrencies(it.toMutableList())
                                },
                                {
                                    LogMgr.e(CurrencyPresenter::class.java.simpleName, "Unable to load currencies", it)
                                }
                        )
        )
    }

}
