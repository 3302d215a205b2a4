package com.fs.evvazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.evvazo.data.EvvaZoActivities;
import com.fs.evvazo.ui.EvvaZoMainFragment;
import com.fs.evvazo.ui.nestedViews.activities.EvvaZoActivitiesListFragment;
import com.fs.evvazo.ui.nestedViews.activities.scenario.RestFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import app.util.AppSettings;
import backend.Responder;
import qh.MainMenuItem;

/** Issue 6 job 11: a driver activity (rest) from the EvvaZo activities tab is sent with the server's odometer and fuel counter and the last GPS fix. */
@RunWith(RobolectricTestRunner.class)
public class DriverActivityTest {

    @Test
    public void aRestIsSentWithTheServersOdometerAndFuelCounterAndTheLastFix() throws Exception {
        ShadowLog.stream = System.out;
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            backend.bind("mobile.outgoing", "costs");
            backend.bind("mobile.outgoing", "fuel");
            backend.bind("tms-navigator.terminal", "activity");
            backend.on("odometer", r -> data("vehicle_id", r.body.get("vehicle_id").getAsLong(), "odometer", 1234L));
            backend.on("cumulativeFuel", r -> data("vehicle_id", r.body.get("vehicle_id").getAsLong(), "cumulative_fuel", 5678L));
            backend.on("activity", r -> data("serverId", 901));
            AppSettings.busy = false;
            FS.getLibraryConfig().putInt("key_haproxy_port", 5672);
            FS.getLibraryConfig().putString("default_rabbit_user", "terminal");
            FS.getLibraryConfig().putString("default_rabbit_password", "terminal-pass");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(51.4);
            fix.setLongitude(21.15);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            RegisteredTerminal.logIn("show_tmsn", "1");
            MainActivity activity = RegisteredTerminal.start();
            RegisteredTerminal.open(activity, MainMenuItem.EvvaZo);

            EvvaZoMainFragment main = RegisteredTerminal.shown(activity.getSupportFragmentManager(), EvvaZoMainFragment.class);
            ((TabLayout) main.requireView().findViewById(R.id.tabLayout)).getTabAt(2).view.performClick();
            RegisteredTerminal.idle();
            EvvaZoActivitiesListFragment list = RegisteredTerminal.shown(main.getChildFragmentManager(), EvvaZoActivitiesListFragment.class);
            RestFragment rest = RegisteredTerminal.shown(list.getChildFragmentManager(), RestFragment.class);
            rest.requireView().findViewById(R.id.restRb).performClick();
            list.requireView().findViewById(R.id.btnSend).performClick();
            for (int i = 0; i < 20 && (stored() == null || stored().getServerId() == 0); i++) RegisteredTerminal.idle();

            JsonObject sent = backend.received("activity").get(0).body;
            assertEquals(1234000L, sent.get("odometerBegin").getAsLong());
            assertEquals(5678L, sent.get("tfuCounter").getAsLong());
            assertEquals(RegisteredTerminal.FLEET_VEHICLE_ID, sent.get("vehicleId").getAsInt());
            assertEquals(51.4, sent.get("latitude").getAsDouble(), 1e-9);
            assertEquals(activity.getString(R.string.activities_rest), sent.get("activityName").getAsString());
            assertEquals(901L, stored().getServerId());
        }
    }

    private static EvvaZoActivities stored() {
        return SQLite.select().from(EvvaZoActivities.class).querySingle();
    }

    private static Map<String, Object> data(Object... pairs) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) data.put((String) pairs[i], pairs[i + 1]);
        Map<String, Object> answer = new HashMap<>();
        answer.put("data", data);
        return answer;
    }
}
