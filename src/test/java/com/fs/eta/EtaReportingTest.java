package com.fs.eta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.RegisteredTerminal;
import com.fs.navigation.base.NavigationProvider;
import com.google.gson.JsonObject;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import backend.Responder;

/**
 * ETA reporting as the program starts it after login: with an ETA-capable navigation app on the device (the Garmin
 * stand-in) and the ETA setting on, the ETA of the route being driven goes to the server every ETAInterval ms, and the
 * end of the trip at its destination as ARRIVED.
 */
@RunWith(RobolectricTestRunner.class)
public class EtaReportingTest {
    @Test
    public void theEtaOfTheRouteBeingDrivenIsSentAtTheSetIntervalAndItsEndAsArrived() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            backend.on("eta", request -> new HashMap<>());
            backend.bind("mobile.outgoing", "eta");
            RegisteredTerminal.deviceAt(52.0, 20.0);
            RegisteredTerminal.garmin();
            RegisteredTerminal.logInOnBroker("ETA", "1", "ETAInterval", "1000");
            RegisteredTerminal.start();

            TestObserver<Boolean> navigating = KoinJavaComponent.<NavigationProvider>get(NavigationProvider.class).navigateTo(52.5, 20.5).test();
            assertTrue(RegisteredTerminal.waitFor(() -> !backend.received("eta").isEmpty(), 30_000));
            navigating.assertValue(true);

            JsonObject sent = backend.received("eta").get(0).body;
            assertEquals(1, sent.get("fleetId").getAsInt());
            JsonObject data = sent.getAsJsonObject("data");
            assertEquals(RegisteredTerminal.FLEET_VEHICLE_ID, data.get("vehicleId").getAsInt());
            assertEquals(52.5, data.get("latitude").getAsDouble(), 1e-4);
            assertEquals(20.5, data.get("longitude").getAsDouble(), 1e-4);
            assertEquals("1", data.get("status").getAsString());
            assertTrue(data.toString(), data.get("eta").getAsLong() > System.currentTimeMillis() && data.get("distanceRemaining").getAsInt() > 60_000);

            // At the destination the navigation ends the trip: its end reaches the server as ARRIVED (2).
            RegisteredTerminal.deviceAt(52.5, 20.5);
            assertTrue(RegisteredTerminal.waitFor(() -> backend.received("eta").stream().anyMatch(r -> r.body.getAsJsonObject("data").get("distanceRemaining").getAsInt() == 0), 30_000));
            com.garmin.android.fleet.api.NavigationProvider.getInstance().cancelNavigation();
            assertTrue(RegisteredTerminal.waitFor(() -> backend.received("eta").stream().anyMatch(r -> r.body.getAsJsonObject("data").get("status").getAsString().equals("2")), 30_000));
        }
    }
}
