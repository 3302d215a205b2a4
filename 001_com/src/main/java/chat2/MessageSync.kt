package chat2

import rx.DataHandler

/**
 * The chat message synchronizer that GalriTraModule drives and that intercepts the chat module's messages.
 */
interface MessageSync : DataHandler {
    fun requestMaxUserId()

    fun loadActivities()

    fun reset()
}
