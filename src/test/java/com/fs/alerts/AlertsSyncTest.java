package com.fs.alerts;

import static com.fs.RegisteredTerminal.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.alerts.data.local.Alert;
import com.fs.alerts.data.local.AlertAdapter;
import com.fs.alerts.ui.dialog.AlertDialogFragment;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Notifications;
import backend.Responder;

/**
 * The alerts' sync with the server over RabbitMQ (the broker on this machine, see .ci/run; vhost fs), in a class of
 * its own: the link is set up once in a JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsSyncTest {
    private static final String HOST = "127.0.0.1", USER = "terminal", PASSWORD = "terminal-pass";
    private static final int PORT = 5672;

    @Test
    public void alertsComeOverRabbitMqInPacketsUpToTheServersMaxIdAndTheConfirmationGoesBack() throws Exception {
        try (Responder link = new Responder(HOST, PORT, USER, PASSWORD); Notifications server = new Notifications(HOST, PORT, USER, PASSWORD)) {
            long now = System.currentTimeMillis();
            server.add(RegisteredTerminal.FLEET_VEHICLE_ID, 41, "Low fuel", 1, now);
            server.add(RegisteredTerminal.FLEET_VEHICLE_ID, 42, "Engine overheating", 3, now);
            server.add(RegisteredTerminal.FLEET_VEHICLE_ID, 43, "Door open", 2, now);
            server.add(99, 44, "Another truck's", 3, now);
            RegisteredTerminal.useLocalBroker();
            RegisteredTerminal.logIn("show_alerts", "1", "hide_chat", "1");

            MainActivity activity = RegisteredTerminal.start();

            // The popup follows the stored alerts asynchronously (content observer, read thread, main looper).
            assertTrue(RegisteredTerminal.waitFor(() -> new Select().from(Alert.class).queryList().size() == 3
                    && activity.getSupportFragmentManager().findFragmentByTag("alerts_dialog") != null, 30_000));
            assertNull(new Select().from(Alert.class).where(AlertAdapter.idProperty.eq(44L)).querySingle());
            AlertDialogFragment shown = shown(activity.getSupportFragmentManager(), AlertDialogFragment.class);
            long id = shown.getAlert().getId();
            shown.requireView().findViewById(R.id.close_button).performClick();
            assertTrue(RegisteredTerminal.waitFor(() -> !server.confirmed.isEmpty(), 30_000));
            assertEquals(id, server.confirmed.get(0).get("notificationId").getAsLong());
            assertEquals(RegisteredTerminal.USER_ID, server.confirmed.get(0).get("userId").getAsInt());
        }
    }
}
