/*
 * Signals that one of three kinds of chat data has changed.
 */
package app.chat

sealed interface ChatEvent {
    data object UsersChanged: ChatEvent
    data object ActivitiesChanged: ChatEvent
    data object MessagesChanged: ChatEvent
}
