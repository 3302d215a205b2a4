/*
 * Drives one planner list page, in-progress or archive as fixed at construction. It loads the list
 * through the interactor on creation and again each time the injected checker notifies it as a
 * java.util Observer. Each load shows the progress bar, passes results to the view and hides the
 * bar on success or failure. Loads are held in a SerialDisposable inside a CompositeDisposable, so
 * onDestroy cancels whatever is still pending and stops notifications.
 */
package com.fs.wfm.ui

import com.fs.wfm.WfmEventPlannersChecker

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable

import java.util.Observable
import java.util.Observer

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EventPlannerListPresenter(
    private val eventPlannerListView: EventPlannerListView,
    private val eventPlannerListInteractor: EventPlannerListInteractor,
    private val isArchive: Boolean
) : Observer, KoinComponent {

    companion object {
        private const val TAG = "EventPlannerListPresenter"
    }

    /**
     * Koin resolves this lazily, on its first use in init below.
     */
    private val eventPlannerChecker by inject<WfmEventPlannersChecker>()

    private val loadDisposable = SerialDisposable()

    private val compositeDisposable = CompositeDisposable(loadDisposable)

    /**
     * The first load starts before the presenter registers as observer, so the view must already
     * accept calls while this object is being built.
     */
    init {
        loadEventPlanners()

        // reload the list whenever the checker reports changes
        eventPlannerChecker.addObserver(this)
    }

    fun onDestroy() {
        LogMgr.v(TAG, "onDestroy()")

        eventPlannerChecker.removeObserver(this)

        compositeDisposable.dispose()
    }

    private fun loadEventPlanners() {
        LogMgr.v(TAG, "loadEventPlanners()")

        eventPlannerListView.showProgressBar(true)

        loadDisposable.set(
            eventPlannerListInteractor
                .loadEventPlanners(isArchive)
                .subscribe(
                    { items ->
                        LogMgr.v(TAG, "VIEW Size:${items.size} loadEventPlanners() $items")
                        eventPlannerListView.showProgressBar(false)
                        eventPlannerListView.loadEventPlanners(items)
                    }, { throwable ->
                        LogMgr.e(TAG, "loadEventPlanners()", throwable)
                        // On failure only the bar is hidden; whatever list the view showed before
                        // stays as it is.
                        eventPlannerListView.showProgressBar(false)
                    })
        )
    }

    /**
     * Each notification starts a new load, and an earlier pending load is cancelled.
     */
    override fun update(o: Observable?, arg: Any?) {
        LogMgr.v(TAG, "Observer update() loadEventPlanners")

        loadEventPlanners()
    }
}
