package com.fs.chat;

import static com.fs.RegisteredTerminal.texts;
import static com.fs.chat.ChatTest.DISPATCHER_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.chat.data.Message;
import com.fs.chat.ui.userChat.ChatFragment;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.ChatServer;
import backend.Responder;
import qh.MainMenuItem;

/**
 * The chat's message sync over RabbitMQ, and "mark all read" from the chat menu, which the server hears (the broker on this machine, see .ci/run; vhost mobile-chat), in a class of
 * its own: the link is set up once in a JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSyncTest {
    private static final String HOST = "127.0.0.1", USER = "terminal", PASSWORD = "terminal-pass";
    private static final int PORT = 5672;

    @Test
    public void messagesComeOverRabbitMqInPacketsAreConfirmedMarkedReadAndASentMessageReachesTheServer() throws Exception {
        try (Responder link = new Responder(HOST, PORT, USER, PASSWORD); ChatServer server = new ChatServer(HOST, PORT, USER, PASSWORD)) {
            long now = System.currentTimeMillis();
            server.add(DISPATCHER_ID, RegisteredTerminal.USER_ID, "Load at dock 4", now - 120_000);
            server.add(RegisteredTerminal.USER_ID, DISPATCHER_ID, "On my way", now - 60_000);
            server.add(DISPATCHER_ID, RegisteredTerminal.USER_ID, "Gate 2, please", now - 30_000);
            server.add(DISPATCHER_ID, 99, "For another driver", now);
            RegisteredTerminal.useLocalBroker();
            RegisteredTerminal.logIn();
            ChatTest.addDispatcher();

            MainActivity activity = RegisteredTerminal.start();

            assertTrue(RegisteredTerminal.waitFor(() -> new Select().from(Message.class).queryList().size() == 3, 60_000));
            assertTrue(RegisteredTerminal.waitFor(() -> server.confirmed.getOrDefault("message.receive", List.of()).containsAll(List.of(1L, 2L, 3L)), 30_000));
            RegisteredTerminal.open(activity, MainMenuItem.Chat);
            shadowOf(activity).clickMenuItem(R.id.chat_menu_mark_read);
            RegisteredTerminal.idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(RegisteredTerminal.waitFor(() -> server.confirmed.getOrDefault("message.display", List.of()).containsAll(List.of(1L, 3L)), 30_000));

            ChatFragment chat = ChatTest.openConversationWithDispatcher(activity);
            assertTrue(texts(chat.requireView().findViewById(R.id.chat_recycler_view)).contains("Gate 2, please"));

            ChatTest.send(chat, "Arrived");
            assertTrue(RegisteredTerminal.waitFor(() -> server.messages.size() == 5, 30_000));
            JsonObject sent = server.messages.get(4);
            assertEquals("Arrived", sent.get("message").getAsString());
            assertEquals(RegisteredTerminal.USER_ID, sent.get("senderId").getAsInt());
            assertEquals(DISPATCHER_ID, sent.get("recipientId").getAsInt());
        }
    }
}
