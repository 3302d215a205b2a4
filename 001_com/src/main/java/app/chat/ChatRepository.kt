package app.chat

import com.fs.chat.data.ActivitiesModel
import messaging.ContactUiModel
import po.s_2
import xq.f_2

interface ChatRepository {
    fun observeEvents(userRole: UserRole): f_2<ChatEvent>
    fun loadItems(userRole: UserRole): s_2<List<ContactUiModel>>
    fun saveActivities(activities: ActivitiesModel): s_2<ActivitiesModel>
    fun loadFavoriteIds(userId: Int): s_2<List<Int>>
    /**
     * The result allows a null Boolean, so callers must handle that case.
     */
    fun setFavorite(fleetUserId: Int, userId: Int, favorite: Boolean): s_2<Boolean?>
    fun clearCache()
}
