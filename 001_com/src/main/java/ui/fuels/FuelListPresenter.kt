/*
 * Loads fuel types for FuelListView. start subscribes to the repository; on success a mutable copy
 * goes to the attached view, and a failure is only logged. The subscription goes into
 * BasePresenter's disposables, and each start call adds another one.
 */
package ui.fuels

import app.fuel.FuelType
import app.fuelcost.FuelOptionRepository
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import eu.zalvelin.fs.commons.logger.LogFacade
import presenter.BasePresenter
import kotlin.collections.toMutableList

class FuelListPresenter(private val schedulers: SchedulerProvider, private val fuelsRepository: FuelOptionRepository) :
    BasePresenter<FuelListView>() {

    private fun loadFuels() {
        val request = fuelsRepository.getFuelTypes().observeOn(schedulers.ui())
        val disposable =
            request.subscribe(
                { onFuelsLoaded(it) },
                { onLoadError(it) }
            )
        disposables.add(disposable)

    }

    private fun onFuelsLoaded(list: List<FuelType>) {
        // getValue2 may return null, in which case the loaded list is dropped.
        getValue2()?.showFuels(list.toMutableList())
    }

    private fun onLoadError(throwable: Throwable) {
        LogFacade.error(FuelListPresenter::class.java.simpleName, "Unable to load fuels", throwable)
    }

    fun start() {
        loadFuels()
    }
}
