package com.fs.chat.storage

import deviceinfo.Session

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.functions.Consumer

private const val TAG = "ChatHistoryCleaner"

class ChatHistoryCleaner(
    private val repository: ChatDataStore
) : Consumer<Session.LogonEvent> {
    override fun accept(event: Session.LogonEvent) {
        LogMgr.d(TAG, "Trying to remove old messages from chat repository.")
        if (event.type == Session.LogonAction.AFTER_LOGIN) {
            repository
                    .deleteOldMessages()
                    .subscribe(
                            { deletedMessages -> LogMgr.i(TAG, "Removed $deletedMessages outdated chat messages.") },
                            { throwable -> LogMgr.e(TAG, "Unable to remove outdated chat messages.", throwable) }
                    )
        }
    }
}
