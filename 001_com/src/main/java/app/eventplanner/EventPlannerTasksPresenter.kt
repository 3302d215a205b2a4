/*
 * Loads the tasks of one planner from PlannerDao, delays them 500 ms on the computation scheduler
 * and passes them to the view on the UI thread, logging any error instead. Every subscription is
 * kept in one CompositeDisposable. clear() cancels pending loads and leaves the presenter usable.
 * After dispose() it disposes any later load at once.
 */
package app.eventplanner

import app.di4.ComponentHolder
import eu.zalvelin.fs.commons.logger.LogFacade
import planner.PlannerDao
import io.reactivex.disposables.CompositeDisposable
import com.fs.wfm.data.local.Task
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class EventPlannerTasksPresenter(private val wfmStorageDomain: PlannerDao, private val eventPlannerTasksView: EventPlannerTasksView) {

    private val disposables: CompositeDisposable = CompositeDisposable()

    companion object

    fun loadTasks(plannerId: Int) {
        val schedulerProvider = ComponentHolder.appComponent.schedulers()
        // Each call adds a new subscription, so repeated calls can deliver more than one result to
        // the view.
        val disposable = wfmStorageDomain.getTasks(plannerId)
            .delay(500, TimeUnit.MILLISECONDS, schedulerProvider.computation())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                LogFacade.debug("EventPlannerTaskPresenter", "getTasksForEventPlanner() tasks:$it")
                eventPlannerTasksView.showTasks(it as ArrayList<Task>)
            }, {
                LogFacade.error("EventPlannerTaskPresenter", "getTasksForEventPlanner() error", it)
            })

        disposables.add(disposable)
    }

    fun dispose() {
        disposables.dispose()
    }

    fun clear() {
        disposables.clear()
    }

}
