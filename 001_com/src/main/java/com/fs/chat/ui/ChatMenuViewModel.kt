package com.fs.chat.ui

import androidx.lifecycle.ViewModel
import app.chat2.ChatMenuState
import app.chat2.ModelObserver
import com.fs.chat.data.Message
import com.fs.chat.storage.ChatDataStore
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The chat menu: whether "mark all read" is enabled (there are unread messages), the question
 * before marking, and marking every unread message as displayed.
 */
class ChatMenuViewModel(
    private val session: Session,
    private val repository: ChatDataStore,
    private val storage: ModelObserver<Message>
) : ViewModel() {

    private val mutableState = MutableStateFlow(ChatMenuState(menuIconEnabled = false))
    val state: StateFlow<ChatMenuState> = mutableState.asStateFlow()

    private val eventChannel = Channel<MarkAllAsReadAction>(Channel.BUFFERED)
    val events: Flow<MarkAllAsReadAction> = eventChannel.receiveAsFlow()

    private val disposables = CompositeDisposable()

    init {
        refreshNotReadMessagesState()
        storage.subscribe { refreshNotReadMessagesState() }
    }

    fun onMenuOpened() {
        eventChannel.trySend(MarkAllAsReadAction.AskMarkAllAsRead)
    }

    fun markAllAsRead() {
        disposables.add(repository.getAllNotReadMessages(session.resolveUser().id)
            .map { list -> list.map { message -> message.serverId } }
            .flatMap { ids -> repository.sendDisplayedMessages(ids) }
            .subscribe(
                { },
                { error -> LogFacade.error(TAG, "Error during mark all messages as read.", error) }
            ))
    }

    private fun refreshNotReadMessagesState() {
        disposables.add(repository.hasNotReadMessages(session.resolveUser().id)
            .subscribe(
                { unread -> mutableState.value = mutableState.value.copy(menuIconEnabled = unread) },
                { error -> LogFacade.error(TAG, "Unable to check unread messages.", error) }
            ))
    }

    override fun onCleared() {
        storage.unsubscribe()
        disposables.clear()
    }

    private companion object {
        const val TAG = "ChatMenuViewModel"
    }
}
