package com.fs.chat;

import static com.fs.RegisteredTerminal.texts;
import static com.fs.chat.ChatTest.DISPATCHER_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.chat.data.Message;
import com.fs.chat.data.Message_Table;
import com.fs.chat.ui.userChat.ChatFragment;
import com.fs.chat.ui.userChat.MessageAdapter;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.ChatServer;
import backend.Responder;
import messaging.ChatMessageItem;

/**
 * The confirmation of a message that asks for one, tapped in the conversation (the screen's deleteMessages: the tapped
 * group's read confirmation), stored and heard by the server (the broker on this machine, vhost mobile-chat).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsTest {
    private static final String HOST = "127.0.0.1", USER = "terminal", PASSWORD = "terminal-pass";

    @Test
    public void aMessageThatAsksForConfirmationIsConfirmedInTheConversation() throws Exception {
        try (Responder link = new Responder(HOST, 5672, USER, PASSWORD); ChatServer server = new ChatServer(HOST, 5672, USER, PASSWORD)) {
            long now = System.currentTimeMillis();
            server.add(DISPATCHER_ID, RegisteredTerminal.USER_ID, "Load at dock 4", now - 60_000);
            server.add(DISPATCHER_ID, RegisteredTerminal.USER_ID, "Confirm the seal number", now - 30_000);
            server.messages.get(1).addProperty("isConfirmationNeeded", 1);
            RegisteredTerminal.useLocalBroker();
            RegisteredTerminal.logIn();
            ChatTest.addDispatcher();
            MainActivity activity = RegisteredTerminal.start();
            assertTrue(RegisteredTerminal.waitFor(() -> new Select().from(Message.class).queryList().size() == 2, 60_000));

            ChatFragment chat = ChatTest.openConversationWithDispatcher(activity);
            RecyclerView history = chat.requireView().findViewById(R.id.chat_recycler_view);
            texts(history);
            for (int i = 0; i < history.getChildCount(); i++) {
                View row = history.getChildAt(i);
                if (texts(row).contains("Confirm the seal number")) row.findViewById(R.id.confirm_image_view).performClick();
            }
            assertTrue(RegisteredTerminal.waitFor(() -> server.confirmed.getOrDefault("message.readConfirm", List.of()).equals(List.of(2L))
                    && new Select().from(Message.class).where(Message_Table.serverId.eq(2L)).querySingle().getReadConfirmationDate() != null, 30_000));
            MessageAdapter shown = (MessageAdapter) history.getAdapter();
            RegisteredTerminal.waitFor(() -> shown.getMessages().get(0).getState() == ChatMessageItem.MessageState.CONFIRMED, 30_000);
            ChatMessageItem confirmed = shown.getMessages().get(0);
            assertEquals("Confirm the seal number", confirmed.getMessage());
            assertEquals(ChatMessageItem.MessageState.CONFIRMED, confirmed.getState());
        }
    }
}
