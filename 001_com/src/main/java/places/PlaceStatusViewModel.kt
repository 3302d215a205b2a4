/*
 * Reports whether one place, chosen by id, has been cancelled, for a screen that attaches this
 * view model as a lifecycle observer. onCreate subscribes a listener to the place statuses
 * manager. Each notification reloads the place from storage and posts true to cancelled when it is
 * gone or marked CANCELLED. onDestroy unsubscribes that listener and disposes. Scenario fragments
 * are forwarded to the activity sender.
 */
package places

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import com.fs.evvazo.storage.EvvaZoStorageDomain
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.model.PlaceStatus
import com.fs.evvazo.ui.nestedViews.activities.scenario.BaseActivityScenarioFragment
import fleet.places.EvvaZoActivitySender
import com.fs.evvazo.EvvaZoPlaceStatusesManager
import io.reactivex.disposables.CompositeDisposable
import com.annimon.stream.Optional

open class PlaceStatusViewModel(
    private val placeId: Int,
    private val schedulers: SchedulerProvider,
    private val activitySender: EvvaZoActivitySender,
    private val placeStatusManager: EvvaZoPlaceStatusesManager,
    private val evvaZoStorageDomain: EvvaZoStorageDomain,
) : ViewModel(), DefaultLifecycleObserver {
    private val _cancelled: MutableLiveData<Boolean> = MutableLiveData(false)
    val cancelled: LiveData<Boolean> = _cancelled

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Held in a field so that deleteObserver receives the same instance that addObserver
     * registered.
     */
    private val placesListener: (List<EvvaZoPlace>) -> Unit = { places: List<EvvaZoPlace> ->
        observePlaces(places)
    }

    /**
     * The pushed list is ignored. The place is read again from storage by placeId.
     */
    private fun observePlaces(
        @Suppress("UNUSED_PARAMETER")
        places: List<EvvaZoPlace>,
    ) {
        evvaZoStorageDomain
            .getPlace(placeId)
            .observeOn(schedulers.io())
            .subscribe(::checkCancelled)
    }

    // A missing place counts as cancelled
    private fun checkCancelled(place: Optional<EvvaZoPlace>) {
        if (place.isEmpty() || place.get().status == PlaceStatus.CANCELLED) {
            // postValue is used because this runs on the io scheduler. The flag only ever moves to
            // true.
            _cancelled.postValue(true)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        placeStatusManager.addObserver(placesListener)
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        placeStatusManager.deleteObserver(placesListener)
        disposables.dispose()
        super.onDestroy(owner)
    }

    open fun sendScenario(fragment: BaseActivityScenarioFragment<*>) {
        activitySender.submit(fragment)
            .subscribe({}, {})
    }
}
