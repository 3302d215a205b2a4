/*
 * Runs the two database reads behind the recent-conversations screen as RxJava Singles subscribed
 * on the io scheduler. One reads the stored active user ids; the other reads the newest message of
 * each conversation. Both convert their rows inside map, which runs on the thread that emits the
 * query result. That includes the user lookup each LastMessageItem makes.
 */
package com.fs.chat.ui.lastMessages;

import com.fs.chat.data.ActivitiesModel;
import com.fs.chat.data.Message;
import com.google.gson.Gson;

import com.fs.rx.ISchedulerProvider;

import com.raizlabs.android.dbflow.sql.language.Select;

import com.raizlabs.android.dbflow.rx2.language.RXSQLite;

import com.raizlabs.android.dbflow.sql.queriable.StringQuery;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import com.fs.data.local.settings.LocalSettings;
import com.fs.data.local.settings.LocalSettings_Table;

class LastMessagesDataSource {
    private ISchedulerProvider schedulers;
    LastMessagesDataSource(ISchedulerProvider schedulers) {
        this.schedulers = schedulers;
    }

    /**
     * Reads the settings row named current_activities and parses its JSON value as an
     * ActivitiesModel; with no such row it emits an empty list.
     */
    Single<List<Integer>> getCurrentActivities() {
        return RXSQLite.rx(new Select().from(LocalSettings.class).where(LocalSettings_Table.name.eq("current_activities")))
            .queryList()
            .subscribeOn(schedulers.io())
            .map((item) -> {
                if (item.size() > 0)
                    return new Gson().fromJson(item.get(0).getValue(), ActivitiesModel.class);
                return new ArrayList<>();
            });
    }
    // newest message of every conversation the user takes part in
    Single<List<LastMessageItem>> getLastMessages(final int ownUserId) {
        // The subquery orders each pair as larger id then smaller, so 5→3 and 3→5 both fall into
        // pair (5,3) with one max sendDate. The join keeps messages between that pair, in either
        // direction, sent at that time. WHERE limits these to messages involving ownUserId and
        // stored under that user's added_from_user_id, and the result is sorted newest first.
        String rawQuery = "SELECT * FROM Message " +
                "INNER JOIN (SELECT DISTINCT " +
                "CASE WHEN M .senderId > M .recipientId THEN M .senderId ELSE M .recipientId END AS m_senderId, " +
                "CASE WHEN M .senderId > M .recipientId THEN M .recipientId ELSE M .senderId END AS m_recipientId, " +
                "MAX (M .sendDate) AS max_sendDate " +
                "FROM Message AS M " +
                "GROUP BY m_senderId, m_recipientId) AS messagesunique " +
                "ON (messagesunique.m_senderId = Message.senderId OR messagesunique.m_senderId = Message.recipientId) AND " +
                "(messagesunique.m_recipientId = Message.recipientId OR messagesunique.m_recipientId = Message.senderId) AND " +
                "messagesunique.max_sendDate = Message.sendDate " +
                "WHERE (Message.senderId = " + ownUserId + " OR Message.recipientId = " + ownUserId + ")" +
                " AND Message.added_from_user_id = " + ownUserId +
                " GROUP BY Message.senderId, Message.recipientId ORDER BY Message.sendDate DESC";

        return RXSQLite.rx(new StringQuery<>(Message.class, rawQuery))
            .queryList()
            .subscribeOn(schedulers.io())
            .map((item) -> {
                // Each row becomes a LastMessageItem, which runs its own user lookup while this
                // map executes.
                final List<LastMessageItem> lastMessages = new ArrayList<>();
                for (Message item2 : item)
                    lastMessages.add(new LastMessageItem(item2, ownUserId));
                return lastMessages;
            });
    }
}
