package com.fs.tacho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.db.DataSource;
import com.fs.db.Vehicles;
import com.fs.fragments.LoginFragment;
import com.fs.system.Settings;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import app.sync.message.InitMessage;
import backend.Responder;
import deviceinfo.Session;

/**
 * Tachograph auto-login as MainActivity runs it: on a registered terminal with nobody logged in and gps_auto_login on,
 * it asks the server over RabbitMQ which driver is in the vehicle of auto_sign_vehicle_id, logs that driver in to
 * that vehicle and starts over.
 */
@RunWith(RobolectricTestRunner.class)
public class AutologinTest {

    @Test
    public void theDriverTheServerNamesForTheVehicleIsLoggedIn() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            backend.on("tacho", request -> Collections.singletonMap("data", Collections.singletonMap("driver_id", 501)));
            backend.bind("mobile.outgoing", "autologon");
            ShadowLog.stream = System.out;
            RegisteredTerminal.useLocalBroker();
            Vehicles truck = new Vehicles();
            truck.id = 12; truck.registration_number = "WX 5678"; truck.flota_id = 7; truck.firma_id = 3;
            truck.flota_vehicle_id = 120; truck.active = 1; truck.is_trailer = "f";
            new DataSource<Vehicles>(FS.getInstance(), Vehicles.class).insert(truck);
            Settings settings = FS.get().getDataStore();
            settings.setValue("gps_auto_login", "1");
            settings.setValue("auto_sign_vehicle_id", 12);
            RegisteredTerminal.setUp();

            MainActivity activity = RegisteredTerminal.start();

            Session session = FS.getInstance().getSession();
            // The broker's reply thread logs the driver in, then finishes and restarts the screen: wait for all of it.
            assertTrue(RegisteredTerminal.waitFor(() -> session.getUser() != null && activity.isFinishing()
                    && shadowOf(activity).peekNextStartedActivity() != null, 30_000));
            JsonObject asked = backend.received("tacho").get(0).body;
            assertEquals(120, asked.get("vehicle_id").getAsInt());
            assertEquals(RegisteredTerminal.LOGIN, session.getUser().login);
            assertEquals(12, session.getVehicleId());
            assertTrue(activity.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void clearingTheVehicleOnTheLoginScreenKeepsItAndClearsTheRefresh() {
        RegisteredTerminal.setUp();
        MainActivity activity = RegisteredTerminal.start();
        LoginFragment login = (LoginFragment) RegisteredTerminal.shown(activity);
        InitMessage.setRefreshRequired(true); // as a refused login (UNKNOWN_USER) leaves it

        FS.get().getDataStore().setValue("auto_sign_vehicle_id", 0);
        RegisteredTerminal.idle();

        // No logout: the same login screen stays, and the refresh that the refused login asked for is dropped.
        assertSame(login, RegisteredTerminal.shown(activity));
        assertFalse(ReflectionHelpers.<Boolean>getStaticField(InitMessage.class, "refreshRequired"));
    }
}
