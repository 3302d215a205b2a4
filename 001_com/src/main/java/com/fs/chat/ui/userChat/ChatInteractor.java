/*
 * Declares the chat operations a screen calls: loading more messages, sending messages and read or
 * displayed marks, fetching a tunnel and teardown. Outcomes reach the ChatListener given to
 * setChatListener, except getTunnel, which returns an RxJava Single.
 */
package com.fs.chat.ui.userChat;

import com.fs.chat.data.ChatTunnel;
import com.fs.chat.data.Message;
import com.fs.chat.rabbit.response.MessageHistoryResponse;
import com.fs.rabbit.response.BaseResponse;

import io.reactivex.Single;

import java.util.ArrayList;

public interface ChatInteractor {

    void setChatListener(ChatListener chatListener);

    void loadMoreMessages(int talkerId, int lastMessageId);

    void sendReadMessages(ArrayList<Long> items);

    void sendDisplayedMessages(int position);

    /**
     * Receives loaded history, read-message ids, send results and errors.
     */
    interface ChatListener {
        void onLoadMessages(MessageHistoryResponse messageHistoryResponse);

        void onReadMessages(ArrayList<Long> data);

        void onErrorSendMessage(Throwable th);

        void onSendMessage(BaseResponse baseResponse);

        void onErrorLoadMoreMessages(Exception e);
    }

    Single<ChatTunnel> getTunnel(long tunnelId);

    void sendMessage(Message message);

    void onDestroy();
    void addOffset(int position);

}
