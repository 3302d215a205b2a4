/*
 * Watches one place and raises a LiveData flag once that place is gone from storage or cancelled,
 * and passes activity fragments on to the sender. Being a lifecycle observer, it registers its
 * place observer with the status manager in onCreate and removes it in onDestroy, where the
 * composite disposable is also disposed. Each status notification triggers a storage lookup whose
 * result is delivered on the UI scheduler. No code in this class sets the flag back to false.
 */
package com.fs.evvazo.ui.nestedViews.points.pointScenario

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fs.rx.ISchedulerProvider
import com.fs.evvazo.EvvaZoActivitySender
import com.fs.evvazo.EvvaZoPlaceStatusesManager
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.model.PlaceStatus
import com.fs.evvazo.storage.EvvaZoStorageDomain
import com.fs.evvazo.ui.nestedViews.activities.scenario.BaseActivityScenarioFragment
import io.reactivex.disposables.CompositeDisposable

open class PointActivitiesViewModel(
    private val placeId: Int,
    private val schedulers: ISchedulerProvider,
    private val activitySender: EvvaZoActivitySender,
    private val placeStatusManager: EvvaZoPlaceStatusesManager,
    private val evvaZoStorageDomain: EvvaZoStorageDomain
) : ViewModel(), DefaultLifecycleObserver {

    private val _placeDeleted = MutableLiveData(false)
    val placeDeleted: LiveData<Boolean> = _placeDeleted

    private val compositeDisposable = CompositeDisposable()

    /**
     * The incoming list is ignored; each notification reads the place again by placeId. This
     * lambda is kept in a field so that deleteObserver in onDestroy receives the same instance
     * that addObserver registered.
     */
    private val placeObserver: (List<EvvaZoPlace>) -> Unit = {
        evvaZoStorageDomain.getPlace(placeId)
            .observeOn(schedulers.ui())
            .subscribe { optionalPlace ->
                if (optionalPlace.isEmpty || optionalPlace.get().status == PlaceStatus.CANCELLED) {
                    // Setting value directly is valid here only because observeOn moved delivery
                    // to the UI scheduler.
                    _placeDeleted.value = true
                }
            }
    }

    override fun onCreate(owner: LifecycleOwner) {
        placeStatusManager.addObserver(placeObserver)
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        placeStatusManager.deleteObserver(placeObserver)
        compositeDisposable.dispose()
        super.onDestroy(owner)
    }

    /**
     * Success and error are both handled by empty lambdas, so the outcome is dropped and a failed
     * send does not reach RxJava's global error handler.
     */
    open fun sendActivity(fragment: BaseActivityScenarioFragment<*>) {
        activitySender.sendActivity(fragment)
            .subscribe({}, {})
    }
}
