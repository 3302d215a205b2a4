/*
 * Keeps the local message table in step with the server, driven by incoming AMQP messages and
 * repository calls. onMessage routes each message by its type: receipt events stamp date columns,
 * activity payloads go to a settings row, and maxUserMessageId bodies either start a catch-up or
 * attach a server id to a locally sent message. A catch-up begins with requestMaxUserId or
 * handleMaxUserMessageId. getNewMessages then compares the server maximum with the highest local
 * server id, and loadMessageRange fetches the gap, confirms receipt and asks for the maximum
 * again. The fetching flag spans each round and drops calls made while it is set; reset clears it.
 */
package chat2

import android.annotation.SuppressLint
import app.chat.database.MessageAdapter
import com.fs.chat.data.Message_Table
import app.util2.ObjectUtil
import com.fs.chat.data.Message
import com.fs.chat.rabbit.response.ConfirmResponse
import com.fs.chat.rabbit.response.MaxUserMessageIdResponse
import com.fs.rabbit.model.MessagesModel
import com.fs.rabbit.model.UserModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.raizlabs.android.dbflow.sql.language.property.Property
import com.raizlabs.android.dbflow.rx2.language.RXSQLite
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import com.rabbitmq.client.AMQP.BasicProperties
import io.reactivex.observers.TestObserver
import com.raizlabs.android.dbflow.sql.language.Operator
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Update
import rabbit.request.MaxUserMessageIdRequest
import com.fs.chat.storage.ChatDataStore
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import com.fs.data.local.settings.LocalSettings as Setting
import com.fs.data.local.settings.LocalSettings_Table as SettingColumns
import io.reactivex.disposables.CompositeDisposable
import app.util.TimeUtil
import java.util.Date

/**
 * gson parses message bodies, chatRepository makes the server calls, schedulers choose threads and
 * session supplies the current user.
 */
internal class MessageSyncImpl(
    private val gson: Gson,
    private val chatRepository: ChatDataStore,
    private val schedulers: SchedulerProvider,
    private val session: Session
) : MessageSync {
    // Guards against starting a second message sync while one is running
    private var fetching = false
    /**
     * Collects the subscriptions added below so finalize can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Fetches the messages following lastId from the server and confirms their receipt with their
     * server ids; success of that confirmation starts another round through requestMaxUserId.
     */
    @SuppressLint("CheckResult")
    private fun loadMessageRange(lastId: Int) {
        disposables.add(
            chatRepository.getMessageFromServer(
                MessagesModel(
                    lastId
                )
            ).subscribe({ resultMessages ->
                val idList = resultMessages.map { message ->
                    message.serverId
                }
                // Cleared before confirming, so the round started from requestMaxUserId below is
                // not dropped by the fetching guard.
                fetching = false
                // An empty page sends no confirmation and starts no further request, so the
                // catch-up loop ends here.
                if (idList.isNotEmpty()) {
                    disposables.add(
                        chatRepository.sendReceiveMessages(idList).subscribe(
                            {
                                // Asks again, so getNewMessages re-checks the gap until a page is
                                // empty, a call fails or no newer id remains.
                                requestMaxUserId()
                            },
                            {
                            }
                        )
                    )
                }
            },
            {
                // A failed fetch releases the flag so a later trigger can retry.
                fetching = false
            }
            )
        )
    }

    /**
     * Decides whether a fetch is needed by comparing the server maximum maxId with the highest
     * server id stored locally for the current user.
     */
    @SuppressLint("CheckResult")
    private fun getNewMessages(maxId: Int) {
        // Calls made while a round is running are dropped, not queued.
        if (!fetching) {
            fetching = true
            LogFacade.debug(LogTag.getTag(), "getNewMessages: id: $maxId")
            // When logged out the flag is released at once and nothing is queried.
            if (session.isLoggedIn
            ) {
                val user = session.resolveUser()
                val countProperty: Property<Long> = MessageAdapter.serverIdProperty
                // Selects only serverId of rows with fromServer == 1, added for this user, where
                // the user is sender or recipient, highest first and limited to one row, giving
                // the local maximum.
                val countQuery = Select(countProperty)
                    .from(Message::class.java)
                    .where(
                        MessageAdapter.fromServerProperty.eq(
                            1
                        ),
                        MessageAdapter.addedFromUserIdProperty.eq(
                            user.id
                        )
                    )
                    .and(
                        OperatorGroup.clause(
                            MessageAdapter.senderIdProperty.eq(
                                user.id
                            )
                        )
                            .or(
                                MessageAdapter.recipientIdProperty.eq(
                                    user.id
                                )
                            )
                    )
                    .orderBy(countProperty, false).limit(1)
                disposables.add(
                    RXSQLite.rx(countQuery)
                        .queryList()
                        .subscribeOn(schedulers.computation())
                        .subscribe(
                            { messages ->
                                var localMaxId = 0
                                // An empty result leaves localMaxId at 0, so everything after id 0
                                // is requested.
                                if (!messages.isNullOrEmpty()) {
                                    localMaxId = messages[0].serverId.toInt()
                                }
                                // Example: maxId 120 and local 100 load from 100; maxId 100 and
                                // local 100 just clear the flag; maxId 0 never loads.
                                if (maxId > 0 && localMaxId < maxId) {
                                    loadMessageRange(localMaxId)
                                } else {
                                    fetching = false
                                }
                            },
                            { throwable ->
                                if (maxId != 0) {
                                    // If the local query fails, a non-zero server maximum falls
                                    // back to loading everything from id 0.
                                    loadMessageRange(0)
                                } else {
                                    fetching = false
                                }
                                // Logged after either branch, so every query failure is recorded.
                                LogFacade.error(
                                    LogTag.getTag(),
                                    throwable
                                )
                            }
                        )
                )
            } else {
                fetching = false
            }
        }
    }

    /**
     * Handles a pushed server maximum: an empty or malformed body is dropped, otherwise its id
     * starts getNewMessages.
     */
    private fun handleMaxUserMessageId(body: String) {
        if (body.isEmpty()) return
        val maxUserMessageIdResponse: MaxUserMessageIdResponse? = try {
            gson.fromJson(
                body,
                MaxUserMessageIdResponse::class.java
            )
        } catch (e: JsonSyntaxException) {
            // Malformed JSON is logged and treated as no response, so no fetch starts.
            LogFacade.error(LogTag.getTag(), e)
            null
        }
        if (maxUserMessageIdResponse == null) return
        getNewMessages(maxUserMessageIdResponse.id)
    }

    /**
     * Stamps the current time into the date column that matches event, for every local row whose
     * serverId is in objData.
     */
    private fun updateMessageStatus(objData: List<Long>?, event: String) {
        // A null or empty id list changes nothing.
        if (!objData.isNullOrEmpty()) {
            // Each confirmation type stamps its own date column with the current time
            val p: Operator<Date>?
            when (event) {
                "message.receive" -> p =
                    Message_Table.reciveDate.eq(TimeUtil.now())
                "message.readConfirm" -> p =
                    Message_Table.readConfirmationDate.eq(TimeUtil.now())
                "message.display" -> p =
                    Message_Table.readDate.eq(TimeUtil.now())
                else -> {
                    // Any other event leaves the table untouched.
                    return
                }
            }
            // Ids with no local row are not matched by the where clause and are skipped.
            RXSQLite.rx(
                Update(
                    Message::class.java
                )
                    .set(p)
                    .where(
                        MessageAdapter.serverIdProperty.`in`(
                            objData
                        )
                    )
            )
                .executeUpdateDelete()
                .subscribeOn(schedulers.io())
                .subscribe(TestObserver.create())
        }
    }

    /**
     * Attaches a server id to a locally created message; key is the AMQP correlation id and the
     * body carries the server id.
     */
    @SuppressLint("CheckResult")
    private fun saveServerMessage(key: String?, body: String) {
        if (key.isNullOrEmpty() || body.isEmpty()) {
            return
        }
        // Example: "x.42" yields local messageId 42, and "a.42.b" also yields 42; "x" or "x.abc"
        // returns without change.
        val separatedKey = key.split('.')
        if (separatedKey.size < 2) {
            return
        }
        val iqId = separatedKey[1].toLongOrNull() ?: return
        // The body has the same shape as the maximum response; here its id is the server id of
        // this one message.
        val maxUserMessageIdResponse: MaxUserMessageIdResponse? = try {
            gson.fromJson(
                body,
                MaxUserMessageIdResponse::class.java
            )
        } catch (e: JsonSyntaxException) {
            LogFacade.error(LogTag.getTag(), e)
            null
        }
        if (maxUserMessageIdResponse == null) return
        val serverId = maxUserMessageIdResponse.id
        // Looks the message up by its local messageId; when no row matches, nothing is saved.
        disposables.add(
            RXSQLite.rx(
                Select().from(Message::class.java)
                    .where(MessageAdapter.messageIdProperty.eq(iqId))
            )
                .querySingle()
                .subscribeOn(schedulers.computation())
                .subscribe(
                    { message ->
                        if (message != null) {
                            message.serverId = serverId.toLong()
                            // Setting 0 keeps this row out of the local-maximum query in
                            // getNewMessages, which counts only fromServer == 1.
                            message.fromServer = 0
                            // Save errors are only logged; the row keeps its old values in the
                            // database.
                            message.save()
                                .subscribeOn(schedulers.io())
                                .subscribe { _, throwable ->
                                    if (throwable != null) {
                                        LogFacade.error(
                                            LogTag.getTag(),
                                            throwable
                                        )
                                    }
                                }
                        }
                    },
                    { e ->
                        LogFacade.error(LogTag.getTag(), e)
                    }
                )
        )
    }

    /**
     * Requests the server maximum for the current user; a non-null response feeds getNewMessages,
     * while null responses and errors are ignored.
     */
    override fun requestMaxUserId() {
        MaxUserMessageIdRequest(
            UserModel(
                session.resolveUser().id
            ),
            { response: MaxUserMessageIdResponse? ->
                if (response != null) {
                    getNewMessages(
                        response.id
                    )
                }
            },
            {}
        )
            .execute()
    }


    override fun onMessage(properties: BasicProperties, body: ByteArray) {
        // Types not listed here, including a null type, match no branch and are ignored.
        when (properties.type) {
            "chat.dispatchers", "dispatcherActivities" -> {
                saveActivities(
                    String(
                        body,
                        Charsets.UTF_8
                    )
                )
            }

            "message.receive", "message.readConfirm", "message.display" -> {
                // An empty body is skipped; otherwise the parsed ConfirmResponse is passed on as
                // the id list.
                if (body.isNotEmpty()) {
                    val messageIds =
                        gson.fromJson(
                            String(
                                body,
                                Charsets.UTF_8
                            ),
                            ConfirmResponse::class.java
                        )
                    updateMessageStatus(
                        messageIds,
                        properties.type
                    )
                }
            }

            "chat.message" -> {}

            "maxUserMessageId" -> {
                val bodyStr = String(
                    body,
                    Charsets.UTF_8
                )
                // Without a correlation id the body announces the server's maximum id. With one it
                // carries the server id for one locally sent message.
                if (properties.correlationId == null) {
                    handleMaxUserMessageId(bodyStr)
                } else {
                    saveServerMessage(
                        properties.correlationId,
                        bodyStr
                    )
                }
            }
        }
    }

    /**
     * Stores the raw activity payload as the value of the setting named "current_activities".
     */
    @SuppressLint("CheckResult")
    fun saveActivities(body: String) {
        val setting =
            Setting()
        setting.name = "current_activities"
        setting.value = body
        setting.save()
            .observeOn(schedulers.main())
            .subscribeOn(schedulers.io())
            .subscribe(TestObserver.create())
    }

    /**
     * Reads the "current_activities" setting and deletes the first match; no value is handed back
     * to callers.
     */
    @SuppressLint("CheckResult")
    override fun loadActivities() {
        val query = Select()
            .from(Setting::class.java)
            .where(SettingColumns.name.eq("current_activities"))

        disposables.add(
            RXSQLite.rx(query)
                .queryList()
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.main())
                .subscribe(
                    { settings ->
                        if (ObjectUtil.isCollectionNotEmpty(settings)) {
                            // Only the first row found is deleted; any further matches stay.
                            val setting =
                                settings[0] as Setting
                            setting.delete()
                                .subscribeOn(schedulers.io())
                                .subscribe(TestObserver.create())
                        }
                    },
                    { t ->
                        LogFacade.error(LogTag.getTag(), t)
                    }
                )
        )
    }

    /**
     * Clears only the guard, so the next getNewMessages call runs; subscriptions already running
     * continue.
     */
    override fun reset() {
        fetching = false
    }

    /**
     * The JVM calls this before collecting the instance, disposing every subscription still held
     * in disposables.
     */
    protected fun finalize() {
        disposables.dispose()
    }
}
