/*
 * Operations used by a one-to-one chat screen: sending and confirming messages, checking for new
 * ones, loading history, fetching a chat tunnel and tracking a loaded count. Results come back
 * through the ChatCallback passed to setCallback.
 */
package com.fs.chat.ui.userChat;

import com.fs.chat.data.ChatTunnel;
import com.fs.chat.data.Message;
import com.fs.chat.rabbit.response.MessageHistoryResponse;
import com.fs.rabbit.response.ResponseBase;

import java.util.ArrayList;

import io.reactivex.Single;

public interface ChatPresenter {
    interface ChatCallback {
        void onResponse(ResponseBase response);
        void onError(Exception ex);
        void onFailure(Throwable ex);
        void onHistoryLoaded(MessageHistoryResponse messages);
    }
    void addToLoadedCount(int size);
    void dispose();
    void setCallback(ChatCallback callback);
    void checkNewMessages(int recipientId);
    void confirmMessages(ArrayList<Long> ids);
    void loadHistory(int user2Id, int ignoreRead);
    Single<ChatTunnel> getChatTunnel(long last_chat_tunnel_fuip);
    void sendMessage(Message data);
}
