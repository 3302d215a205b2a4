/*
 * Bridges the chat screen to the chat data store. It sends messages, pages message history and
 * reports read and displayed state, and it delivers results to a single registered listener on the
 * UI scheduler. Paging keeps a running offset that grows with each non-empty page and with
 * addOffset, so each page continues where the last one stopped. Displayed-message confirmations
 * run as a cycle guarded by two flags, and calls made during a cycle are folded into further
 * passes. Subscriptions other than the read confirmation go into one CompositeDisposable that
 * onDestroy disposes; anything added to it after that is disposed at once.
 */
package com.fs.chat.ui.userChat;

import com.fs.chat.data.ChatTunnel;
import com.fs.chat.data.Message;
import com.fs.chat.data.Message_Table;
import com.fs.chat.rabbit.response.MessageHistoryResponse;
import com.fs.chat.storage.ChatDataStore;
import com.fs.rx.ISchedulerProvider;
import deviceinfo.Session;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ChatInteractorImpl implements ChatInteractor {
    /**
     * Number of messages already loaded, used as the offset of the next page request; for example,
     * after pages of 25 and 10 messages it is 35.
     */
    private int mOffset = 0;
    private ChatDataStore mChatRepository;
    private ChatListener mChatListener;
    private ISchedulerProvider mISchedulerProvider;
    private Session session;
    private boolean mInRequest;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * True from the moment a displayed-messages cycle is requested until the cycle ends with an
     * empty query, a failure, or a successful send with no pending repeat.
     */
    private boolean mInRequestConfirmDisplay = false;
    /**
     * Set when sendDisplayedMessages is called during a cycle. It is cleared only when a query
     * finds nothing or a step fails, so while it is set each successful send is followed by
     * another query after 500 ms.
     */
    private boolean mRetryConfirmDisplay = false;

    public ChatInteractorImpl(Session session, ChatDataStore chatRepository, ISchedulerProvider schedulerProvider) {
        this.session = session;
        mChatRepository = chatRepository;
        mISchedulerProvider = schedulerProvider;
    }

    @Override
    public void sendMessage(final Message msg) {
        // Only success or failure is forwarded; the send result is dropped and onSendMessage is
        // always given null.
        compositeDisposable.add(mChatRepository.sendMessage(msg)
                .observeOn(mISchedulerProvider.ui())
                .subscribe(aLong -> {
                    if (mChatListener != null) {
                        mChatListener.onSendMessage(null);
                    }
                }, throwable -> {
                    if (mChatListener != null) {
                        mChatListener.onErrorSendMessage(throwable);
                    }
                }));
    }

    @Override
    public void loadMoreMessages(int senderId, int receiverId) {
        // Allows only one page request at a time. The success and error handlers clear the flag.
        if (mInRequest) return;
        mInRequest = true;
        // Asks for 25 messages starting at the current offset. The offset advances only on a
        // non-empty page, so after an empty or failed page the next call starts from the same
        // point.
        compositeDisposable.add(mChatRepository.getMessages(senderId, receiverId, 25, mOffset)
                .observeOn(mISchedulerProvider.ui())
                .subscribe(messages -> {
                    // A null or empty page is reported to the listener as a null response rather
                    // than an empty one.
                    if (messages != null && messages.size() > 0) {
                        mOffset += messages.size();
                        if (mChatListener != null) {
                            mChatListener.onLoadMessages(new MessageHistoryResponse(messages));
                        }
                    } else {
                        mChatListener.onLoadMessages(null);
                    }
                    mInRequest = false;
                }, throwable -> {
                    mInRequest = false;
                    mChatListener.onErrorLoadMoreMessages((Exception) throwable);
                }));
    }

    @Override
    public void sendReadMessages(ArrayList<Long> ids) {
        // The result goes to a throwaway TestObserver, and this subscription is not added to the
        // composite, so onDestroy does not cancel it.
        mChatRepository.sendReadConfirmMessages(ids)
                .observeOn(mISchedulerProvider.ui())
                .subscribe(TestObserver.create());
    }

    @Override
    public Single<ChatTunnel> getTunnel(long messageServerId) {
        // Returned as is; the caller subscribes and picks the schedulers.
        return mChatRepository.getTunnel(messageServerId);
    }

    @Override
    public void setChatListener(ChatListener chatListener) {
        mChatListener = chatListener;
    }

    @Override
    public void addOffset(int offset) {
        // Moves where the next page starts; for example, an offset of 25 plus 3 makes the next
        // request start at 28.
        mOffset += offset;
    }

    @Override
    public void sendDisplayedMessages(int receiverId) {
        // A request is already running; remember to repeat it once it finishes
        if (mInRequestConfirmDisplay) {
            mRetryConfirmDisplay = true;
            return;
        }
        // The flag is set before the hop to the computation scheduler, so calls made before the
        // query runs already count as in flight.
        mInRequestConfirmDisplay = true;
        // Observable.just only serves to run saveDisplayedMessages on the computation scheduler
        // instead of the calling thread.
        compositeDisposable.add(Observable.just(true)
                .observeOn(mISchedulerProvider.computation())
                .subscribe(aBoolean -> saveDisplayedMessages(receiverId)));
    }

    @Override
    public void onDestroy() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    private void saveDisplayedMessages(int receiverId) {
        // Selects the server ids of messages that have no read date, whose senderId equals
        // receiverId, and whose added_from_user_id is the current user's id. The query runs on the
        // sqliteRead scheduler, and its result, including the flag changes, is handled on the UI
        // scheduler.
        compositeDisposable.add(RXSQLite.rx(new Select(Message_Table.serverId)
                .from(Message.class)
                .where(Message_Table.readDate.isNull())
                .and(Message_Table.senderId.eq(receiverId))
                .and(Message_Table.added_from_user_id.eq(session.getCurrentUser().id)))
                .queryList()
                .observeOn(mISchedulerProvider.ui())
                .subscribeOn(mISchedulerProvider.sqliteRead())
                .subscribe((messages, throwable) -> {
                    // A failed query ends the cycle and drops any pending repeat.
                    if (throwable != null) {
                        mInRequestConfirmDisplay = false;
                        mRetryConfirmDisplay = false;
                        return;
                    }
                    ArrayList<Long> ids = new ArrayList<>();
                    for (Message msg : messages) {
                        ids.add(msg.getServerId());
                    }
                    // An empty result ends the cycle and clears both flags. A failed query or send
                    // does the same.
                    if (messages.size() > 0) {
                        compositeDisposable.add(mChatRepository.sendDisplayedMessages(ids)
                                .observeOn(mISchedulerProvider.ui())
                                .subscribe(messages1 -> {
                                    // mInRequestConfirmDisplay stays true through the repeat, so
                                    // calls arriving meanwhile keep folding into this loop instead
                                    // of starting a parallel one.
                                    if (mRetryConfirmDisplay) {
                                        compositeDisposable.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                                                .observeOn(mISchedulerProvider.computation())
                                                .subscribe(aLong -> saveDisplayedMessages(receiverId)));
                                    } else {
                                        mInRequestConfirmDisplay = false;
                                    }
                                }, throwable1 -> {
                                    mInRequestConfirmDisplay = false;
                                    mRetryConfirmDisplay = false;
                                }));
                    } else {
                        mInRequestConfirmDisplay = false;
                        mRetryConfirmDisplay = false;
                    }
                }));
    }
}
