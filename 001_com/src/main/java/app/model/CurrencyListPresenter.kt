package app.model

import com.fs.db.Currencies
import eu.zalvelin.fs.commons.logger.LogFacade
import po.s_2
import presenter.BasePresenter
import threading.SchedulerProvider
import tp.R0

class CurrencyListPresenter(
    private val repository: Currencies,
    private val schedulers: SchedulerProvider
) : BasePresenter<CurrencyListView>() {

    fun start() {
        loadCurrencies()
    }

    private fun loadCurrencies() {
        disposables.a(
            s_2.i {
                s_2.y(repository.get())
            }.K(schedulers.io())
                .z { currencies -> currencies.map { Label(it.currency) } }
                .A(schedulers.ui())
                .I({ items -> view?.showItems(items.R0()) }) { e ->
                    LogFacade.error(
                        CurrencyListPresenter::class.java.simpleName,
                        "Unable to load currencies",
                        e
                    )
                }
        )
    }
}
