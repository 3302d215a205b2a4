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
     * Subscribes without waiting; onSent later gets true when the server took the activity, and
     * false when the send failed (a failure is also logged).
     */
    fun sendActivity(fragment: BaseActivityScenarioFragment<*>, onSent: (Boolean) -> Unit) {
        activitySender.submit(fragment).subscribe({ onSent(it) }, { Log.e(TAG, "Activity submission failed", it); onSent(false) })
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
