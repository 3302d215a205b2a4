package app.chat

import messaging.ContactUiModel

/**
 * What the contacts tab shows: a header row, then one row per contact.
 */
data class ContactsState(val items: List<ContactListItem> = emptyList())

sealed interface ContactListItem

data object HeaderListItem : ContactListItem

data class UserItem(
    val user: ContactUiModel,
    val newMessages: Int,
    val activity: Boolean,
    val isFavorite: Boolean,
    val importantMessages: Boolean,
) : ContactListItem
