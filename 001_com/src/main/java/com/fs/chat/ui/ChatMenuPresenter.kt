package com.fs.chat.ui

import android.util.Log

import com.fs.chat.data.Message
import com.fs.chat.storage.ChatDataStore
import com.fs.fragments.base.BasePresenter
import com.fs.rx.ISchedulerProvider
import deviceinfo.Session

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class ChatMenuPresenter(
    private val session: Session,
    private val chatRepository: ChatDataStore,
    private val contentObserver: ContentObserver<Message>,
    private val schedulers: ISchedulerProvider
) : BasePresenter<ChatMenuView>() {


    // region User Interface
    var menuIconEnabled: Boolean = false
    // endregion
    // region private properties
    private val contentListener: (Class<Message>) -> Unit = { refreshNotReadMessagesState() }
    private var refreshDisposable: Disposable = Disposables.empty()
// endregion

    // region Overriden methods

    override fun onStart() {
        refreshNotReadMessagesState()
        contentObserver.observe(contentListener)
    }

    override fun onStop() {
        contentObserver.dispose()
    }

    // endregion

    // region Interface actions
    fun onTryMarkMessagesAsReadClick() {
        view?.showNotReadMessagesDecision()
    }

    fun onMarkMessagesAsRead() {
        disposables.add(chatRepository.getAllNotReadMessages(session.currentUser.id)
                .map { list -> list.map { message -> message.serverId } }
                .flatMap { messages -> chatRepository.sendDisplayedMessages(messages) }
                .subscribe(
                        { /* Message has been sent successfully */ },
                        { error ->
                            Log.i(ChatMenuPresenter::class.java.simpleName, "Error during mark all messages as read.", error)
                        }
                ))
    }

    // endregion

    // region Private functions
    private fun refreshNotReadMessagesState() {
        if (!refreshDisposable.isDisposed) {
            refreshDisposable.dispose()
            disposables.remove(refreshDisposable)
        }

        refreshDisposable = chatRepository.hasNotReadMessages(session.currentUser.id)
                .observeOn(schedulers.ui())
                .subscribe {
                    menuIconEnabled = it
                    view?.refreshReadMessagesIcon()
                }
        disposables.add(refreshDisposable)
    }

    // endregion

}
