package com.fs.chat.ui.userChat;

import app.chat.database.MessageAdapter;
import com.fs.chat.data.Message_Table;
import com.fs.chat.data.ChatTunnel;
import com.fs.chat.data.Message;
import com.fs.chat.rabbit.response.MessageHistoryResponse;

import com.fs.rx.ISchedulerProvider;

import com.raizlabs.android.dbflow.rx2.language.RXSQLite;

import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.observers.TestObserver;

import deviceinfo.Session;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.disposables.CompositeDisposable;

import com.fs.chat.storage.ChatDataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The loading flag keeps at most one history load in flight. The refreshing and pendingRefresh
 * flags keep at most one unread check running, with one follow-up.
 */
public class UserChatPresenter implements ChatPresenter {
    private CompositeDisposable disposables;
    private Session session;
    private ChatDataStore messageService;
    private ISchedulerProvider schedulers;
    private ChatCallback callback;
    private int loadedCount = 0;
    private boolean loading;
    private boolean refreshing = false;
    private boolean pendingRefresh = false;

    public UserChatPresenter(Session session, ChatDataStore messageService, ISchedulerProvider schedulers) {
        disposables = new CompositeDisposable();
        this.session = session;
        this.messageService = messageService;
        this.schedulers = schedulers;
    }

    @Override
    public void sendMessage(final Message data) {
        disposables.add(messageService.sendMessage(data)
            .observeOn(schedulers.ui())
            .subscribe((serverId) -> onSendSuccess(serverId), (ex) -> onSendFailure(ex)));
    }

    private void onDelayedFetch(int recipientId, Long tick) {
        fetchMessages(recipientId);
    }

    /**
     * If another check was requested meanwhile, it fetches again after 500 ms and leaves
     * refreshing set, so new requests keep queuing. pendingRefresh resets only when a fetch finds
     * nothing unread.
     */
    private void afterConfirm(int recipientId, List confirmed) {
        if (pendingRefresh)
            disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(schedulers.computation())
                .subscribe((tick) -> onDelayedFetch(recipientId, tick)));
        else
            refreshing = false;
    }

    /**
     * Marks every listed message as read; an empty result ends the refresh cycle and clears any
     * pending request.
     */
    private void onMessagesListed(final int recipientId, List<Message> msgs, Throwable err) {
        ArrayList<Long> ids = new ArrayList<>();
        for (Message msg : msgs)
            ids.add(msg.getServerId());

        if(msgs.size() > 0) {
            disposables.add(messageService.sendDisplayedMessages(ids).observeOn(schedulers.ui()).subscribe((list) -> afterConfirm(recipientId, list)));
        }
        else {
            refreshing = false;
            pendingRefresh = false;
        }
    }

    // unread messages from the given sender in the current user's store
    private void fetchMessages(final int recipientId) {
        // recipientId is matched against senderId here, and only serverId is selected. The query
        // runs on the io scheduler and delivers on ui.
        disposables.add(RXSQLite.rx(new Select(MessageAdapter.serverIdProperty).from(Message.class).where(Message_Table.readDate.isNull()).and(MessageAdapter.senderIdProperty.eq(recipientId)).and(MessageAdapter.addedFromUserIdProperty.eq(session.getCurrentUser().id))).queryList().observeOn(schedulers.ui()).subscribeOn(schedulers.io()).subscribe((list, err) -> onMessagesListed(recipientId, list, err)));
    }

    private void onRefreshTick(int recipientId, Boolean tick) {
        fetchMessages(recipientId);
    }

    @Override
    public void addToLoadedCount(int size) {
        loadedCount += size;
    }

    @Override
    public void dispose() {
        if (!disposables.isDisposed())
            disposables.dispose();
    }

    /**
     * A null page is treated as empty. loadedCount grows by the page size and is passed as the
     * last argument of the next loadHistory request.
     */
    private void onHistoryLoaded(final List<Message> messages) {
        int msgCnt = 0;
        if (messages != null)
            msgCnt = messages.size();
        if (msgCnt > 0)
            loadedCount += msgCnt;
        if (callback != null) {
            callback.onHistoryLoaded(new MessageHistoryResponse(messages != null ? messages : new ArrayList<>()));
        }
        loading = false;
    }

    private void onHistoryFailed(Throwable err) {
        loading = false;
        if (callback != null) {
            if (err instanceof Exception) {
                callback.onError((Exception) err);
            } else {
                callback.onError(new Exception(err));
            }
        }
    }

    /**
     * The callback receives null rather than the server id.
     */
    private void onSendSuccess(Long serverId) {
        if (callback != null)
            callback.onResponse(null);
    }

    private void onSendFailure(Throwable err) {
        if (callback != null) {
            callback.onFailure(err);
        }
    }

    @Override
    public void setCallback(ChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void checkNewMessages(final int recipientId) {
        // While a check runs, further calls only set pendingRefresh; afterConfirm then schedules
        // one follow-up fetch.
        if (refreshing) {
            pendingRefresh = true;
            return;
        }
        refreshing = true;
        //look if new messages were added
        disposables.add(Observable.just(Boolean.TRUE)
            .observeOn(schedulers.computation())
            .subscribe((tick) -> onRefreshTick(recipientId, tick)));
    }

    @Override
    public void confirmMessages(ArrayList<Long> msgsLongsIds) {
        // Not added to disposables, so dispose does not cancel it; results and errors go to an
        // empty sink.
        messageService.sendReadConfirmMessages(msgsLongsIds)
            .observeOn(schedulers.ui())
            .subscribe(TestObserver.create());
    }

    @Override
    public void loadHistory(final int recipientId, final int fromMessageId) {
        // Calls made during a load are dropped rather than queued; the flag clears on success or
        // failure. Pages hold 25 messages.
        if (loading)
            return;
        loading = true;
        disposables.add(messageService.getMessages(recipientId, fromMessageId, 25, loadedCount)
            .observeOn(schedulers.ui())
            .subscribe((messages) -> onHistoryLoaded(messages), (err) -> onHistoryFailed(err)));
    }

    @Override
    public Single<ChatTunnel> getChatTunnel(long messageFuip) {
        return messageService.getTunnel(messageFuip);
    }
}
