package com.fs.chat;

import static com.fs.RegisteredTerminal.shown;
import static com.fs.RegisteredTerminal.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.RegisteredTerminal;
import com.fs.chat.data.Message;
import com.fs.chat.data.Message_Table;
import com.fs.chat.storage.ChatDataStore;
import com.fs.chat.ui.ChatMenuFragment;
import com.fs.chat.ui.contacts.ContactsFragment;
import com.fs.chat.ui.lastMessages.LastMessagesFragment;
import com.fs.chat.ui.userChat.ChatFragment;
import com.fs.chat.ui.userChat.MessageAdapter;
import com.fs.db.DataSource;
import com.fs.db.Users;
import com.fs.navigation.base.NavigationProvider;
import com.google.android.material.tabs.TabLayout;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.AppHelper;
import qh.MainMenuItem;

/** Chat on a logged-in terminal: the chat menu's contacts, a conversation with its recent history, a reply typed and sent, a point navigated to. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    static final int DISPATCHER_ID = 21;

    @Test
    public void chatMenuOpensTheConversationWithItsRecentHistoryAndSendsAReply() {
        RegisteredTerminal.logIn();
        addDispatcher();
        ChatDataStore store = KoinJavaComponent.get(ChatDataStore.class, QualifierKt.named("chat_local_data_store"));
        store.saveMessages(Arrays.asList(message(1, DISPATCHER_ID, RegisteredTerminal.USER_ID, "Unload at dock 9", 200),
                message(2, DISPATCHER_ID, RegisteredTerminal.USER_ID, "Load at dock 4", 0),
                message(3, RegisteredTerminal.USER_ID, DISPATCHER_ID, "On my way", 0))).blockingGet();

        MainActivity activity = RegisteredTerminal.start();

        // The start logs the driver in again, which drops the message received 200 days ago; the recent ones are shown.
        assertTrue(RegisteredTerminal.waitFor(() -> new Select().from(Message.class).where(Message_Table.serverId.eq(1L)).querySingle() == null, 30_000));
        ChatFragment chat = openConversationWithDispatcher(activity);
        List<String> history = texts(chat.requireView().findViewById(R.id.chat_recycler_view));
        assertTrue(history.toString(), history.contains("Load at dock 4") && history.contains("On my way") && !history.contains("Unload at dock 9"));
        assertNull(new Select().from(Message.class).where(Message_Table.serverId.eq(1L)).querySingle());

        send(chat, "Arrived");
        Message sent = new Select().from(Message.class).where(Message_Table.message.eq("Arrived")).querySingle();
        assertEquals(DISPATCHER_ID, sent.getRecipientId());
        assertEquals(2L, sent.getRootId());
    }

    /** The chat menu's last-messages tab lists each conversation by its newest message; its row opens the conversation. */
    @Test
    public void lastMessagesTabOpensTheConversationOfItsNewestMessage() {
        RegisteredTerminal.logIn();
        addDispatcher();
        KoinJavaComponent.<ChatDataStore>get(ChatDataStore.class, QualifierKt.named("chat_local_data_store"))
                .saveMessages(Arrays.asList(message(2, DISPATCHER_ID, RegisteredTerminal.USER_ID, "Load at dock 4", 0),
                        message(3, RegisteredTerminal.USER_ID, DISPATCHER_ID, "On my way", 0))).blockingGet();
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.Chat);
        ChatMenuFragment menu = shown(activity.getSupportFragmentManager(), ChatMenuFragment.class);
        ((TabLayout) menu.requireView().findViewById(R.id.tabLayout)).getTabAt(2).view.performClick();
        RegisteredTerminal.layOut(activity);

        RecyclerView last = shown(menu.getChildFragmentManager(), LastMessagesFragment.class).requireView().findViewById(R.id.recycler_view);
        assertTrue(RegisteredTerminal.waitFor(() -> texts(last).contains("On my way"), 30_000)); // read on worker threads
        List<String> rows = texts(last);
        assertTrue(rows.toString(), rows.contains("Anna Nowak") && !rows.contains("Load at dock 4"));
        last.getChildAt(0).performClick();
        RegisteredTerminal.idle();
        ChatFragment chat = shown(activity.getSupportFragmentManager(), ChatFragment.class);
        RecyclerView history = chat.requireView().findViewById(R.id.chat_recycler_view);
        assertTrue(RegisteredTerminal.waitFor(() -> texts(history).contains("Load at dock 4"), 30_000)); // read on the DB thread
    }

    /** A message's coordinates open the point's actions, whose "navigate" drives the navigation app; the menu sends the own position. */
    @Test
    public void aMessagesPointIsNavigatedToAndTheOwnPositionIsSent() {
        Location fix = RegisteredTerminal.deviceAt(52.0, 20.0);
        RegisteredTerminal.garmin();
        RegisteredTerminal.logIn();
        addDispatcher();
        KoinJavaComponent.<ChatDataStore>get(ChatDataStore.class, QualifierKt.named("chat_local_data_store"))
                .saveMessages(Arrays.asList(message(2, DISPATCHER_ID, RegisteredTerminal.USER_ID, "Unload at 52.12345, 20.54321", 0))).blockingGet();
        MainActivity activity = RegisteredTerminal.start();
        ChatFragment chat = openConversationWithDispatcher(activity);
        RecyclerView history = chat.requireView().findViewById(R.id.chat_recycler_view);
        texts(history);

        history.getChildAt(0).findViewById(R.id.chat_message_text_view)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        RegisteredTerminal.tap(RegisteredTerminal.any(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), 0);
        assertEquals(52.12345, KoinJavaComponent.<NavigationProvider>get(NavigationProvider.class).getEtaDestinationContainer().getLatitude(), 1e-5);

        shadowOf(activity).clickMenuItem(R.id.send_gps_pos);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        assertTrue(RegisteredTerminal.waitFor(() -> new Select().from(Message.class).where(Message_Table.senderId.eq(RegisteredTerminal.USER_ID))
                .queryList().stream().anyMatch(sent -> sent.getMessage().endsWith("(52, 20)")), 30_000));
    }

    static void addDispatcher() {
        Users dispatcher = new Users();
        dispatcher.id = DISPATCHER_ID; dispatcher.flota_user_id = DISPATCHER_ID; dispatcher.imie = "Anna"; dispatcher.nazwisko = "Nowak";
        dispatcher.typ = "D"; dispatcher.flota_id = 1; dispatcher.firma_id = 1; dispatcher.active = 1;
        new DataSource<Users>(AppHelper.getContext(), Users.class).insert(dispatcher);
    }

    /** Left menu Chat, then the dispatcher's row in the contacts tab. */
    static ChatFragment openConversationWithDispatcher(MainActivity activity) {
        RegisteredTerminal.open(activity, MainMenuItem.Chat);
        ChatMenuFragment menu = shown(activity.getSupportFragmentManager(), ChatMenuFragment.class);
        ContactsFragment dispatchers = shown(menu.getChildFragmentManager(), ContactsFragment.class);
        RecyclerView contacts = dispatchers.requireView().findViewById(R.id.recycler_view);
        RegisteredTerminal.waitFor(() -> texts(contacts).contains("Anna Nowak"), 30_000); // read on worker threads
        List<String> names = texts(contacts);
        assertTrue(names.toString(), names.contains("Anna Nowak"));
        for (int i = 0; i < contacts.getChildCount(); i++) {
            View row = contacts.getChildAt(i);
            if (texts(row).contains("Anna Nowak")) row.performClick();
        }
        RegisteredTerminal.idle();
        ChatFragment chat = shown(activity.getSupportFragmentManager(), ChatFragment.class);
        // The history is read on the DB thread and handed to the main looper.
        RegisteredTerminal.waitFor(() -> !((MessageAdapter) ((RecyclerView) chat.requireView().findViewById(R.id.chat_recycler_view)).getAdapter()).getMessages().isEmpty(), 30_000);
        return chat;
    }

    static void send(ChatFragment chat, String text) {
        ((TextView) chat.requireView().findViewById(R.id.edit_message)).setText(text);
        chat.requireView().findViewById(R.id.image_send_message).performClick();
        // Stored on a worker thread before it is sent.
        RegisteredTerminal.waitFor(() -> new Select().from(Message.class).where(Message_Table.message.eq(text)).querySingle() != null, 30_000);
    }

    private static Message message(long serverId, int from, int to, String text, int daysAgo) {
        Message message = new Message();
        message.setServerId(serverId);
        message.setSenderId(from);
        message.setRecipientId(to);
        message.setMessage(text);
        Date sent = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo) - 60_000 * (10 - serverId));
        message.setSendDate(sent);
        message.setReciveDate(sent);
        message.setFleetVehicleId(RegisteredTerminal.FLEET_VEHICLE_ID);
        message.setAddedFromUserId(RegisteredTerminal.USER_ID);
        return message;
    }
}
