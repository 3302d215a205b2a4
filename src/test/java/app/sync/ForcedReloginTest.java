package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.DataSource;
import com.fs.db.Vehicles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.sync.message.InitMessage;
import app.util.AppHelper;
import app.util.AppSettings;
import backend.LineServer;

/**
 * The line server tells a logged-in terminal (INIT with vehicle 3) that it is assigned another vehicle of the fleet
 * (FORCE_RELOGGING with vehicle 4): the driver confirms the program's dialog and the terminal logs in with that vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedReloginTest {
    private LineServer server;

    @Before
    public void startServer() throws Exception {
        AppSettings.busy = false;
        AppSettings.ready = false;
        InitMessage.setRefreshRequired(false); // set by a refused login (UNKNOWN_USER, UNKNOWN_VEHICLE) of an earlier test
        server = new LineServer(0);
        RegisteredTerminal.trust(server.certificateStore(), LineServer.STORE_PASSWORD);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void forcedReloginLogsTheDriverIntoTheAssignedVehicle() throws Exception {
        server.terminal("T-1", 4);
        SyncClientTest.keepDriver(server, "Jan");
        server.put("vehicles", "id", "3", "registration_number", "WX 1234", "flota_id", "1", "firma_id", "1", "active", "1");
        server.put("vehicles", "id", "4", "registration_number", "WX 5678", "flota_id", "1", "firma_id", "1", "active", "1");
        // The fleet's other vehicle, which the terminal knows from an earlier sync.
        Vehicles assigned = new Vehicles();
        assigned.id = 4; assigned.registration_number = "WX 5678"; assigned.flota_id = 1; assigned.firma_id = 1; assigned.active = 1;
        new DataSource<Vehicles>(AppHelper.getContext(), Vehicles.class).insert(assigned);
        MainActivity activity = SyncClientTest.start(server);

        assertTrue(server.received().toString(), RegisteredTerminal.waitFor(() -> AppSettings.ready, 80_000));
        assertEquals(activity.getString(R.string.wykryto_zalogowanie) + " WX 5678. ", SyncClientTest.waitForDialog());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(server.received().toString(), RegisteredTerminal.waitFor(() -> FS.get().getClient().isConnected(), 60_000));
        assertEquals(4, FS.get().getSession().getVehicleId());
        assertTrue(server.received().toString(), server.received().stream().anyMatch(l -> l.contains(";INIT;") && l.contains(";V;4;") && l.contains(";VER;6.902")));
    }
}
