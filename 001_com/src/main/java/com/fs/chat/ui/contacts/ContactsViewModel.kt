/*
 * Drives a contact list screen. It loads users of one role from the repository, sorts them using
 * favorites and activity data, filters them by a debounced search query and publishes a header row
 * plus user rows as state. Repository event streams trigger reloads of users or activity. Item
 * clicks either toggle a favorite through the repository or emit a one-shot open-chat event. The
 * cached users, favoriteIds and activities are shared by all these paths, and loadList fetches
 * favorites before the first user load.
 */
package com.fs.chat.ui.contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ChatEvent
import app.chat.ChatItemComparator
import app.chat.ChatRepository
import app.chat.ContactListItem
import app.chat.ContactsState
import app.chat.HeaderListItem
import app.chat.UserItem
import app.chat.UserRole
import chat.awaitSingle
import com.fs.chat.data.ActivitiesModel
import messaging.ContactUiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class ContactsViewModel(
    private val contactType: UserRole,
    private val userId: Int,
    private val repository: ChatRepository,
) : ViewModel(),
    ContactsAdapter.ContactListener {

    private val mutableState = MutableStateFlow(ContactsState())
    val state: StateFlow<ContactsState> = mutableState.asStateFlow()

    /**
     * With one buffered slot, tryEmit can queue an event while a collector is busy. With no
     * collector and no replay, the event is dropped.
     */
    private val mutableEvents = MutableSharedFlow<ContactsEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<ContactsEvent> = mutableEvents.asSharedFlow()

    private val searchQuery = MutableStateFlow("")

    private var activities = ActivitiesModel()
    private var favoriteIds = mutableListOf<Int>()
    private var users = emptyList<ContactUiModel>()

    /**
     * One upstream subscription feeds both collectors in init and stays alive for 5 seconds after
     * the last subscriber leaves. Because replay is 0, events emitted before a collector starts
     * are not seen.
     */
    private val chatEvents: SharedFlow<ChatEvent> = repository.observeEvents(contactType)
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            replay = 0,
        )

    init {
        repository.clearCache()
        // Re-filter the current users once the search query settles.
        viewModelScope.launch {
            // Only the query that stays unchanged for 300 ms is applied. Filtering uses the cached
            // users, so typing never hits the repository.
            searchQuery.debounce(300).collect { query ->
                applyFilter(users, query)
            }
        }
        // A burst of activity events collapses into a single reload 3 seconds after the last one.
        viewModelScope.launch {
            chatEvents
                .filter { it is ChatEvent.ActivitiesChanged }
                .debounce(3_000)
                .collect {
                    reloadActivitiesAndRefresh()
                }
        }
        viewModelScope.launch {
            chatEvents
                .filter { it is ChatEvent.MessagesChanged || it is ChatEvent.UsersChanged }
                .debounce(300)
                .collect {
                    loadUsersInternal()
                }
        }
    }

    fun loadList() {
        viewModelScope.launch {
            if (contactType == UserRole.DISPATCHER) {
                // Only dispatcher lists track activity. The returned model replaces the field and
                // feeds both sorting and each row's activity flag.
                activities = repository.saveActivities(activities).awaitSingle()
            }
            // The list is made mutable so that onAvatarClick can add and remove ids in place.
            favoriteIds = repository.loadFavoriteIds(userId).awaitSingle().toMutableList()

            loadUsersInternal()
        }
    }

    fun setQuery(query: String) {
        searchQuery.value = query
    }

    private suspend fun loadUsersInternal() {
        val loadedUsers = repository.loadItems(contactType).awaitSingle()
        // An empty result publishes no header row. A non-empty list whose filter matches nothing
        // still gets the header from buildItems.
        if (loadedUsers.isEmpty()) {
            users = emptyList()
            mutableState.value = ContactsState(items = emptyList())
            return
        }
        users = sortUsers(loadedUsers)
        applyFilter(users, searchQuery.value)
    }

    private fun buildItems(list: List<ContactUiModel>): List<ContactListItem> {
        // Sized for the header plus one row per user.
        val items = ArrayList<ContactListItem>(list.size + 1)
        items.add(HeaderListItem)
        for (user in list) {
            items.add(
                UserItem(
                    user = user,
                    newMessages = user.newMessages,
                    activity = activities.contains(user.id),
                    isFavorite = favoriteIds.contains(user.fleetUserId),
                    importantMessages = user.hasImportantMessages,
                )
            )
        }
        return items
    }

    private fun applyFilter(list: List<ContactUiModel>, query: String) {
        var filtered = list
        // A blank query such as "  " shows everything. Otherwise the match is a case-insensitive
        // substring, so "AN" matches "Dan".
        if (!query.isBlank()) {
            val lowerQuery = query.lowercase()
            filtered = list.filter { it.fullName.lowercase().contains(lowerQuery) }
        }
        mutableState.value = ContactsState(items = buildItems(filtered))
    }

    private suspend fun reloadActivitiesAndRefresh() {
        if (contactType != UserRole.DISPATCHER) {
            return
        }
        // Rows are rebuilt with the new activity flags, but users keeps the order computed from
        // the previous activities.
        activities = repository.saveActivities(activities).awaitSingle()
        applyFilter(users, searchQuery.value)
    }

    private fun sortUsers(list: List<ContactUiModel>): List<ContactUiModel> {
        if (list.isEmpty()) return emptyList()
        val copy = ArrayList(list)
        // The order depends on favoriteIds and activities, so it is only current as of the last
        // call.
        copy.sortWith(ChatItemComparator(favoriteIds, activities))
        return copy
    }

    override fun onAvatarClick(item: UserItem?) {
        val selectedUser = item ?: return
        val chatInfo = selectedUser.user
        // The requested state is the inverse of the displayed flag. Local favorites change only
        // when the repository returns true, so a false or null result leaves the list untouched.
        val isFavorite = !selectedUser.isFavorite
        viewModelScope.launch {
            val success = repository.setFavorite(userId, chatInfo.fleetUserId, isFavorite).awaitSingle()
            if (success == true) {
                if (isFavorite) {
                    favoriteIds.add(chatInfo.fleetUserId)
                } else {
                    favoriteIds.remove(chatInfo.fleetUserId)
                }
                // The list is re-sorted because favorite status feeds the comparator.
                users = sortUsers(users)
                applyFilter(users, searchQuery.value)
            }
        }
    }

    override fun onItemLongClick(item: UserItem?): Boolean {
        // Long clicks are always reported as not handled.
        return false
    }

    override fun onItemClick(item: UserItem?) {
        val selectedUser = item ?: return
        val chatInfo = selectedUser.user
        mutableEvents.tryEmit(
            ContactsEvent.OpenChat(
                fleetUserId = chatInfo.id,
                userName = chatInfo.fullName,
            )
        )
    }
}
