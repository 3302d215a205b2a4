/*
 * Listens for logon events from the session and, only when the event is the after-login action,
 * asks the chat data store to delete old messages. It logs the number of removed messages, or logs
 * the error if the deletion fails.
 */
package chat3

import com.fs.chat.storage.ChatDataStore
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.functions.Consumer

/**
 * This class is responsible for getting rid of outdated chat messages from the chat repository after login.
 */
class ChatHistoryCleaner(private val repository: ChatDataStore) : Consumer<Session.LogonEvent> {

    override fun accept(event: Session.LogonEvent) {
        LogFacade.d(TAG, "Trying to remove old messages from chat repository.")
        // The log line above runs for every event, including those that trigger no deletion.
        if (event.type == Session.LogonAction.AFTER_LOGIN) {
            repository.deleteOldMessages().subscribe(::logRemovedMessages) { logCleanupError(it) }
        }
    }

    private fun logRemovedMessages(count: Int) =
        LogFacade.i(TAG, "Removed $count outdated chat messages.")

    private fun logCleanupError(error: Throwable) =
            LogFacade.e(TAG, "Unable to remove outdated chat messages.", error)

    companion object {
        private const val TAG = "ChatHistoryCleaner"
    }

}
