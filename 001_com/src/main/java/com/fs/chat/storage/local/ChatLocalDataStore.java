/*
 * Stores chat data in the DBFlow SQLite database and returns RxJava Singles, with the scheduler
 * provider separating SQLite reads, SQLite saves and computation. Messages are scoped to a user
 * through added_from_user_id, set on insert here and by the repository for server messages. The
 * status methods find messages by serverId and stamp the current time. saveMessages moves tunnel
 * JSON into ChatTunnelEntity rows keyed by server id; getTunnel reads those rows back, and
 * deleteOldMessages removes them together with expired messages.
 */
package com.fs.chat.storage.local;

import com.fs.chat.data.ActivitiesModel;
import com.fs.chat.data.ChatTunnel;
import com.fs.chat.data.ChatTunnelEntity;
import com.fs.chat.data.ChatTunnelEntity_Table;
import com.fs.chat.data.Message;
import com.fs.chat.data.Message_Table;
import com.fs.chat.storage.ChatDataStore;
import com.fs.data.local.settings.LocalSettings;
import com.fs.data.local.settings.LocalSettings_Table;
import com.fs.helpers.TimeUtil;
import com.fs.rabbit.model.MessagesModel;
import com.fs.rx.ISchedulerProvider;
import deviceinfo.Session;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ChatLocalDataStore implements ChatDataStore {

    /**
     * Messages received more than this number of months ago
     * are removed from the cache
     */
    private static final int MESSAGE_TIME_WINDOW_IN_MONTHS = 3;

    private ISchedulerProvider mISchedulerProvider;

    /**
     * Parses stored tunnel JSON in getTunnel.
     */
    private Gson gson;
    private Session mSession;

    public ChatLocalDataStore(
            Session session,
            ISchedulerProvider schedulerProvider,
            Gson gson) {
        mSession = session;
        mISchedulerProvider = schedulerProvider;
        this.gson = gson;
    }

    @Override
    public Single<List<Message>> getMessages(int senderId, int recipientId, int limit, int offset) {
        // Both sender and recipient must belong to {senderId, recipientId}. With 4 and 9 this
        // matches 4→9 and 9→4, and also 4→4 or 9→9.
        List<Integer> ids = Arrays.asList(senderId, recipientId);
        return RXSQLite.rx(
                SQLite.select().from(Message.class)
                        .where(Message_Table.senderId.in(ids))
                        .and(Message_Table.recipientId.in(ids))
                        .and(Message_Table.added_from_user_id.eq(mSession.getCurrentUser().id))
                        .limit(limit)
                        .offset(offset)
                        .orderBy(Message_Table.sendDate, false)
                        .orderBy(Message_Table.serverId, false)).queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead());
    }

    /**
     * Selects only rows with no read-confirmation date whose serverId is in the list. Ids that are
     * unknown or already confirmed are left out, so the list can be shorter than the input, which
     * affects the repository's merge.
     */
    public Single<List<Message>> sendReadConfirmMessages(List<Long> messageId) {
        return RXSQLite.rx(new Select()
                .from(Message.class)
                .where(Message_Table.readConfirmationDate.isNull())
                .and(Message_Table.serverId.in(messageId)))
                .queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead())
                .map(messages -> {
                    for (Message message : messages) {
                        message.setReadConfirmationDate(TimeUtil.getCurrentTime());
                    }
                    return messages;
                })
                .flatMap(this::saveMessages)
                .observeOn(mISchedulerProvider.computation());
    }

    /**
     * Same flow as sendReadConfirmMessages but on readDate. Here subscribeOn follows the flatMap,
     * yet it still places the whole chain, query included, on the read scheduler.
     */
    public Single<List<Message>> sendDisplayedMessages(List<Long> messageId) {
        return RXSQLite.rx(new Select()
                .from(Message.class)
                .where(Message_Table.readDate.isNull())
                .and(Message_Table.serverId.in(messageId)))
                .queryList()
                .map(messages -> {
                    for (Message message : messages) {
                        message.setReadDate(TimeUtil.getCurrentTime());
                    }
                    return messages;
                })
                .flatMap(this::saveMessages)
                .subscribeOn(mISchedulerProvider.sqliteRead())
                .observeOn(mISchedulerProvider.computation());
    }

    /**
     * The first query's result is ignored. updateMessagesField selects again by serverId alone,
     * then sets reciveDate on every matching row, including rows that already had a date.
     */
    public Single<List<Message>> sendReceiveMessages(List<Long> messageId) {
        return RXSQLite.rx(new Select()
                .from(Message.class)
                .where(Message_Table.reciveDate.isNull())
                .and(Message_Table.serverId.in(messageId)))
                .queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead())
                .observeOn(mISchedulerProvider.computation())
                .flatMap(messages -> updateMessagesField(
                        Message_Table.reciveDate.eq(TimeUtil.getCurrentTime()),
                        Message_Table.serverId.in(messageId)));
    }

    /**
     * Sets the owner to the current user before inserting, and returns the Long from the insert.
     */
    public Single<Long> sendMessage(Message message) {
        message.setAddedFromUserId(mSession.getCurrentUser().id);
        return message.insert()
                .subscribeOn(mISchedulerProvider.sqliteSave());
    }

    /**
     * The local side has no server to fetch from, so it always emits an empty list.
     */
    public Single<List<Message>> getMessageFromServer(MessagesModel messagesModel) {
        return Single.just(new ArrayList<>());
    }

    /**
     * Mutates the given messages. For example, a message with serverId 77 and a non-empty tunnel
     * becomes a ChatTunnelEntity (77, json), and the message keeps no tunnel but has hasTunnel set
     * to true. All tunnel rows are saved first; andThen saves the messages only if that succeeds,
     * and the same list is emitted.
     */
    @Override
    public Single<List<Message>> saveMessages(List<Message> messages) {
        return Single.just(messages)
                .flatMap(messagesList -> {
                    List<ChatTunnelEntity> tunnelEntities = new ArrayList<>();
                    for (Message message : messagesList) {
                        if (message.getTunel() != null && !message.getTunel().isEmpty()) {
                            ChatTunnelEntity chatTunnelEntity = new ChatTunnelEntity();
                            chatTunnelEntity.setMessageId(message.getServerId());
                            chatTunnelEntity.setJsonTunnel(message.getTunel());
                            tunnelEntities.add(chatTunnelEntity);
                            message.setTunel(null);
                            message.setHasTunnel(true);
                        }
                    }

                    return RXModelAdapter.from(ChatTunnelEntity.class).saveAll(tunnelEntities)
                            .andThen(RXModelAdapter.from(Message.class).saveAll(messagesList)
                                    .toSingleDefault(messages))
                            .subscribeOn(mISchedulerProvider.sqliteSave());
                })
                .subscribeOn(mISchedulerProvider.computation());


    }


    /**
     * Selects the rows matching where before the UPDATE runs, so the emitted list holds the values
     * from before the update. The affected-row count is dropped.
     */
    private Single<List<Message>> updateMessagesField(SQLOperator operator, SQLOperator where) {
        return RXSQLite.rx(new Select()
                .from(Message.class)
                .where(where))
                .queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead())
                .observeOn(mISchedulerProvider.computation())
                .flatMap(messages -> RXSQLite.rx(new Update(Message.class).set(operator).where(where))
                        .executeUpdateDelete()
                        .map(cursor -> messages)
                        .subscribeOn(mISchedulerProvider.sqliteSave())
                        .observeOn(mISchedulerProvider.computation()));
    }

    @Override
    public Single<ActivitiesModel> getActivities() {
        // Parses the value of the first "current_activities" setting as JSON. With no such row, it
        // returns a new ActivitiesModel.
        return RXSQLite.rx(new Select().from(LocalSettings.class).where(LocalSettings_Table.name.eq("current_activities")))
                .queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead())
                .observeOn(mISchedulerProvider.computation())
                .map(localSettings -> {
                    if (localSettings.size() > 0) {
                        Gson gson = new Gson();
                        return gson.fromJson(localSettings.get(0).getValue(), ActivitiesModel.class);
                    }
                    return new ActivitiesModel();
                });
    }

    @Override
    public Single<Boolean> hasNotReadMessages(final int userId) {
        // True when at least one unread message exists for the user.
        return getAllNotReadMessages(userId)
                .map(messages -> !messages.isEmpty());
    }

    @Override
    public Single<List<Message>> getAllNotReadMessages(final int userId) {
        // Unread means readDate is null. The message must be addressed to userId and also owned by
        // userId. No scheduler is set here; the repository applies the read scheduler.
        return RXSQLite.rx(SQLite.select().from(Message.class)
                .where(Message_Table.recipientId.eq(userId))
                .and(Message_Table.readDate.isNull())
                .and(Message_Table.added_from_user_id.eq(userId))
        ).queryList();
    }

    @Override
    public Single<ChatTunnel> getTunnel(long messageServerId) {
        return RXSQLite.rx(new Select()
                .from(ChatTunnelEntity.class)
                .where(ChatTunnelEntity_Table.message_id.eq(messageServerId)))
                .queryList()
                .map(chatTunnelEntities -> {
                    if (chatTunnelEntities.isEmpty()) {
                        return new ChatTunnel();
                    }
                    ChatTunnelEntity entity = chatTunnelEntities.get(0);
                    return gson.fromJson(entity.getJsonTunnel(), ChatTunnel.class);
                })
                .subscribeOn(mISchedulerProvider.sqliteRead());
    }

    @Override
    public Single<Integer> deleteOldMessages() {
        final Calendar obsoleteTime = Calendar.getInstance();

        obsoleteTime.setTime(TimeUtil.getCurrentTime());

        // The cutoff is three months before now; Calendar clamps the day, so May 31 becomes the
        // last day of February.
        obsoleteTime.add(Calendar.MONTH, -1 * MESSAGE_TIME_WINDOW_IN_MONTHS);

        // Rows with a null reciveDate fail the SQL lessThan comparison, so they are never removed.
        return RXSQLite
                .rx(SQLite.select().from(Message.class)
                        .where(Message_Table.reciveDate.lessThan(obsoleteTime.getTime())))
                .queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead())
                .map(messages -> {
                    List<Long> messageServerIds = new ArrayList<>();
                    for (Message message : messages) {
                        messageServerIds.add((long) message.getServerId());
                    }
                    return messageServerIds;
                })
                .observeOn(mISchedulerProvider.sqliteSave())
                .flatMap(messageServerIds -> RXSQLite.rx(SQLite.delete()
                        .from(Message.class)
                        .where(Message_Table.serverId.in(messageServerIds)))
                        .executeUpdateDelete()
                        .map(removedItems -> messageServerIds))
                .flatMap(messageServerIds -> RXSQLite.rx(SQLite.delete()
                        .from(ChatTunnelEntity.class)
                        .where(ChatTunnelEntity_Table.message_id.in(messageServerIds)))
                        .executeUpdateDelete()
                        .map(removedItems -> messageServerIds.size()));

    }
}
