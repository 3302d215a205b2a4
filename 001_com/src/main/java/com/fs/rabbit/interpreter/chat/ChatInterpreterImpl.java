/*
 * Reacts to chat RabbitMQ messages by their type property and keeps the local Message and
 * LocalSettings tables in step with the server. A max-user-id push without a correlation id starts
 * a download check, while one with a correlation id attaches a server id to a message this client
 * sent. Activity payloads are stored as raw JSON, and confirmation payloads stamp read, receive or
 * display times. Downloads run from getNewMessages through getMessagesFromServer under the
 * mInDownloadMessage guard. After receipts are confirmed, checkForNewMessages asks the server
 * again, and this repeats until no newer id is reported.
 */
package com.fs.rabbit.interpreter.chat;

import com.fs.chat.data.Message;
import com.fs.chat.data.Message_Table;
import com.fs.chat.rabbit.request.GetMaxUserMessageIdRabbitRequest;
import com.fs.chat.rabbit.response.ConfirmResponse;
import com.fs.chat.rabbit.response.MaxUserMessageIdResponse;
import com.fs.chat.storage.ChatDataStore;
import com.fs.data.local.settings.LocalSettings;
import com.fs.data.local.settings.LocalSettings_Table;
import com.fs.helpers.TimeUtil;
import com.fs.rabbit.model.MessagesModel;
import com.fs.rabbit.model.UserModel;
import com.fs.rx.ISchedulerProvider;
import deviceinfo.Session;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rabbitmq.client.AMQP;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.List;

public class ChatInterpreterImpl implements ChatInterpreter{
    private Gson mGson;
    private ChatDataStore mChatRepository;
    private ISchedulerProvider mISchedulerProvider;

    /**
     * Set at the start of getNewMessages(int) and cleared when that chain ends with or without a
     * download, or by resetInDownloadState.
     */
    private boolean mInDownloadMessage = false;
    private Session mSession;
    /**
     * Holds the read and download subscriptions so finalize can dispose them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private static final String TAG = ChatInterpreterImpl.class.getSimpleName();
    public ChatInterpreterImpl(Gson gson, ChatDataStore chatRepository, ISchedulerProvider schedulerProvider
            , Session session) {
        mGson = gson;
        mChatRepository = chatRepository;
        mISchedulerProvider = schedulerProvider;
        mSession = session;
    }

    @Override
    public void onMessage(AMQP.BasicProperties properties, byte[] body) {
        // Dispatch uses the AMQP type property, so a null type throws NullPointerException in this
        // String switch; CHAT_MESSAGE is accepted and ignored.
        switch (properties.getType()) {
            case ChatInterpreter.MAX_USER_ID:
                // No correlation id means a server push of the user's max message id; with one,
                // the body answers a message this client sent.
                if (properties.getCorrelationId() == null) {
                    getNewMessages(new String(body));
                } else {
                    updateSentMessage(properties.getCorrelationId(), new String(body));
                }
                break;
            case ChatInterpreter.CHAT_MESSAGE:
                break;
            case ChatInterpreter.CHAT_DISPATCHERS:
            case ChatInterpreter.CHAT_ACTIVITIES:
                saveActivities(new String(body));
                break;
            case ChatInterpreter.CHAT_READ_CONFIRM:
            case ChatInterpreter.CHAT_MSG_RECEIVE:
            case ChatInterpreter.CHAT_MSG_DISPLAY:
                // Empty bodies are skipped; the parsed ConfirmResponse is passed where an
                // ArrayList<Long> of server ids is expected.
                if (body != null && body.length != 0) {
                    ConfirmResponse response = mGson.fromJson(new String(body), ConfirmResponse.class);
                    updateConfirmMessage(response, properties.getType());
                }
        }
    }

    /**
     * Sets one column to the current time on every Message whose serverId is in ids:
     * readConfirmationDate for read confirm, reciveDate for receive, readDate for display; null or
     * empty ids do nothing.
     */
    private void updateConfirmMessage(ArrayList<Long> ids, String type) {
        if (ids != null && !ids.isEmpty()) {
            SQLOperator setField = null;
            switch (type) {
                case CHAT_READ_CONFIRM:
                    setField = Message_Table.readConfirmationDate.eq(TimeUtil.getCurrentTime());
                    break;
                case CHAT_MSG_RECEIVE:
                    setField = Message_Table.reciveDate.eq(TimeUtil.getCurrentTime());
                    break;
                case CHAT_MSG_DISPLAY:
                    setField = Message_Table.readDate.eq(TimeUtil.getCurrentTime());
                    break;
            }

            // A single UPDATE with an IN clause runs on the sqliteSave scheduler, and its result
            // is not observed.
            RXSQLite.rx(new Update<>(Message.class).set(setField)
                    .where(Message_Table.serverId.in(ids))).query()
                    .subscribeOn(mISchedulerProvider.sqliteSave())
                    .subscribe(TestObserver.create());
        }
    }

    /**
     * Server responded back with new record id wich we must update on local message record.
     * In order to get locally stored message id, we must extract number
     *
     * @param correlationId
     * @param body
     */
    private void updateSentMessage(String correlationId, String body) {
        if (body != null && !body.isEmpty()) {
            // The local id is the second dot-separated part, e.g. "req.17" or "req.17.x" gives 17;
            // "req" alone or "req.abc" returns without changes.
            String arrayString[] = correlationId.split("\\.");
            if (arrayString.length < 2) {
                return;
            }

            long messageId;
            try {
                // Extract locale record id from correlation id
                messageId = Long.parseLong(arrayString[1]);
            } catch (NumberFormatException nfe) {
                return;
            }

            MaxUserMessageIdResponse response = null;
            try {
                // Server response with last server received record id
                response = mGson.fromJson(body, MaxUserMessageIdResponse.class);
            } catch (JsonSyntaxException exception) {
                // Malformed JSON is printed and leaves response null, so no record is touched.
                exception.printStackTrace();
            }

            if (response != null) {
                // Record on server is inserted. We must update records with response
                // id in order to we find out if sending was successful
                final long serverId = response.getId();
                // Reads the local message on sqliteRead, then saves it with the server id on
                // sqliteSave; only errors from the save are logged.
                mCompositeDisposable.add(RXSQLite.rx(
                        new Select()
                                .from(Message.class)
                                .where(Message_Table.messageId.eq(messageId)))
                        .querySingle()
                        .subscribeOn(mISchedulerProvider.sqliteRead())
                        .subscribe(message -> {
                            // Set from server id
                            message.setServerId(serverId);
                            // Sending is succesful, so we set fromServer column to false
                            message.setFromServer(0);
                            // Setting fromServer to 0 also keeps this message out of the
                            // max-serverId query in getNewMessages(int), which matches only
                            // fromServer = 1.
                            message.save()
                                    .subscribeOn(mISchedulerProvider.sqliteSave())
                                    .subscribe((aBoolean, throwable) -> {
                                        if (throwable != null) {
                                            LogFacade.e(TAG, throwable);
                                        }
                                    });
                        }));
            }
        }
    }

    /**
     * Save given string into {@link LocalSettings} object
     *
     * @param body json string
     */
    @Override
    public void saveActivities(String body) {
        LocalSettings activitiesSettings = new LocalSettings();
        // The body is stored unparsed under the name current_activities, the same name
        // clearActivities queries.
        activitiesSettings.setName("current_activities");
        activitiesSettings.setValue(body);
        // The save runs on sqliteSave, and its result is delivered on the UI scheduler.
        activitiesSettings.save()
                .observeOn(mISchedulerProvider.ui())
                .subscribeOn(mISchedulerProvider.sqliteSave())
                .subscribe(TestObserver.<Boolean>create());
    }

    @Override
    public void checkForNewMessages() {
        // Needs a current user in the session; a non-null reply feeds getNewMessages(int), and
        // errors are ignored.
        new GetMaxUserMessageIdRabbitRequest(
                new UserModel(mSession.getCurrentUser().id),
                response -> {
                    if (response != null) {
                        getNewMessages(response.getId());
                    }
                }, error -> {
        }).execute();
    }

    @Override
    public void clearActivities() {
        // Reads every current_activities row but deletes only the first; the read runs on
        // sqliteRead, the result is handled on the UI scheduler, and the delete is sent to
        // sqliteSave.
        mCompositeDisposable.add(RXSQLite.rx(new Select().from(LocalSettings.class).where(LocalSettings_Table.name.eq("current_activities"))).queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead())
                .observeOn(mISchedulerProvider.ui())
                .subscribe((settings, throwable) -> {
                    if (Utils.INSTANCE.isNotEmpty(settings)) {
                        settings.get(0).delete()
                                .subscribeOn(mISchedulerProvider.sqliteSave())
                                .subscribe(TestObserver.<Boolean>create());
                    }
                }));
    }

    @Override
    public void resetInDownloadState() {
        // Only releases the guard; subscriptions already running are not disposed.
        mInDownloadMessage = false;
    }

    /**
     * Server sends last message id via rabbitmq, we must utilize this to check messages that
     * should be sent to this client. If last max user id differs, new messages are downloaded
     * and their receiving is confirmed.
     * If last client user id is same as server max user id, do nothing.
     *
     * @param body
     */
    private void getNewMessages(String body) {
        if (body != null && !body.isEmpty()) {
            MaxUserMessageIdResponse maxUserMessageIdResponse = null;
            try {
                // Invalid JSON is logged and ignored; a parsed response is handed to the int
                // overload.
                maxUserMessageIdResponse = mGson.fromJson(body, MaxUserMessageIdResponse.class);
            } catch (JsonSyntaxException exception) {
                LogFacade.e(TAG, exception);
            }

            if (maxUserMessageIdResponse != null) {
                getNewMessages(maxUserMessageIdResponse.getId());
            }
        }
    }

    /**
     * Checks if new messages are send from server or not. We need to always be up2date with messages
     * send to us, so we don't miss important information.
     * If there are new messages, they are downloaded from server.
     * Only one download can run at a time, so {@link #mInDownloadMessage} is checked first.
     *
     * @param id last message id form server
     */
    private void getNewMessages(final int id) throws RuntimeException {
        // While another check or download runs, new ids are dropped rather than queued.
        if (mInDownloadMessage) {
            return;
        }

        mInDownloadMessage = true;
        LogFacade.d(TAG, "getNewMessages: id: " + id);

        // A logged-out session releases the guard and fetches nothing.
        if (!mSession.isLoggedIn()) {
            mInDownloadMessage = false;
            return;
        }

        final int currentUserId = mSession.getCurrentUser().id;
        // Descending order with limit 1 yields the highest serverId among messages that came from
        // the server for this user, where added_from_user_id matches and the user is either sender
        // or recipient.
        mCompositeDisposable.add(RXSQLite.rx(
                new Select(Message_Table.serverId).from(Message.class)
                        .where(Message_Table.fromServer.eq(1),
                                Message_Table.added_from_user_id.eq(mSession.getCurrentUser().id))
                        .and(OperatorGroup.clause(Message_Table.senderId.eq(currentUserId))
                                .or(Message_Table.recipientId.eq(currentUserId)))
                        .orderBy(Message_Table.serverId,false).limit(1)
        ).queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead())
                .subscribe(message -> {
                    int lastId  = 0;
                    if (message != null && message.size() > 0) {
                        // serverId is a long, narrowed to int to compare with id.
                        lastId = (int) message.get(0).getServerId();
                    }

                    // Example: server id 120 and local max 115 download from 115; a local max of
                    // 120 or an id of 0 just releases the guard. With no local rows lastId stays
                    // 0, so any positive id downloads from 0.
                    if (id > 0 && lastId < id) {
                        getMessagesFromServer(lastId);
                    } else {
                        // In case if we don't need to download any messages, than we should set
                        // value back to false
                        mInDownloadMessage = false;
                    }

                }, throwable -> {
                    // When the local query fails, any nonzero id downloads from 0, whereas the
                    // success path needs id > 0.
                    if (id != 0) {
                        getMessagesFromServer(0);
                    } else {
                        mInDownloadMessage = false;
                    }
                    LogFacade.e(TAG, throwable);
                }));
    }

    private void getMessagesFromServer(int lastId) {
        // Fetches messages newer than lastId through the chat store and collects their server ids
        // for the receipt.
        mCompositeDisposable.add(mChatRepository.getMessageFromServer(new MessagesModel(lastId))
                .subscribe(messages -> {
                    List<Long> ids = new ArrayList<>();
                    for (Message item : messages) {
                        ids.add(item.getServerId());
                    }

                    // The guard is cleared before the receipt call, so the checkForNewMessages
                    // that follows can start a new round.
                    mInDownloadMessage = false;

                    // Only non-empty batches are confirmed, and each confirmation triggers another
                    // max-id request until the local max catches up.
                    if (ids.size() > 0) {
                        mCompositeDisposable.add(mChatRepository.sendReceiveMessages(ids)
                                .subscribe(messages1 -> checkForNewMessages()));
                    }
                }, throwable -> {
                    mInDownloadMessage = false;
                    LogFacade.e(TAG, throwable);
                }));
    }

    @Override
    protected void finalize() throws Throwable {
        // Disposes every subscription still held when the object is finalized.
        mCompositeDisposable.dispose();
        super.finalize();
    }
}
