package app.chat

import android.content.Context
import app.chat.database.FavouriteDispatcher
import app.mapper.UserMapper
import com.fs.chat.data.ActivitiesModel
import com.fs.chat.data.FavouriteDispatcher_Table
import com.fs.chat.data.Message
import com.fs.chat.data.Message_Table
import com.fs.db.Users
import com.fs.rabbit.model.ActivityModel
import com.google.gson.Gson
import com.raizlabs.android.dbflow.runtime.FlowContentObserver
import com.raizlabs.android.dbflow.rx2.language.RXSQLite
import com.raizlabs.android.dbflow.sql.language.Select
import deviceinfo.Session
import io.reactivex.Single
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import messaging.ContactUiModel
import rabbit.request.ActivityRequest
import com.fs.data.local.settings.LocalSettings as Setting
import com.fs.data.local.settings.LocalSettings_Table as SettingColumns
import com.fs.rx.ISchedulerProvider as SchedulerProvider

/**
 * The contacts of the chat tabs: users of the fleet ("D" dispatchers, "K" drivers) with their
 * unread counts, the dispatchers' activities and the favourites.
 */
class ContactsRepositoryImpl(
    private val context: Context,
    private val session: Session,
    private val schedulers: SchedulerProvider,
    private val gson: Gson,
) : ChatRepository {

    /** Users per role, read from the users table once until clearCache. */
    private val users = HashMap<UserRole, List<Users>>()

    override fun observeEvents(userRole: UserRole): Flow<ChatEvent> = callbackFlow {
        val observer = FlowContentObserver("com.dbflow.authority")
        val listener = FlowContentObserver.OnModelStateChangedListener { changedClass, _, _ ->
            when (changedClass) {
                Message::class.java -> trySend(ChatEvent.MessagesChanged)
                Setting::class.java -> trySend(ChatEvent.ActivitiesChanged)
            }
        }
        observer.registerForContentChanges(context, Message::class.java)
        observer.registerForContentChanges(context, Setting::class.java)
        observer.addModelChangeListener(listener)
        awaitClose {
            observer.removeModelChangeListener(listener)
            observer.unregisterForContentChanges(context)
        }
    }

    override fun loadItems(userRole: UserRole): Single<List<ContactUiModel>> = Single.fromCallable {
        val me = session.resolveUser()
        val roleUsers = synchronized(users) {
            users.getOrPut(userRole) {
                Users.getUsers(context, me.flota_id, me.firma_id, if (userRole == UserRole.DISPATCHER) "D" else "K").values.toList()
            }
        }
        val unread = Select().from(Message::class.java)
            .where(Message_Table.recipientId.eq(me.id))
            .and(Message_Table.readDate.isNull())
            .and(Message_Table.added_from_user_id.eq(me.id))
            .queryList()
            .groupBy { it.senderId }
        roleUsers.map { user ->
            val messages = unread[user.id].orEmpty()
            user._countNewMsg = messages.size
            user._hasImportantMsg = messages.any { it.isConfirmationNeeded == 1 && it.readConfirmationDate == null }
            UserMapper.toUserModel(user)
        }
    }.subscribeOn(schedulers.sqliteRead())

    /**
     * Returns the activities the server last sent; while none are stored it asks the server for
     * them and returns the ones given.
     */
    override fun saveActivities(activities: ActivitiesModel): Single<ActivitiesModel> =
        RXSQLite.rx(Select().from(Setting::class.java).where(SettingColumns.name.eq("current_activities")))
            .queryList()
            .map { settings ->
                if (settings.isEmpty()) {
                    ActivityRequest(ActivityModel(), {}, null).execute()
                    activities
                } else {
                    gson.fromJson(settings[0].value, ActivitiesModel::class.java) ?: activities
                }
            }
            .subscribeOn(schedulers.sqliteRead())

    override fun loadFavoriteIds(userId: Int): Single<List<Int>> =
        RXSQLite.rx(Select().from(FavouriteDispatcher::class.java)
            .where(FavouriteDispatcher_Table.user_id.eq(userId))
            .and(FavouriteDispatcher_Table.is_favourite.eq(true)))
            .queryList()
            .map { rows -> rows.map { it.dispatcherId } }
            .subscribeOn(schedulers.sqliteRead())

    override fun setFavorite(fleetUserId: Int, userId: Int, favorite: Boolean): Single<Boolean?> =
        FavouriteDispatcher().apply {
            this.userId = fleetUserId
            dispatcherId = userId
            isFavourite = favorite
        }.save().map<Boolean?> { it }.subscribeOn(schedulers.io())

    override fun clearCache() {
        synchronized(users) { users.clear() }
    }
}
