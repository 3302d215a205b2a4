package com.fs.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.DataSource;
import com.fs.db.Vehicle_status_dict;
import com.fs.status.view.StatusFragment;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.rabbit.buffer.BufferedMessage;
import backend.Responder;
import qh.MainMenuItem;

/** Menu VehicleStatus: the driver picks a status; with no broker the request waits in the rabbit buffer. */
@RunWith(RobolectricTestRunner.class)
public class VehicleStatusTest {

    @Test
    public void chosenStatusIsSentAndKept() {
        RegisteredTerminal.logIn();
        status(11, "On the road");
        status(12, "Loading");

        View loading = loadingRow();

        loading.performClick();
        BufferedMessage sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            RegisteredTerminal.idle();
            List<BufferedMessage> rows = SQLite.select().from(BufferedMessage.class).queryList();
            if (!rows.isEmpty()) sent = rows.get(0);
        }
        assertTrue("nothing buffered", sent != null);
        assertEquals("vehicle", sent.getRoutingKey());
        assertTrue(sent.getBody(), sent.getBody().contains("12") && sent.getBody().contains(String.valueOf(RegisteredTerminal.FLEET_VEHICLE_ID)));
        assertEquals(12, FS.get().getDataStore().getIntSetting("VehicleStatusId"));
    }

    @Test
    public void statusRejectedByTheServerFallsBackToTheEarlierOne() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            backend.bind("mobile.outgoing", "vehicle");
            backend.on("vehicleStatus", r -> Map.of("code", 500, "message", "status rejected"));
            RegisteredTerminal.logInOnBroker();
            status(11, "On the road");
            status(12, "Loading");
            FS.get().getDataStore().setIntSetting("VehicleStatusId", 11);

            View loading = loadingRow();

            loading.performClick();
            assertTrue("no status request", RegisteredTerminal.waitFor(() -> !backend.received("vehicleStatus").isEmpty(), 30_000));
            assertEquals(12, backend.received("vehicleStatus").get(0).body.get("status_id").getAsInt());
            RegisteredTerminal.waitFor(() -> FS.get().getDataStore().getIntSetting("VehicleStatusId") == 11, 10_000);
            assertEquals(11, FS.get().getDataStore().getIntSetting("VehicleStatusId"));
        }
    }

    /** Starts the app, opens the status screen and returns its "Loading" row. */
    private static View loadingRow() {
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.VehicleStatus);
        View screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), StatusFragment.class).requireView();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < 50 && list.findViewHolderForAdapterPosition(1) == null; i++) RegisteredTerminal.idle();
        View loading = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Loading", ((TextView) loading.findViewById(R.id.textViewSearchVehicle)).getText().toString());
        return loading;
    }

    private static void status(int fleetStatusId, String name) {
        Vehicle_status_dict row = new Vehicle_status_dict();
        row.active = 1; row.flota_id = 1; row.firm_id = 1; row.flota_status_id = fleetStatusId; row.name = name;
        new DataSource<Vehicle_status_dict>(RuntimeEnvironment.getApplication(), Vehicle_status_dict.class).insert(row);
    }
}
