/*
 * Contract for a RabbitMQ chat message interceptor: the constants are the message type values it
 * dispatches on. The methods store and clear dispatcher activities, poll for new messages and
 * reset the download guard.
 */
package com.fs.rabbit.interpreter.chat;

import com.zalvelin.rabbitmq.IRabbitMsgInterceptor;

public interface ChatInterpreter extends IRabbitMsgInterceptor {
    String CHAT_MESSAGE = "chat.message";
    String CHAT_DISPATCHERS = "chat.dispatchers";
    String CHAT_MSG_RECEIVE = "message.receive";
    String CHAT_MSG_DISPLAY = "message.display";
    String CHAT_READ_CONFIRM = "message.readConfirm";
    String CHAT_ACTIVITIES = "dispatcherActivities";
    String MAX_USER_ID = "maxUserMessageId";

    void saveActivities(String body);

    void checkForNewMessages();

    void clearActivities();

    void resetInDownloadState();
}
