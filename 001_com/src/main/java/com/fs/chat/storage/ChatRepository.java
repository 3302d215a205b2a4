/*
 * Exposes one ChatDataStore that combines a local cache store with a remote API service. Reads and
 * maintenance go to the local store only. Status updates run against both, and their lists are
 * reconciled by merge. Sending writes locally before calling the server. Messages fetched from the
 * server are linked to existing local rows by server id, stamped with the session's current user
 * and then saved through the local store.
 */
package com.fs.chat.storage;

import com.fs.chat.data.ActivitiesModel;
import com.fs.chat.data.ChatTunnel;
import com.fs.chat.data.Message;
import com.fs.chat.data.Message_Table;
import com.fs.chat.storage.remote.ChatRemoteApiService;
import com.fs.rabbit.model.MessagesModel;
import com.fs.rx.ISchedulerProvider;
import deviceinfo.Session;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class ChatRepository implements ChatDataStore {

    /**
     * Cache store that handles every read, every save and the local side of each status update.
     */
    private ChatDataStore mChatLocalDataStore;

    private ChatRemoteApiService chatRemoteApiService;

    private ISchedulerProvider mISchedulerProvider;

    private Session mSession;

    public ChatRepository(Session session, ISchedulerProvider schedulerProvider,
                          ChatDataStore localSource,
                          ChatRemoteApiService remoteApiService) {
        this.mISchedulerProvider = schedulerProvider;
        this.chatRemoteApiService = remoteApiService;
        this.mChatLocalDataStore = localSource;
        this.mSession = session;
    }

    @Override
    public Single<List<Message>> getMessages(int senderId, int recipientId, int limit, int offset) {
        return mChatLocalDataStore.getMessages(senderId, recipientId, limit, offset);
    }

    /**
     * Single.zip subscribes to both the local and the remote call, so an error from either one
     * fails the combined result.
     */
    @Override
    public Single<List<Message>> sendReadConfirmMessages(List<Long> messageId) {
        //Отсылаем статус подтверждения прочтения на сервер и изменяем локальные данные
        return merge(mChatLocalDataStore.sendReadConfirmMessages(messageId),
                chatRemoteApiService.sendReadConfirmMessages(messageId));
    }

    @Override
    public Single<List<Message>> sendDisplayedMessages(List<Long> messageId) {
        //Отсылаем статус прочтения на сервер и изменяем локальные данные
        return merge(mChatLocalDataStore.sendDisplayedMessages(messageId),
                chatRemoteApiService.sendDisplayedMessages(messageId));
    }

    @Override
    public Single<List<Message>> sendReceiveMessages(List<Long> messageId) {
        //Отсылаем статус доставки на сервер и изменяем локальные данные
        return merge(mChatLocalDataStore.sendReceiveMessages(messageId),
                chatRemoteApiService.sendReceiveMessages(messageId));
    }

    @Override
    public Single<Long> sendMessage(Message message) {

        // Marks the message as locally created; getMessageFromServer sets the same flag to 1 for
        // server messages.
        message.setFromServer(0);

        // The remote send starts only after the local insert succeeds. The insert's Long is
        // discarded, and the returned Long comes from the remote call.
        return mChatLocalDataStore.sendMessage(message)
                .subscribeOn(mISchedulerProvider.computation())
                .flatMap(aLong -> chatRemoteApiService.sendMessage(message));
    }

    @Override
    public Single<List<Message>> getMessageFromServer(MessagesModel messagesModel) {
        return chatRemoteApiService.getMessageFromServer(messagesModel)
                .flatMap(messages -> {
                    // For each server message, a synchronous query finds the local row with the
                    // same serverId. If one exists, its messageId is copied onto the message so
                    // the save carries the existing local key.
                    for (Message message : messages) {
                        List<Message> messageList = new Select(Message_Table.messageId)
                                .from(Message.class)
                                .where(Message_Table.serverId.eq((long) message.getServerId())).queryList();
                        if (messageList.size() > 0) {
                            message.setMessageId(messageList.get(0).getMessageId());
                        }
                        message.setFromServer(1);
                        // Stamps the current user as owner, which the local getMessages filter
                        // relies on when reading messages back.
                        message.setAddedFromUserId(mSession.getCurrentUser().id);
                    }
                    return mChatLocalDataStore.saveMessages(messages);
                })
                .observeOn(mISchedulerProvider.sqliteSave())
                .subscribeOn(mISchedulerProvider.computation());
    }

    @Override
    public Single<List<Message>> saveMessages(List<Message> messages) {
        return mChatLocalDataStore.saveMessages(messages);
    }

    @Override
    public Single<ActivitiesModel> getActivities() {
        // zip waits for both sources, so the remote call always runs. The local model is returned
        // when its size is above zero; otherwise the remote model is returned.
        return Single.zip(mChatLocalDataStore.getActivities(),
                chatRemoteApiService.getActivities(),
                (integers, integers2) -> {
                    if (integers.size() > 0) {
                        return integers;
                    } else {
                        return integers2;
                    }
                });
    }

    @Override
    public Single<Boolean> hasNotReadMessages(final int recipientId) {

        // Only the thread changes here; the result comes from the local store unchanged.
        return mChatLocalDataStore.hasNotReadMessages(recipientId)
                .subscribeOn(mISchedulerProvider.sqliteRead());

    }

    @Override
    public Single<List<Message>> getAllNotReadMessages(final int recipientId) {

        return mChatLocalDataStore.getAllNotReadMessages(recipientId)
                .subscribeOn(mISchedulerProvider.sqliteRead());

    }

    @Override
    public Single<ChatTunnel> getTunnel(long messageId) {
        return mChatLocalDataStore.getTunnel(messageId);
    }

    @Override
    public Single<Integer> deleteOldMessages() {
        return mChatLocalDataStore.deleteOldMessages();
    }

    /**
     * Chooses between two status-update results. Equal sizes return the local list, even if the
     * contents differ. An empty remote list returns the local one, and an empty local list returns
     * the remote one. Otherwise, for example with local 2 and remote 3, it returns a new list of 5
     * with the local items first. A null source is skipped, and if both are null the result is an
     * empty list.
     */
    private Single<List<Message>> merge(Single<List<Message>> local, Single<List<Message>> remote) {
        if (local != null && remote != null) {

            return Single.zip(local, remote, (localList, remoteList) -> {
                if (localList.size() == remoteList.size()) {
                    return localList;
                } else if (remoteList.size() == 0) {
                    return localList;
                } else if (localList.size() == 0) {
                    return remoteList;
                } else {
                    List<Message> messages = new ArrayList<>(localList);
                    messages.addAll(remoteList);
                    return messages;
                }
            }).subscribeOn(mISchedulerProvider.computation());
        } else if (local != null) {
            return local;
        } else if (remote != null) {
            return remote;
        } else {
            return Single.just(new ArrayList<>());
        }

    }
}
