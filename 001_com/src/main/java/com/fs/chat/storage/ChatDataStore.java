package com.fs.chat.storage;

import com.fs.chat.data.ActivitiesModel;
import com.fs.chat.data.ChatTunnel;
import com.fs.chat.data.Message;
import com.fs.rabbit.model.MessagesModel;

import io.reactivex.Single;

import java.util.List;

/**
 * <p>
 * Источник данных, проксирует данные с сервера и с кэша
 */
public interface ChatDataStore {

    Single<List<Message>> getMessages(int senderId, int reciverId, int limit, int offset);

    /**
     * These three take message server ids and emit the messages whose status they changed.
     */
    Single<List<Message>> sendReadConfirmMessages(List<Long> messageIds);

    Single<List<Message>> sendDisplayedMessages(List<Long> messageIds);

    Single<List<Message>> sendReceiveMessages(List<Long> messageIds);

    /**
     * The repository inserts locally and then sends, and its emitted Long comes from the remote
     * call.
     */
    Single<Long> sendMessage(Message message);

    Single<List<Message>> getMessageFromServer(MessagesModel messagesModel);

    Single<List<Message>> saveMessages(List<Message> messages);

    Single<ActivitiesModel> getActivities();

    /**
     * Checks if user has any unread massages
     *
     * @param userId recipient id
     * @return true if there is at leas one unread massage
     */
    Single<Boolean> hasNotReadMessages(int userId);

    /**
     * Returns list of all unread massages for specified user
     *
     * @param userId recipient id
     * @return {@link Single} with list of unread massages
     */
    Single<List<Message>> getAllNotReadMessages(int userId);

    /**
     * The id is the message's server id, and tunnels are stored under it.
     */
    Single<ChatTunnel> getTunnel(long messageId);

    /**
     * Removes obsolete messages from cache
     *
     * @return {@link Single} with count of removed messages
     */
    Single<Integer> deleteOldMessages();
}
