package com.fs.evvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.evvazo.data.EvvaZoActivities;
import com.fs.evvazo.data.EvvaZoActivityField;
import com.fs.evvazo.model.ActivityType;
import com.fs.evvazo.model.EvvaZoActivity;
import com.fs.evvazo.model.FieldCode;
import com.fs.evvazo.ui.EvvaZoMainFragment;
import com.fs.evvazo.ui.nestedViews.activities.EvvaZoActivitiesListFragment;
import com.fs.evvazo.ui.nestedViews.activities.scenario.RestFragment;
import com.fs.evvazo.ui.nestedViews.activities.scenario.TrafficFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.util.AppSettings;
import backend.Responder;
import qh.MainMenuItem;

/** A driver activity (rest) from the EvvaZo activities tab is sent with the server's odometer and fuel counter (asked for the fleet vehicle) and the last GPS fix;
 * then a traffic jam chosen on the tablet's screen, with its own code. */
@RunWith(RobolectricTestRunner.class)
public class DriverActivityTest {

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    public void aRestIsSentWithTheServersOdometerAndFuelCounterAndTheLastFixThenATrafficJamWithItsOwnCode() throws Exception {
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
            assertEquals(RegisteredTerminal.FLEET_VEHICLE_ID, backend.received("odometer").get(0).body.get("vehicle_id").getAsInt());
            assertEquals(RegisteredTerminal.FLEET_VEHICLE_ID, backend.received("cumulativeFuel").get(0).body.get("vehicle_id").getAsInt());
            assertEquals(51.4, sent.get("latitude").getAsDouble(), 1e-9);
            assertEquals(activity.getString(R.string.activities_rest), sent.get("activityName").getAsString());
            assertEquals(901L, stored().getServerId());

            // A traffic jam chosen where it lies on the tablet's screen is sent as such, not as Drive.
            touch(((RecyclerView) list.requireView().findViewById(R.id.recycler_view)).getChildAt(EvvaZoActivity.TRAFFIC.ordinal()));
            touch(RegisteredTerminal.shown(list.getChildFragmentManager(), TrafficFragment.class).requireView().findViewById(R.id.trafficRb));
            touch(list.requireView().findViewById(R.id.btnSend));
            assertTrue(RegisteredTerminal.waitFor(() -> backend.received("activity").size() > 1, 40_000));
            assertEquals(ActivityType.TRAFFIC_JAM.getValue(), backend.received("activity").get(1).body.get("activityCode").getAsInt());

            // A rest the server does not take (no server id) keeps its form and the send button, for another try.
            backend.on("activity", r -> new HashMap<>());
            touch(((RecyclerView) list.requireView().findViewById(R.id.recycler_view)).getChildAt(EvvaZoActivity.REST.ordinal()));
            touch(RegisteredTerminal.shown(list.getChildFragmentManager(), RestFragment.class).requireView().findViewById(R.id.restRb));
            touch(list.requireView().findViewById(R.id.btnSend));
            assertTrue(RegisteredTerminal.waitFor(() -> backend.received("activity").size() > 2, 40_000));
            RegisteredTerminal.idle();
            RegisteredTerminal.shown(list.getChildFragmentManager(), RestFragment.class);
            assertEquals(View.VISIBLE, list.requireView().findViewById(R.id.btnSend).getVisibility());
        }
    }

    /** A stored field whose code names no FieldCode constant any more (after a rename) loads as Unknown. */
    @Test
    public void aStoredFieldWhoseCodeIsNoLongerAConstantLoadsAsUnknown() {
        new EvvaZoActivityField("Odometer", FieldCode.Odometer, "1234").save().blockingGet();
        DatabaseStatement rename = FlowManager.getDatabase("fs_database").getWritableDatabase().compileStatement("UPDATE `EvvaZoActivityField` SET `code`=?");
        rename.bindString(1, "OdometerKm");
        rename.executeUpdateDelete();
        assertEquals(FieldCode.Unknown, SQLite.select().from(EvvaZoActivityField.class).querySingle().getCode());
    }

    /** A driver's tap on the middle of the view, where it lies on the laid-out screen (it must lie inside it). */
    private static void touch(View view) {
        View screen = view.getRootView();
        DisplayMetrics size = view.getResources().getDisplayMetrics();
        screen.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, size.widthPixels, size.heightPixels);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " at " + x + "," + y, view.isShown() && view.getHeight() > 0 && x < size.widthPixels && y < size.heightPixels);
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RegisteredTerminal.idle();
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
