/*
 * Declares chat data access keyed by user role or user id. Loads and writes return RxJava Single,
 * while change events come as a coroutine Flow.
 */
package app.chat

import com.fs.chat.data.ActivitiesModel
import messaging.ContactUiModel
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

interface ChatRepository {
    fun observeEvents(userRole: UserRole): Flow<ChatEvent>
    fun loadItems(userRole: UserRole): Single<List<ContactUiModel>>
    fun saveActivities(activities: ActivitiesModel): Single<ActivitiesModel>
    fun loadFavoriteIds(userId: Int): Single<List<Int>>
    fun setFavorite(fleetUserId: Int, userId: Int, favorite: Boolean): Single<Boolean?>
    fun clearCache()
}
