/*
 * Loads fuel cards for a FuelView. load subscribes to the repository on the io scheduler and
 * delivers on the ui scheduler. The cards are passed on as a list, but only if a view is attached
 * when they arrive.
 */
package app.fuel2

import app.fuelcost.FuelOptionRepository
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import eu.zalvelin.fs.commons.logger.LogFacade
import presenter.BasePresenter

class FuelPresenter(
    private val schedulers: SchedulerProvider,
    private val fuelsRepository: FuelOptionRepository
) : BasePresenter<FuelView>() {

    fun load() {
        subscribeFuels()
    }

    private fun subscribeFuels() {
        // Errors are only logged and the view is left unchanged.
        disposables.add(
            fuelsRepository.getFuelCards().subscribeOn(schedulers.io()).observeOn(schedulers.ui()).subscribe({t ->
                view?.showFuels(t.toList())
            }, { t ->
                LogFacade.error(FuelPresenter::class.java.simpleName, "Unable to load fuel cards", t)
            })
        )
    }

}
