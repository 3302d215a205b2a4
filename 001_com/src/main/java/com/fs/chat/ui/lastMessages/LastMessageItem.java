/*
 * Builds one row of the recent-conversations list from a message and the viewing user's id. It
 * works out the other party, then looks that user up by id to get a display name and a fleet id.
 */
package com.fs.chat.ui.lastMessages;

import com.fs.chat.data.Message;
import com.fs.db.TableUsers;
import com.fs.db.Users;
import com.fs.db.DataSource;

import java.util.Date;

public class LastMessageItem {
    final String text;
    final Date sendDate;
    final String userName;
    final int otherUserId;
    int fleetUserId = 0;
    boolean important = false;
    boolean unread = false;

    LastMessageItem(Message message, int usrId) {
        this.text = message.getMessage();
        this.sendDate = message.getSendDate();
        important = message.isImportant();
        // The other party is whichever side is not usrId: usrId 7, sender 7 and recipient 12 gives
        // 12.
        this.otherUserId = message.getSenderId() == usrId ? message.getRecipientId() : message.getSenderId();
        TableUsers user = new DataSource<Users>(Users.class).getById(otherUserId);
        if (user != null) {
            this.userName = user.imie + " " + user.nazwisko;
            this.fleetUserId = user.flota_user_id;
            // Unread only when the other side sent it and no read date is set; if no user is
            // found, unread stays false and fleetUserId stays 0.
            unread = message.getSenderId() != usrId && message.getReadDate() == null;
        } else {
            this.userName = "Unknown user";
        }
    }
}
