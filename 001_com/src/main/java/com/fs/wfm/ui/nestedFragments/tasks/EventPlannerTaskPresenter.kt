/*
 * Loads the tasks of one event planner off the main thread and hands them to the tasks view on the
 * UI scheduler; pending loads sit in one CompositeDisposable cleared on pause and disposed on
 * destroy.
 */
package com.fs.wfm.ui.nestedFragments.tasks

import com.fs.injection.Injector
import com.fs.wfm.data.local.Task
import com.fs.wfm.storage.WfmStorageDomain
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class EventPlannerTaskPresenter(
    private val wfmStorageDomain: WfmStorageDomain,
    private val eventPlannerTasksView: EventPlannerTasksView
) {
    private val compositeDisposable = CompositeDisposable()

    fun getTasksFromDb(eventPlannerId: Int) {
        // Schedulers are fetched from the Injector on every call rather than passed in.
        val schedulers = Injector.get().schedulers
        compositeDisposable.add(
            wfmStorageDomain.getTasksForEventPlanner(eventPlannerId)
                .delay(500L, TimeUnit.MILLISECONDS, schedulers.io())
                .subscribeOn(schedulers.sqliteRead())
                .observeOn(schedulers.ui())
                .subscribe({ tasks ->
                    LogMgr.d(TAG, "getTasksForEventPlanner() tasks:$tasks")
                    // Unchecked cast: it needs the emitted list to be an ArrayList, and element
                    // types are not checked at runtime.
                    eventPlannerTasksView.loadTasks(tasks as ArrayList<Task>)

                }, {
                    LogMgr.e(TAG, "getTasksForEventPlanner() error", it)
                })
        )
    }

    fun onPause() {
        compositeDisposable.clear()
    }

    fun onDestroy() {
        compositeDisposable.dispose()
    }

    companion object {
        const val TAG = "EventPlannerTaskPresenter"
    }
}
