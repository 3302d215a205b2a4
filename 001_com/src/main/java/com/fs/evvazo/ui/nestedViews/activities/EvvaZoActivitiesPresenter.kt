package com.fs.evvazo.ui.nestedViews.activities

import android.util.Log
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
     * Subscribes without waiting, so this call does not report the outcome of the send; failures
     * are only logged.
     */
    fun sendActivity(fragment: BaseActivityScenarioFragment<*>) {
        activitySender.submit(fragment).subscribe({ }, { Log.e(TAG, "Activity submission failed", it) })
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
