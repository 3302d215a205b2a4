/*
 * Forwards list requests from the presenter to the storage domain and moves delivery of the result
 * to the UI scheduler, so subscribers can update views directly; which threads the query itself
 * runs on is left to the storage implementation.
 */
package com.fs.wfm.ui

import com.fs.rx.ISchedulerProvider
import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.storage.WfmStorageDomain

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.Single

private const val TAG = "EventPlannerListInteractor"

class EventPlannerListInteractor(
    private val wfmStorageDomain: WfmStorageDomain,
    private val schedulers: ISchedulerProvider
) {
    fun loadEventPlanners(isArchive: Boolean): Single<MutableList<EventPlanner>> {
        LogMgr.v(TAG, "loadEventPlanners() isArchive:$isArchive")
        return wfmStorageDomain.loadEventPlanners(isArchive)
            .observeOn(schedulers.ui())
    }
}
