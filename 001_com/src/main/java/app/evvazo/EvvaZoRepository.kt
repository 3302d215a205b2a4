/*
 * Declares the data-access contract for places, activity records, status uploads and pending-sync
 * bookkeeping. Each call yields one deferred value, and nothing happens until the caller
 * subscribes.
 */
package app.evvazo

import com.fs.evvazo.data.EvvaZoActivities
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.data.EvvaZoStatus
import com.annimon.stream.Optional
import io.reactivex.Single
import java.util.Date

/**
 * Every call returns a Single. getPlace and getActivityCount additionally wrap their value in Optional.
 */
interface EvvaZoRepository {
    fun getLastSyncDate(userId: Int): Single<Date>
    fun getPlace(id: Int): Single<Optional<EvvaZoPlace>>
    fun updatePlace2(place: EvvaZoPlace): Single<Boolean>
    fun sendStatuses(list: List<EvvaZoStatus>): Single<Boolean>
    fun getPendingCount(): Single<Int>
    fun hasPendingSync(): Single<Boolean>
    fun getPlaces(forceRefresh: Boolean): Single<List<EvvaZoPlace>>
    fun insertActivity(item: EvvaZoActivities): Single<Long>
    /**
     * The count comes back as an Optional, so having no count can be an empty value instead of a
     * failed Single.
     */
    fun getActivityCount(type: Int): Single<Optional<Int>>
    fun savePlaces3(data: List<EvvaZoPlace>): Single<Boolean>
}
