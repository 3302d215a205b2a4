package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.DataSource;
import com.fs.db.Fuel_cards;
import com.fs.db.Users;
import com.fs.db.Vehicles;
import com.fs.fragments.FirstLaunchFragment;
import com.fs.fragments.LoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import apk.ApkDownloader;
import app.sync.message.InitMessage;
import app.util.AppHelper;
import app.util.AppSettings;
import backend.LineServer;

/**
 * The TCP sync client as the program starts it for a registered terminal with a logged-in driver: it logs in with
 * INIT at the line server on this machine, applies the rows the server keeps and pushes, acknowledges each frame,
 * and handles the server's refusals with the app's own handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncClientTest {
    private LineServer server;

    @Before
    public void startServer() throws Exception {
        ShadowLog.stream = System.out;
        // A new process starts with the launcher's static flags at their defaults (the test JVM keeps them).
        AppSettings.busy = false;
        AppSettings.ready = false;
        InitMessage.setRefreshRequired(false); // set by a refused login (UNKNOWN_USER, UNKNOWN_VEHICLE) of an earlier test
        server = new LineServer(0);
        // Trust the stand-in's own certificate (the app's bundled trust store is a placeholder).
        RegisteredTerminal.trust(server.certificateStore(), LineServer.STORE_PASSWORD);
        // The terminal's own synchronization account, which the client logs in with while no driver is.
        server.put("users", "id", "5", "imie", "Synchronization", "login", "synchronization",
                "haslo", AppHelper.hashWithSalt("synchronization"), "flota_id", "1", "firma_id", "1", "active", "1");
        server.put("vehicles", "id", "3", "registration_number", "WX 1234", "flota_id", "1", "firma_id", "1", "active", "1");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void loggedInTerminalTakesThePushedRowsAndAcknowledgesThem() throws Exception {
        server.terminal("T-1", 0);
        keepDriver(server, "Jan");
        server.put("users", "id", "8", "imie", "Anna", "nazwisko", "Nowak", "login", "anowak", "flota_id", "1", "firma_id", "1", "active", "1");
        server.put("vehicles", "id", "4", "registration_number", "WX 5678", "flota_id", "1", "firma_id", "1", "active", "1");
        server.put("fuel_cards", "id", "5", "card_name", "Card 5", "flota_id", "1", "firma_id", "1", "flota_fuel_card_id", "50");
        MainActivity activity = start(server);

        assertTrue(server.received().toString(), RegisteredTerminal.waitFor(() -> FS.get().getClient().isConnected() && Users.getUser(8) != null, 80_000));
        assertTrue(server.received().toString(), server.awaitAcknowledged(30_000));
        assertEquals("Anna", Users.getUser(8).imie);
        assertEquals("WX 5678", Vehicles.getVehicle(4).registration_number);
        assertEquals("Card 5", new DataSource<Fuel_cards>(AppHelper.getContext(), Fuel_cards.class).getById(5).card_name);

        keepDriver(server, "Janusz");
        server.delete("vehicles", "4");
        server.ping();
        assertTrue(server.received().toString(), server.awaitAcknowledged(30_000));
        assertEquals("Janusz", Users.getUser(RegisteredTerminal.USER_ID).imie);
        assertNull(Vehicles.getVehicle(4));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unknownUserIsLoggedOut() throws Exception {
        server.terminal("T-1", 0);
        MainActivity activity = start(server);

        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.shown(activity) instanceof LoginFragment, 80_000));
        assertEquals(activity.getString(R.string.unknownUser), waitForDialog());
        assertFalse(FS.get().getSession().isLoggedIn());
    }

    @Test
    public void unknownVehicleIsLoggedOut() throws Exception {
        server.terminal("T-1", 0);
        keepDriver(server, "Jan");
        server.delete("vehicles", String.valueOf(RegisteredTerminal.VEHICLE_ID)); // the server no longer knows the terminal's vehicle
        MainActivity activity = start(server);

        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.shown(activity) instanceof LoginFragment, 80_000));
        assertEquals(activity.getString(R.string.unknownVehicle), waitForDialog());
        assertFalse(FS.get().getSession().isLoggedIn());
    }

    @Test
    public void expiredKeyTakesTheTerminalBackToFirstLaunch() throws Exception {
        keepDriver(server, "Jan");
        MainActivity activity = start(server);

        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.shown(activity) instanceof FirstLaunchFragment, 80_000));
        assertEquals(activity.getString(R.string.emptyRelationship), waitForDialog());
    }

    @Test
    public void initReportsTheNewestDownloadedApk() throws Exception {
        server.terminal("T-1", 0);
        keepDriver(server, "Jan");
        File downloads = new File(ApkDownloader.Companion.getDownloadDir());
        assertTrue(new File(downloads, "apk1.9.jpg").createNewFile());
        assertTrue(new File(downloads, "apk1.10.jpg").createNewFile());
        start(server);

        assertTrue(server.received().toString(), RegisteredTerminal.waitFor(
                () -> server.received().stream().anyMatch(line -> line.contains(";INIT;")), 80_000));
        String init = server.received().stream().filter(line -> line.contains(";INIT;")).findFirst().get();
        assertTrue(init, init.contains(";APK_VER;1.10"));
    }

    static void keepDriver(LineServer server, String name) {
        server.put("users", "id", String.valueOf(RegisteredTerminal.USER_ID), "imie", name, "nazwisko", "Kowal",
                "login", RegisteredTerminal.LOGIN, "haslo", AppHelper.hashWithSalt(RegisteredTerminal.PASSWORD),
                "flota_id", "1", "firma_id", "1", "active", "1");
    }

    /** The logged-in terminal and the launcher; then the server becomes reachable (the client keeps retrying). */
    static MainActivity start(LineServer server) {
        RegisteredTerminal.logIn();
        MainActivity activity = RegisteredTerminal.start();
        AppSettings.setSkPort(server.port());
        return activity;
    }

    /** The message of the newest dialog whose message is not the login notice, waiting for it (bounded). */
    static String waitForDialog() {
        String message = null;
        for (int i = 0; i < 40 && message == null; i++) {
            RegisteredTerminal.idle();
            Dialog d = ShadowDialog.getLatestDialog();
            TextView text = d != null && d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (text != null && !text.getText().toString().startsWith(AppHelper.getContext().getString(R.string.loggedAs))) {
                message = text.getText().toString();
            }
        }
        return message;
    }
}
