package com.fs.evvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.evvazo.data.EvvaZoPlace;
import com.fs.evvazo.model.ActivityType;
import com.fs.evvazo.model.PlaceStatus;
import com.fs.evvazo.ui.EvvaZoMainFragment;
import com.fs.evvazo.storage.EvvaZoStorageDomain;
import com.fs.evvazo.ui.nestedViews.points.EvvaZoPointsFragment;
import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navigation.base.NavigationProvider;
import com.garmin.android.fleet.api.DeviceManagerProvider;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Responder;

import qh.MainMenuItem;

/** Menu EvvaZo: the points in progress and in the archive, a point's status set by the driver, navigation to a point, and the place-status sync. */
@RunWith(RobolectricTestRunner.class)
public class EvvaZoPointsTest {

    @Test
    public void pointsInProgressAndArchiveAndAnAcceptedPoint() {
        RegisteredTerminal.logIn("show_tmsn", "1");
        EvvaZoStorageDomain places = KoinJavaComponent.get(EvvaZoStorageDomain.class);
        places.savePlaces(Arrays.asList(place(41, PlaceStatus.DELIVERED, "Lipowa 1, Radom"), place(42, PlaceStatus.FINISHED, "Polna 2, Kielce"))).blockingGet();
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.EvvaZo);

        EvvaZoMainFragment main = RegisteredTerminal.shown(activity.getSupportFragmentManager(), EvvaZoMainFragment.class);
        TabLayout tabs = main.requireView().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        View inProgress = points(main, false).requireView();
        RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(inProgress).contains("Lipowa 1, Radom"), 30_000);
        List<String> texts = RegisteredTerminal.texts(inProgress);
        assertTrue(texts.toString(), texts.contains("Lipowa 1, Radom"));
        assertFalse(texts.toString(), texts.contains("Polna 2, Kielce"));
        assertEquals(activity.getString(R.string.place_status_read_planning), text(inProgress, R.id.statusTv));

        inProgress.findViewById(R.id.acceptBtn).performClick();
        RegisteredTerminal.idle();
        RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(inProgress).contains(activity.getString(R.string.place_status_accepted)), 30_000);
        assertEquals(activity.getString(R.string.place_status_accepted), text(inProgress, R.id.statusTv));
        assertEquals(View.VISIBLE, inProgress.findViewById(R.id.drivingStartedBtn).getVisibility());
        assertEquals(PlaceStatus.ACCEPTED, places.getPlace(41).blockingGet().get().getStatus());

        tabs.getTabAt(1).view.performClick();
        RegisteredTerminal.idle();
        RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(points(main, true).requireView()).contains("Polna 2, Kielce"), 30_000);
        assertTrue(RegisteredTerminal.texts(points(main, true).requireView()).contains("Polna 2, Kielce"));
    }

    /** The selected point's map icon navigates to it in the device's navigation app (the Garmin stand-in). */
    @Test
    public void theMapIconNavigatesToTheSelectedPoint() {
        // The vendor stand-ins' singletons of an earlier test hold that test's state.
        ReflectionHelpers.setStaticField(com.garmin.android.fleet.api.NavigationProvider.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DeviceManagerProvider.class, "sInstance", null);
        RegisteredTerminal.deviceAt(52.0, 20.0);
        RegisteredTerminal.garmin();
        RegisteredTerminal.logIn("show_tmsn", "1");
        EvvaZoPlace point = place(41, PlaceStatus.READ_PLANNING, "Lipowa 1, Radom");
        point.setLatitude(51.4);
        point.setLongitude(21.15);
        KoinJavaComponent.<EvvaZoStorageDomain>get(EvvaZoStorageDomain.class).savePlaces(List.of(point)).blockingGet();
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.EvvaZo);
        View inProgress = points(RegisteredTerminal.shown(activity.getSupportFragmentManager(), EvvaZoMainFragment.class), false).requireView();
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(inProgress).contains("Lipowa 1, Radom"), 30_000));

        inProgress.findViewById(R.id.mapIconIv).performClick();
        NavigationProvider navigation = KoinJavaComponent.get(NavigationProvider.class);
        assertTrue(RegisteredTerminal.waitFor(() -> Math.abs(navigation.getEtaDestinationContainer().getLatitude() - 51.4) < 1e-4, 30_000));
        EtaDestinationContainer destination = navigation.getEtaDestinationContainer();
        assertEquals(21.15, destination.getLongitude(), 1e-4);
    }

    /** A finished point, selected in the archive, offers no "driving started": it cannot be started again. */
    @Test
    public void aFinishedPointInTheArchiveOffersNoDrivingStarted() {
        RegisteredTerminal.logIn("show_tmsn", "1");
        KoinJavaComponent.<EvvaZoStorageDomain>get(EvvaZoStorageDomain.class)
                .savePlaces(List.of(place(42, PlaceStatus.FINISHED, "Polna 2, Kielce"))).blockingGet();
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.EvvaZo);
        EvvaZoMainFragment main = RegisteredTerminal.shown(activity.getSupportFragmentManager(), EvvaZoMainFragment.class);
        ((TabLayout) main.requireView().findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        RegisteredTerminal.idle();
        String finished = activity.getString(R.string.place_status_finished);
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(points(main, true).requireView()).contains("Polna 2, Kielce")
                && finished.equals(text(points(main, true).requireView(), R.id.statusTv)), 30_000));
        assertEquals(View.GONE, points(main, true).requireView().findViewById(R.id.drivingStartedBtn).getVisibility());
    }

    /**
     * Place-status sync as FS starts it after login: when its link is ready and on a PlaceStatusChange message, the
     * server's statuses and their places are fetched and stored, and a place the server has SENT is reported DELIVERED.
     */
    @Test
    public void linkReadyAndAPlaceStatusChangeFetchTheServersPlacesAndReportSentOnesDelivered() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            backend.bind("tms-navigator.terminal", "tms-navigator.places");
            List<JsonElement> statuses = new CopyOnWriteArrayList<>(List.of(served(41, "Lipowa 1, Radom")));
            backend.on("get_place_statuses", r -> Map.of("data", statuses));
            backend.on("get_places", r -> {
                List<JsonElement> places = new ArrayList<>();
                for (JsonElement id : r.body.getAsJsonArray("ids")) places.add(served(id.getAsInt(), id.getAsInt() == 41 ? "Lipowa 1, Radom" : "Polna 2, Kielce"));
                return Map.of("data", places);
            });
            backend.on("set_place_status", r -> Map.of("data", Map.of("dtModified", System.currentTimeMillis() - 60_000)));
            RegisteredTerminal.logInOnBroker("show_tmsn", "1");
            MainActivity activity = RegisteredTerminal.start();

            assertTrue(RegisteredTerminal.waitFor(() -> !backend.received("set_place_status").isEmpty(), 60_000));
            JsonObject delivered = backend.received("set_place_status").get(0).body;
            assertEquals(41, delivered.get("placeId").getAsInt());
            assertEquals(PlaceStatus.DELIVERED.getValue(), delivered.get("status").getAsInt());
            EvvaZoStorageDomain places = KoinJavaComponent.get(EvvaZoStorageDomain.class);
            assertTrue(RegisteredTerminal.waitFor(() -> places.getPlace(41).blockingGet().isPresent()
                    && places.getPlace(41).blockingGet().get().getStatus() == PlaceStatus.DELIVERED, 30_000));

            RegisteredTerminal.open(activity, MainMenuItem.EvvaZo);
            View inProgress = points(RegisteredTerminal.shown(activity.getSupportFragmentManager(), EvvaZoMainFragment.class), false).requireView();
            assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(inProgress).contains("Lipowa 1, Radom"), 30_000));

            statuses.add(served(42, "Polna 2, Kielce"));
            backend.push("tms-navigator.server", "tms-navigator.1." + RegisteredTerminal.FLEET_VEHICLE_ID, "PlaceStatusChange", Map.of("placeId", 42));
            assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(inProgress).contains("Polna 2, Kielce"), 60_000));
            assertTrue(RegisteredTerminal.waitFor(() -> places.getPlace(42).blockingGet().get().getStatus() == PlaceStatus.DELIVERED, 30_000));
        }
    }

    /** A place as the server sends it (its status row reads the same fields): SENT to the logged-in vehicle, changed a minute ago. */
    private static JsonElement served(int id, String address) {
        return JsonParser.parseString("{placeId:" + id + ",status:" + PlaceStatus.SENT.getValue() + ",vehicleId:" + RegisteredTerminal.FLEET_VEHICLE_ID
                + ",dtModified:" + (System.currentTimeMillis() - 60_000) + ",activityCode:" + ActivityType.LOAD.getValue()
                + ",executionDate:" + (System.currentTimeMillis() + 3_600_000L) + ",name:'Point " + id + "',address:'" + address + "'}");
    }

    private static EvvaZoPlace place(int id, PlaceStatus status, String address) {
        EvvaZoPlace place = new EvvaZoPlace();
        place.setPlaceId(id);
        place.setStatus(status);
        place.setAddress(address);
        place.setName("Point " + id);
        place.setActivityCode(ActivityType.LOAD.getValue());
        place.setVehicleId(RegisteredTerminal.FLEET_VEHICLE_ID);
        place.setExecutionDate(System.currentTimeMillis() + 3_600_000L);
        return place;
    }

    private static Fragment points(EvvaZoMainFragment main, boolean archive) {
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (fragment instanceof EvvaZoPointsFragment && fragment.requireArguments().getBoolean("IS_ARCHIVE") == archive) return fragment;
        }
        throw new AssertionError("no points list, archive " + archive);
    }

    private static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
