package com.fs.handover_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.data.local.room.FsRoomDatabase;
import com.fs.db.Users;
import com.fs.handover_protocol.ui.HandoverFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;

import app.di4.ComponentHolder;
import backend.Responder;
import handover2.HandoverProtocolConfigurationEntity;
import handover2.HandoverProtocolEntity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import qh.MainMenuItem;

/**
 * A protocol ticked on the handover list and cancelled from the menu (handover_update). In its own
 * class: the handover sender is made once a process, with the first app's connection, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverCancelTest {
    private static final int CANCELLED = 3;

    /** A protocol not sent yet, ticked on the list and cancelled from the menu, goes to the server cancelled by the driver. */
    @Test
    public void aTickedProtocolCancelledFromTheMenuIsSentAsCancelled() throws Exception {
        ShadowLog.stream = System.out;
        try (Responder server = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            server.bind("mobile.outgoing", "handover");
            RegisteredTerminal.useLocalBroker();
            Users driver = RegisteredTerminal.logIn("handover_protocol", "1");
            HandoverProtocolEntity open = new HandoverProtocolEntity("p-3", driver.flota_id, 3, "HP/3/2026", driver.firma_id,
                    driver.flota_user_id, 508, driver.flota_user_id, RegisteredTerminal.FLEET_VEHICLE_ID, "WX 1234", "Jan Kowal", "Anna Lis", new Date(), 0, null);
            String configuration = "{\"protocolTerminalId\":\"p-3\",\"protocolId\":3,\"protocolData\":{\"fullProtocolNumber\":\"HP/3/2026\","
                    + "\"firmId\":1,\"providerDriverId\":" + driver.flota_user_id + ",\"receiverDriverId\":508,\"vehicleId\":30}}";
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db().getTripDao().insertHandoverProtocol(open, c));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db().getTripDao().insertHandoverProtocolConfiguration(
                    new HandoverProtocolConfigurationEntity(0, "p-3", driver.flota_user_id, 508, configuration, new Date()), c));
            tickAndCancel("HP/3/2026");

            assertTrue(RegisteredTerminal.waitFor(() -> server.handoverProtocols.containsKey(3), 30_000));
            JsonObject data = server.handoverProtocols.get(3).getAsJsonObject("protocolData");
            assertEquals(CANCELLED, data.get("status").getAsInt());
            assertEquals(driver.flota_user_id, data.get("cancelledBy").getAsInt());
            assertTrue(RegisteredTerminal.waitFor(() -> status("p-3") == CANCELLED, 30_000)); // stored as cancelled once the server answers
        }
    }

    /** A ticked protocol with no configuration stored is not sent (no empty update); an error replaces the progress dialog. */
    @Test
    public void aTickedProtocolWithoutConfigurationIsNotSentAndAnErrorIsShown() throws Exception {
        ShadowLog.stream = System.out;
        try (Responder server = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            server.bind("mobile.outgoing", "handover");
            RegisteredTerminal.useLocalBroker();
            Users driver = RegisteredTerminal.logIn("handover_protocol", "1");
            HandoverProtocolEntity open = new HandoverProtocolEntity("p-4", driver.flota_id, 4, "HP/4/2026", driver.firma_id,
                    driver.flota_user_id, 508, driver.flota_user_id, RegisteredTerminal.FLEET_VEHICLE_ID, "WX 1234", "Jan Kowal", "Anna Lis", new Date(), 0, null);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db().getTripDao().insertHandoverProtocol(open, c));
            MainActivity activity = tickAndCancel("HP/4/2026");

            assertFalse("an update was sent for a protocol without configuration",
                    RegisteredTerminal.waitFor(() -> !server.received("handover_update").isEmpty(), 5_000));
            assertFalse("the progress dialog is still shown", ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> d.isShowing() && d.findViewById(R.id.progress_bar_message) != null));
            AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(error.isShowing());
            assertEquals(activity.getString(R.string.errorWhileCancelingProtocol).toUpperCase(), // the screen shows it upper-cased
                    ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        }
    }

    /** Starts the app on the handover list, ticks the protocol with that number and cancels it from the menu. */
    private static MainActivity tickAndCancel(String number) {
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.HandoverProtocol);
        HandoverFragment screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), HandoverFragment.class);
        RecyclerView rows = screen.requireView().findViewById(R.id.handoverRecyclerView);
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(rows).contains(number), 30_000)); // the list comes from the DB off the main thread
        rows.getChildAt(0).findViewById(R.id.handoverCheckBox).performClick();
        RegisteredTerminal.layOut(activity);
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cancel).isEnabled());
        shadowOf(activity).clickMenuItem(R.id.action_cancel);
        HandoverScenarioTest.confirm();
        return activity;
    }

    private static int status(String id) {
        try {
            return ((HandoverProtocolEntity) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db().getTripDao().getHandoverProtocolById(id, c))).getStatus();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static FsRoomDatabase db() {
        return ComponentHolder.instance.getAppComponent().getDatabase();
    }
}
