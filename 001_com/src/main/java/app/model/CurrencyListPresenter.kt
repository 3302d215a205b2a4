/*
 * Reads stored currencies on the io scheduler, maps each to a Label and delivers the list to the
 * view on the ui scheduler. A failure is only logged, and the subscription is kept in disposables.
 */
package app.model

import com.fs.db.Currencies
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.Single
import presenter.BasePresenter
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import kotlin.collections.toMutableList

class CurrencyListPresenter(
    private val repository: Currencies,
    private val schedulers: SchedulerProvider
) : BasePresenter<CurrencyListView>() {

    fun start() {
        loadCurrencies()
    }

    private fun loadCurrencies() {
        disposables.add(
            Single.defer {
                Single.just(repository.get())
            }.subscribeOn(schedulers.io())
                .map { currencies -> currencies.map { Label(it.currency) } }
                .observeOn(schedulers.ui())
                .subscribe({ items -> view?.showItems(items.toMutableList()) }) { e ->
                    LogFacade.error(
                        CurrencyListPresenter::class.java.simpleName,
                        "Unable to load currencies",
                        e
                    )
                }
        )
    }
}
