package com.fs.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import backend.Responder;

/**
 * The fuel level as the program starts it: with show_fuel_condition on, the left menu observes the fuel service,
 * which asks the server (type fuelLevel, routing key fuel) for the driver's vehicle and shows the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelLevelTest {

    @Test
    public void leftMenuShowsTheLevelTheServerReportsForTheVehicle() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            backend.bind("mobile.outgoing", "fuel");
            backend.on("fuelLevel", r -> {
                Map<String, Object> level = new HashMap<>();
                level.put("timestamp", System.currentTimeMillis());
                level.put("fuel_level", 42.37);
                level.put("vehicle_id", r.body.get("vehicle_id").getAsInt());
                Map<String, Object> answer = new HashMap<>();
                answer.put("data", level);
                return answer;
            });
            ShadowLog.stream = System.out;
            RegisteredTerminal.useLocalBroker();
            RegisteredTerminal.logIn("show_fuel_condition", "1");
            MainActivity activity = RegisteredTerminal.start();

            TextView fuel = activity.findViewById(R.id.txtViewFuelCondition);
            for (int i = 0; i < 20 && !"42.4".contentEquals(fuel.getText()); i++) RegisteredTerminal.idle();
            assertEquals("42.4", fuel.getText().toString());
            assertEquals(RegisteredTerminal.FLEET_VEHICLE_ID, backend.received("fuelLevel").get(0).body.get("vehicle_id").getAsInt());
            assertFalse("-- -- --:--".contentEquals(((TextView) activity.findViewById(R.id.txtViewFuelConditionDate)).getText()));
        }
    }
}
