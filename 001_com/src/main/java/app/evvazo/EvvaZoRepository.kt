package app.evvazo

import com.fs.evvazo.data.EvvaZoActivities
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.data.EvvaZoStatus
import d7.d_2
import po.s_2
import java.util.Date

/**
 * Every call returns an s_2. getPlace and getActivityCount additionally wrap their value in d_2.
 */
interface EvvaZoRepository {
    fun getLastSyncDate(userId: Int): s_2<Date>
    fun getPlace(id: Int): s_2<d_2<EvvaZoPlace>>
    fun updatePlace2(place: EvvaZoPlace): s_2<Boolean>
    fun sendStatuses(list: List<EvvaZoStatus>): s_2<Boolean>
    fun getPendingCount(): s_2<Int>
    fun hasPendingSync(): s_2<Boolean>
    fun getPlaces(forceRefresh: Boolean): s_2<List<EvvaZoPlace>>
    fun insertActivity(item: EvvaZoActivities): s_2<Long>
    fun getActivityCount(type: Int): s_2<d_2<Int>>
    fun savePlaces3(data: List<EvvaZoPlace>): s_2<Boolean>
}
