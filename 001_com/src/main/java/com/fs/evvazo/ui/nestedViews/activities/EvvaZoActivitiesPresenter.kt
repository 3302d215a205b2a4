package com.fs.evvazo.ui.nestedViews.activities

import com.fs.rx.ISchedulerProvider
import fleet.places.EvvaZoActivitySender
import com.fs.evvazo.storage.EvvaZoStorageDomain
import com.fs.evvazo.ui.nestedViews.activities.scenario.BaseActivityScenarioFragment

class EvvaZoActivitiesPresenter(
    private val evvaZoStorageDomain: EvvaZoStorageDomain,
    private val activitySender: EvvaZoActivitySender,
    private val iSchedulerProvider: ISchedulerProvider
) {

    companion object {
        val TAG = EvvaZoActivitiesPresenter::class.java.simpleName
    }

    /**
     * Subscribes with no handlers, so this call neither waits for nor reports the outcome of the
     * send.
     */
    fun sendActivity(fragment: BaseActivityScenarioFragment<*>) {
        activitySender.submit(fragment).subscribe()
    }

    /**
     * Runs the deletion on the sqliteSave scheduler rather than the caller's thread. Completion is
     * not reported back.
     */
    fun deleteOldActivities() {
        evvaZoStorageDomain.deleteOldActivities()
            .subscribeOn(iSchedulerProvider.sqliteSave())
            .subscribe()
    }

}
