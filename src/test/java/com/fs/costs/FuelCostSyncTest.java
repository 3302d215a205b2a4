package com.fs.costs;

import static com.fs.RegisteredTerminal.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.DataSource;
import com.fs.db.Fuel_cards;
import com.fs.db.Fuel_types;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Responder;
import qh.MainMenuItem;

/**
 * Menu Costs with the broker on this machine (vhost fs): the fuel form shows the odometer the server reports and its
 * default fuel type and card, and the cost goes to the server (type cost/fuel, routing key costs). Its own class: the
 * link is set up once in a JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelCostSyncTest {

    @Test
    public void theFuelFormTakesTheServersOdometerAndTheCostReachesTheServer() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            backend.bind("mobile.outgoing", "costs");
            backend.on("odometer", r -> {
                Map<String, Object> data = new HashMap<>();
                data.put("vehicle_id", r.body.get("vehicle_id").getAsLong());
                data.put("odometer", 120500L);
                Map<String, Object> answer = new HashMap<>();
                answer.put("data", data);
                return answer;
            });
            backend.on("cost/fuel", r -> new HashMap<>());
            RegisteredTerminal.useLocalBroker();
            RegisteredTerminal.logIn("show_costs", "1", "hide_chat", "1",
                    "default_flota_fuel_type_id", "3", "default_flota_fuel_card_id", "4");
            Fuel_types diesel = new Fuel_types();
            diesel.flota_id = 1; diesel.firma_id = 1; diesel.name = "Diesel"; diesel.flota_fuel_type_id = 3;
            new DataSource<Fuel_types>(RuntimeEnvironment.getApplication(), Fuel_types.class).insert(diesel);
            Fuel_cards card = new Fuel_cards();
            card.flota_id = 1; card.firma_id = 1; card.card_name = "Fleet card"; card.flota_fuel_card_id = 4;
            new DataSource<Fuel_cards>(RuntimeEnvironment.getApplication(), Fuel_cards.class).insert(card);
            MainActivity activity = RegisteredTerminal.start();
            assertTrue("broker not connected", RegisteredTerminal.waitFor(() -> FS.get().isRabbitConnected(), 60_000));

            RegisteredTerminal.open(activity, MainMenuItem.Costs);
            RecyclerView types = RegisteredTerminal.shown(activity).requireView().findViewById(R.id.recycler_view);
            // The rows come from a worker thread; Robolectric draws no frames, texts lays the list out.
            assertTrue(RegisteredTerminal.waitFor(() -> !texts(types).isEmpty() && types.findViewHolderForAdapterPosition(0) != null, 30_000));
            types.findViewHolderForAdapterPosition(0).itemView.performClick();
            RegisteredTerminal.idle();
            View form = RegisteredTerminal.shown(activity).requireView();
            EditText odometer = form.findViewById(R.id.editTxtOdometer);
            TextView fuel = form.findViewById(R.id.btnSelectFuel), fuelCard = form.findViewById(R.id.btnFuelCard);
            // The odometer is asked of the server, the defaults read from the DB, on worker threads.
            assertTrue(RegisteredTerminal.waitFor(() -> "120500".contentEquals(odometer.getText())
                    && "Diesel".contentEquals(fuel.getText()) && "Fleet card".contentEquals(fuelCard.getText()), 30_000));

            ((EditText) form.findViewById(R.id.editTxtCountOfFuel)).setText("40.5");
            form.findViewById(R.id.radioBtnToFullYes).performClick();
            form.findViewById(R.id.btnSend).performClick();
            assertTrue(RegisteredTerminal.waitFor(() -> !backend.received("cost/fuel").isEmpty(), 30_000));
            JsonObject sent = backend.received("cost/fuel").get(0).body;
            assertEquals(120500, sent.get("odometer").getAsInt());
            assertEquals(40.5, sent.get("fuel_qty").getAsDouble(), 1e-9);
            assertEquals(3, sent.get("fuel_type").getAsInt());
            assertEquals(4, sent.get("fuel_card_id").getAsInt());
            assertTrue(sent.get("refuel_full").getAsBoolean());
            assertEquals(RegisteredTerminal.FLEET_VEHICLE_ID, sent.get("vehicle_id").getAsInt());
            assertEquals(RegisteredTerminal.FLEET_VEHICLE_ID, backend.received("odometer").get(0).body.get("vehicle_id").getAsInt());
        }
    }
}
