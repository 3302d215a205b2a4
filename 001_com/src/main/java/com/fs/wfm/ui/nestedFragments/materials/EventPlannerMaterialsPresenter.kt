/*
 * Loads an event planner by id and hands the whole object to the materials view, running the query
 * off the main thread and delivering it on the UI scheduler. Subscriptions share one
 * CompositeDisposable: onPause cancels pending loads but keeps it reusable, while onDestroy
 * disposes it so later loads end at once.
 */
package com.fs.wfm.ui.nestedFragments.materials

import app.di4.ComponentHolder
import planner.PlannerDao
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class EventPlannerMaterialsPresenter(
    private val wfmStorageDomain: PlannerDao,
    private val eventPlannerMaterialsView: EventPlannerMaterialsView
) {
    private val compositeDisposable = CompositeDisposable()

    fun load(eventPlannerId: Int?) {
        LogMgr.v(TAG, "getEventPlannerFromDb() eventPlannerId:$eventPlannerId")
        // A null id is only logged; no query starts and the view is not called.
        if (eventPlannerId != null) {
            // Schedulers come from the app component, not from the constructor.
            val schedulers = ComponentHolder.instance.appComponent.schedulers
            // Each result is held 500 ms on io before switching to ui.
            compositeDisposable.add(
                wfmStorageDomain.getEventPlanner(eventPlannerId)
                    .delay(500L, TimeUnit.MILLISECONDS, schedulers.io())
                    .subscribeOn(schedulers.sqliteRead())
                    .observeOn(schedulers.ui())
                    .subscribe({ eventPlanner ->
                        eventPlannerMaterialsView.showMaterials(
                            eventPlanner
                        )
                    }, {
                        // Failures are only logged, leaving the view unchanged.
                        LogMgr.e(
                            TAG, "getEventPlannerFromDb()",
                            it
                        )
                    })
            )
        }
    }

    fun onPause() {
        compositeDisposable.clear()
    }

    fun onDestroy() {
        compositeDisposable.dispose()
    }

    companion object {
        const val TAG = "EventPlannerMaterialsPresenter"
    }
}
