/*
 * Drives an event planner list screen. The constructor starts a load and registers with the shared
 * EventPlannersChecker, and every notification from it reloads. Results flow from the interactor
 * into the view, with the loading indicator switched on before each load and off on success or
 * error. onDestroy must be called to unregister and to dispose the running load.
 */
package app.eventplanner2

import app.wfm2.EventPlannersChecker
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import java.util.Observable

class EventPlannerListPresenter(
    private val view: EventPlannerListView,
    private val interactor: EventPlannerListInteractor,
    private val isArchive: Boolean
) : java.util.Observer, KoinComponent {
    private val observable: EventPlannersChecker by inject()
    /**
     * Holds only the current load subscription; because it is inside disposables, onDestroy
     * disposes it too.
     */
    private val load = SerialDisposable()
    private val disposables = CompositeDisposable(load)

    init {
        // Load event planners and display them
        loadEventPlanners()

        // Register as observer.
        observable.addObserver(this)
    }

    private fun loadEventPlanners() {
        LogFacade.verbose(TAG, "loadEventPlanners()")
        // If a load is replaced before it finishes, its callbacks never run, and the replacing
        // load's callback turns loading off.
        view.setLoading(true)

        val s = interactor.loadEventPlanners(isArchive)
        load.set(
            s.subscribe(
                { eventPlanners ->
                    LogFacade.verbose(TAG,
                        "VIEW Size:${eventPlanners.size} loadEventPlanners() $eventPlanners")
                    view.setLoading(false)
                    view.showEventPlanners(eventPlanners)
                }
                ,
                { throwable ->
                    LogFacade.error(TAG, "loadEventPlanners()", throwable)
                    // On error the previous list stays on screen; only the indicator is cleared.
                    view.setLoading(false)
                }))
    }

    /**
     * Each update starts a fresh load; an earlier pending load is cancelled first.
     */
    override fun update(o: Observable?, arg: Any?) {
        LogFacade.verbose(TAG, "Observer update() loadEventPlanners")
        loadEventPlanners()
    }

    fun onDestroy() {
        LogFacade.verbose(TAG, "onDestroy()")

        // unregister from observable
        observable.removeObserver(this)
        disposables.dispose()
    }

    companion object {
        private const val TAG = "EventPlannerListPresenter"
    }
}
