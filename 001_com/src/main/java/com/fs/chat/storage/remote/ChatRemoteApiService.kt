package com.fs.chat.storage.remote

import com.fs.chat.data.ActivitiesModel
import com.fs.chat.data.Message
import com.fs.rabbit.model.ActivityModel
import com.fs.rabbit.model.MessagesModel
import com.fs.rx.ISchedulerProvider
import com.google.gson.Gson
import deviceinfo.Session
import io.reactivex.Single
import rabbit.request.ActivityRequest
import rabbit.request.DisplayConfirmRequest
import rabbit.request.MessagesRequest
import rabbit.request.ReadConfirmRequest
import rabbit.request.ReceiveConfirmRequest
import rabbit.request.SaveMessageRequest

/**
 * The server side of the chat store: each call sends its request on the chat connection.
 * Confirmations change no local rows here, so they emit an empty list once the server answers.
 */
class ChatRemoteApiService(
    private val schedulers: ISchedulerProvider,
    private val gson: Gson,
    private val session: Session
) {

    fun sendReadConfirmMessages(messageIds: List<Long>): Single<List<Message>> = Single.create<List<Message>> { emitter ->
        ReadConfirmRequest(messageIds, { emitter.onSuccess(emptyList()) }, { emitter.tryOnError(it) }).execute()
    }.subscribeOn(schedulers.io())

    fun sendDisplayedMessages(messageIds: List<Long>): Single<List<Message>> = Single.create<List<Message>> { emitter ->
        DisplayConfirmRequest(messageIds, { emitter.onSuccess(emptyList()) }, { emitter.tryOnError(it) }).execute()
    }.subscribeOn(schedulers.io())

    fun sendReceiveMessages(messageIds: List<Long>): Single<List<Message>> = Single.create<List<Message>> { emitter ->
        ReceiveConfirmRequest(messageIds, { emitter.onSuccess(emptyList()) }, { emitter.tryOnError(it) }).execute()
    }.subscribeOn(schedulers.io())

    /**
     * Emits the server id of the saved message.
     */
    fun sendMessage(message: Message): Single<Long> = Single.create<Long> { emitter ->
        SaveMessageRequest(message.messageId, gson.toJson(message),
            { emitter.onSuccess(it.id.toLong()) }, { emitter.tryOnError(it) }).execute()
    }.subscribeOn(schedulers.io())

    fun getMessageFromServer(messagesModel: MessagesModel): Single<List<Message>> = Single.create<List<Message>> { emitter ->
        MessagesRequest(messagesModel, { emitter.onSuccess(it ?: emptyList()) }, { emitter.tryOnError(it) }).execute()
    }.subscribeOn(schedulers.io())

    /**
     * The server answers on the chat queue, where the message sync stores the activities; this
     * emits an empty model once the request is sent.
     */
    fun getActivities(): Single<ActivitiesModel> = Single.fromCallable {
        ActivityRequest(ActivityModel(), {}, null).execute()
        ActivitiesModel()
    }.subscribeOn(schedulers.io())
}
