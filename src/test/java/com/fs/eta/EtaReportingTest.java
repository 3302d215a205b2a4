package com.fs.eta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;

import com.fs.RegisteredTerminal;
import com.fs.navigation.base.NavigationProvider;
import com.google.gson.JsonObject;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import backend.Responder;

/**
 * ETA reporting as the program starts it after login: with an ETA-capable navigation app on the device (the Garmin
 * stand-in) and the ETA setting on, the ETA of the route being driven goes to the server every ETAInterval ms.
 */
@RunWith(RobolectricTestRunner.class)
public class EtaReportingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theEtaOfTheRouteBeingDrivenIsSentAtTheSetInterval() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            backend.on("eta", request -> new HashMap<>());
            backend.bind("mobile.outgoing", "eta");
            garminInstalledWithTheDeviceAt(52.0, 20.0);
            RegisteredTerminal.useLocalBroker();
            RegisteredTerminal.addSynchronizationUser();
            RegisteredTerminal.logIn("ETA", "1", "ETAInterval", "1000");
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
        }
    }

    private void garminInstalledWithTheDeviceAt(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        PackageInfo garmin = new PackageInfo();
        garmin.packageName = "com.garmin.pnd.hydra";
        shadowOf(app.getPackageManager()).installPackage(garmin);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(com.garmin.android.fleet.api.NavigationProvider.ACTION_BIND).setPackage("com.garmin.pnd.hydra"),
                new ComponentName("com.garmin.pnd.hydra", "FleetService"), new Binder());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(com.garmin.android.fleet.api.DeviceManagerProvider.ACTION_BIND).setPackage("com.garmin.pnd.hydra"),
                new ComponentName("com.garmin.pnd.hydra", "DeviceService"), new Binder());
    }
}
