package com.fs.chat.ui.contacts

sealed interface ContactsEvent {
    data class OpenChat(val fleetUserId: Int, val userName: String) : ContactsEvent
}
