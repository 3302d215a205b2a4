/*
 * Loads one event planner by id off the main thread and passes it to the details view on the UI
 * scheduler, tracking pending loads in one CompositeDisposable.
 */
package com.fs.wfm.ui.nestedFragments.details

import com.fs.rx.ISchedulerProvider
import planner.PlannerDao
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class EventPlannerDetailsPresenter(
    private val schedulers: ISchedulerProvider,
    private val wfmStorageDomain: PlannerDao,
    private val eventPlannerDetailsView: EventPlannerDetailsView
) {
    private val compositeDisposable = CompositeDisposable()

    /**
     * The query runs on sqliteRead, each result waits 500 ms on io, then reaches the view on ui;
     * failures are only logged, so the view is not called.
     */
    fun load(eventPlannerId: Int) {
        compositeDisposable.add(
            wfmStorageDomain.getEventPlanner(eventPlannerId)
                .delay(500L, TimeUnit.MILLISECONDS, schedulers.io())
                .subscribeOn(schedulers.sqliteRead())
                .observeOn(schedulers.ui())
                .subscribe(
                    { eventPlanner ->
                        eventPlannerDetailsView.showEventPlanner(eventPlanner)
                    }, { t ->
                        LogMgr.e(TAG, "getEventPlannerFromDb()", t)
                    }
                )
        )


    }

    fun onPause() {
        compositeDisposable.clear()
    }

    /**
     * Unlike clear in onPause, dispose means any load started afterwards is disposed as soon as it
     * is added.
     */
    fun onDestroy() {
        compositeDisposable.dispose()
    }

    companion object {
        const val TAG = "EventPlannerDetailsPresenter"
    }
}
