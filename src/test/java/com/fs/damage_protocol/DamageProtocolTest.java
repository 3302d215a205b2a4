package com.fs.damage_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.blobFiles.data.BlobFile;
import com.fs.common.protocol.ProtocolVehicleListFragment;
import com.fs.damage_protocol.ui.DalviRixListFragment;
import com.fs.damage_protocol.ui.scenarios.zalvelin.DpSummaryBasePage;
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoFragment;
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoPage1;
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoPage2;
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoPage3;
import com.fs.db.DataSource;
import com.fs.db.Users;
import com.fs.db.Vehicles;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.db.dalvirix.DalviRixEntity;
import app.di4.ComponentHolder;
import app.settings.DalviRixApi;
import backend.ObjectStore;
import backend.Responder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import qh.MainMenuItem;

/** The left menu's damage protocol entry lists the driver's stored protocols; a new one takes the vehicle, event type and cause on page 1, then the date on page 2. */
@RunWith(RobolectricTestRunner.class)
public class DamageProtocolTest {

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    public void menuListsStoredProtocolsAndANewOneTakesVehicleEventTypeAndCauseBeforeTheDate() throws Exception {
        ShadowLog.stream = System.out;
        Users driver = RegisteredTerminal.logIn("damage_protocol", "1");
        insert(new DalviRixEntity("d-1", driver.flota_id, 1, RegisteredTerminal.FLEET_VEHICLE_ID, driver.flota_user_id, new Date(), "WX 1234"));

        store("WX 777", 31, "f");
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.DalviRix);

        DalviRixListFragment screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DalviRixListFragment.class);
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(screen.requireView().findViewById(R.id.dpRecyclerView)).contains("WX 1234"), 30_000)); // the list comes from the DB off the main thread

        screen.requireView().findViewById(R.id.createDalviRix).performClick();
        RegisteredTerminal.idle();
        View host = screen.requireView().findViewById(R.id.fragmentContainerView);
        assertEquals(View.VISIBLE, host.getVisibility());
        assertEquals(R.id.zalleVoFragment2, Navigation.findNavController(host).getCurrentDestination().getId());
        Fragment scenario = screen.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(scenario instanceof ZalleVoFragment);

        ZalleVoPage1 page1 = RegisteredTerminal.shown(scenario.getChildFragmentManager(), ZalleVoPage1.class);
        View form = page1.requireView();
        for (int id : new int[] {R.id.dpSelectVehicleSemiTrailerSelect, R.id.dpEventTypeSelect, R.id.dpCauseSelect, R.id.btnGo}) {
            assertTrue(form.getResources().getResourceEntryName(id) + " on a tablet's screen", RegisteredTerminal.onScreen(form.findViewById(id)));
        }
        assertEquals(page1.getString(R.string.noVehicleSelected).toUpperCase(Locale.ROOT), dialog(form.findViewById(R.id.btnGo)));

        ((Spinner) form.findViewById(R.id.dpEventTypeSelect)).setSelection(2);
        ((Spinner) form.findViewById(R.id.dpCauseSelect)).setSelection(2);
        RegisteredTerminal.idle();
        form.findViewById(R.id.dpSelectVehicleSemiTrailerSelect).performClick();
        RegisteredTerminal.idle();
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.shown(scenario.getChildFragmentManager(), ProtocolVehicleListFragment.class).listView != null, 30_000)); // loaded on a worker thread
        ListView vehicles = RegisteredTerminal.shown(scenario.getChildFragmentManager(), ProtocolVehicleListFragment.class).listView;
        Vehicles picked = (Vehicles) vehicles.getAdapter().getItem(0);
        RegisteredTerminal.tap(vehicles, 0);
        assertEquals(picked.registration_number, ((TextView) form.findViewById(R.id.dpSelectVehicleSemiTrailerSelect)).getText().toString());

        form.findViewById(R.id.btnGo).performClick();
        RegisteredTerminal.idle();
        assertEquals(1, ((ViewPager2) scenario.requireView().findViewById(R.id.protocolPager)).getCurrentItem());
        View page2 = RegisteredTerminal.shown(scenario.getChildFragmentManager(), ZalleVoPage2.class).requireView();
        assertFalse(((TextView) page2.findViewById(R.id.dpDatePicker)).getText().toString().isEmpty());
    }

    /** A protocol stored while the list is shown comes first, above the older one, and each shows once. */
    @Test
    public void aProtocolStoredWhileTheListIsShownJoinsItOnce() throws Exception {
        Users driver = RegisteredTerminal.logIn("damage_protocol", "1");
        insert(new DalviRixEntity("d-1", driver.flota_id, 1, RegisteredTerminal.FLEET_VEHICLE_ID, driver.flota_user_id, new Date(System.currentTimeMillis() - 3_600_000L), "WX 1234"));
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.DalviRix);
        View list = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DalviRixListFragment.class).requireView().findViewById(R.id.dpRecyclerView);
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(list).contains("WX 1234"), 30_000));

        insert(new DalviRixEntity("d-2", driver.flota_id, 1, RegisteredTerminal.FLEET_VEHICLE_ID, driver.flota_user_id, new Date(), "WX 777"));
        RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(list).contains("WX 777"), 10_000);
        List<String> shown = new ArrayList<>(RegisteredTerminal.texts(list));
        shown.removeIf(t -> !t.startsWith("WX"));
        assertEquals(List.of("WX 777", "WX 1234"), shown);
    }

    private static void insert(DalviRixEntity protocol) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                ComponentHolder.instance.getAppComponent().getDatabase().getEntryDao().insertDalviRix(protocol, continuation));
    }

    /** "Load" needs no vehicle and skips steps 1 to 5; step 7 needs one photo; the summary sends the protocol to the server, the photo goes as a blob file to the storage, then its info to the server. */
    @Test
    public void aNewLoadDamageWithOnePhotoIsSentToTheServer() throws Exception {
        ShadowLog.stream = System.out;
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass"); ObjectStore storage = new ObjectStore()) {
            backend.bind("mobile.outgoing", "damage_protocol");
            backend.on("damage_protocol", r -> Map.of());
            backend.on("damage_protocol_photo_info", r -> Map.of());
            RegisteredTerminal.useStorage(storage);
            RegisteredTerminal.useLocalBroker();
            Users driver = RegisteredTerminal.logIn("damage_protocol", "1");
            MainActivity activity = RegisteredTerminal.start();
            RegisteredTerminal.startBlobSender();
            DalviRixApi.Companion.getDefaults().register(); // the process's one sender, made by an earlier test's app, takes this app's connection
            RegisteredTerminal.open(activity, MainMenuItem.DalviRix);
            DalviRixListFragment screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DalviRixListFragment.class);
            screen.requireView().findViewById(R.id.createDalviRix).performClick();
            RegisteredTerminal.idle();
            Fragment scenario = screen.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            View form = RegisteredTerminal.shown(scenario.getChildFragmentManager(), ZalleVoPage1.class).requireView();
            ((Spinner) form.findViewById(R.id.dpRefersToSelect)).setSelection(2);
            ((Spinner) form.findViewById(R.id.dpCauseSelect)).setSelection(1);
            RegisteredTerminal.idle();
            form.findViewById(R.id.btnGo).performClick();
            RegisteredTerminal.layOut(activity);
            RegisteredTerminal.shown(scenario.getChildFragmentManager(), ZalleVoPage2.class).requireView().findViewById(R.id.btnGo).performClick();
            RegisteredTerminal.layOut(activity);
            assertEquals(7, ((ViewPager2) scenario.requireView().findViewById(R.id.protocolPager)).getCurrentItem());
            step(scenario, 6).findViewById(R.id.btnGo).performClick();
            RegisteredTerminal.layOut(activity);
            View step7 = step(scenario, 7);
            File photo = takePhoto(activity, step7);
            step7.findViewById(R.id.btnGo).performClick();
            RegisteredTerminal.layOut(activity);
            step(scenario, 8).findViewById(R.id.btnGo).performClick();
            RegisteredTerminal.layOut(activity);
            RegisteredTerminal.shown(scenario.getChildFragmentManager(), DpSummaryBasePage.class).requireView().findViewById(R.id.btnSend).performClick();

            assertTrue(RegisteredTerminal.waitFor(() -> !backend.received("damage_protocol").isEmpty(), 60_000));
            JsonObject sent = backend.received("damage_protocol").get(0).body;
            assertEquals(3, sent.get("relatesToId").getAsInt());
            assertEquals(3, sent.get("eventTypeId").getAsInt());
            assertEquals(1, sent.get("causeId").getAsInt());
            assertEquals(driver.flota_id, sent.get("fleetId").getAsInt());
            assertEquals(photo.getName(), sent.getAsJsonArray("photos").get(0).getAsJsonObject().get("fileName").getAsString());
            for (int i = 0; i < 20 && backend.received("damage_protocol_photo_info").isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sender takes new files after a second's quiet
                RegisteredTerminal.idle();
            }
            JsonObject info = backend.received("damage_protocol_photo_info").get(0).body;
            assertEquals(photo.getName(), info.get("fileName").getAsString());
            assertEquals(sent.get("dalviRixId").getAsString(), info.get("dalviRixId").getAsString());
            BlobFile blob = SQLite.select().from(BlobFile.class).querySingle();
            assertNotNull(storage.object(info.get("bucket").getAsString(), photo.getName()));
            assertEquals(BlobFile.Bucket.DAMAGE_PROTOCOL.getDynamicBucketName(blob.creationDate), info.get("bucket").getAsString());
        }
    }

    /** A vehicle damage lists the fleet's vehicles, not its trailers; steps 1 to 4 and 7 each need a photo, step 1 takes one only; the protocol names the vehicle and the photos' steps. */
    @Test
    public void aNewVehicleDamageTakesTheVehicleAndThePhotoOfEachRequiredStep() throws Exception {
        ShadowLog.stream = System.out;
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            backend.bind("mobile.outgoing", "damage_protocol");
            backend.on("damage_protocol", r -> Map.of());
            RegisteredTerminal.useLocalBroker();
            RegisteredTerminal.logIn("damage_protocol", "1");
            store("WX 777T", 31, "t");
            store("WX 500", 32, "f");
            MainActivity activity = RegisteredTerminal.start();
            DalviRixApi.Companion.getDefaults().register();
            RegisteredTerminal.open(activity, MainMenuItem.DalviRix);
            DalviRixListFragment screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DalviRixListFragment.class);
            screen.requireView().findViewById(R.id.createDalviRix).performClick();
            RegisteredTerminal.idle();
            Fragment scenario = screen.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            View form = RegisteredTerminal.shown(scenario.getChildFragmentManager(), ZalleVoPage1.class).requireView();
            ((Spinner) form.findViewById(R.id.dpEventTypeSelect)).setSelection(2);
            ((Spinner) form.findViewById(R.id.dpCauseSelect)).setSelection(2);
            RegisteredTerminal.idle();
            form.findViewById(R.id.dpSelectVehicleSemiTrailerSelect).performClick();
            RegisteredTerminal.idle();
            assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.shown(scenario.getChildFragmentManager(), ProtocolVehicleListFragment.class).listView != null, 30_000)); // loaded on a worker thread
            ListView vehicles = RegisteredTerminal.shown(scenario.getChildFragmentManager(), ProtocolVehicleListFragment.class).listView;
            List<String> listed = new ArrayList<>();
            for (int i = 0; i < vehicles.getAdapter().getCount(); i++) listed.add(((Vehicles) vehicles.getAdapter().getItem(i)).registration_number);
            assertFalse(listed.toString(), listed.contains("WX 777T"));
            RegisteredTerminal.tap(vehicles, listed.indexOf("WX 500"));
            form.findViewById(R.id.btnGo).performClick();
            RegisteredTerminal.layOut(activity);
            RegisteredTerminal.shown(scenario.getChildFragmentManager(), ZalleVoPage2.class).requireView().findViewById(R.id.btnGo).performClick();
            RegisteredTerminal.layOut(activity);
            String noPhoto = activity.getString(R.string.minimumPhotoCount).toUpperCase(Locale.ROOT);
            for (int typeId = 1; typeId <= 8; typeId++) {
                View page = step(scenario, typeId);
                if (typeId <= 4 || typeId == 7) {
                    assertEquals(noPhoto, dialog(page.findViewById(R.id.btnGo)));
                    takePhoto(activity, page);
                }
                if (typeId == 1) assertEquals(activity.getString(R.string.maxPhotoReached).toUpperCase(Locale.ROOT), dialog(page.findViewById(R.id.dpTakePhoto)));
                page.findViewById(R.id.btnGo).performClick();
                RegisteredTerminal.layOut(activity);
            }
            RegisteredTerminal.shown(scenario.getChildFragmentManager(), DpSummaryBasePage.class).requireView().findViewById(R.id.btnSend).performClick();

            assertTrue(RegisteredTerminal.waitFor(() -> !backend.received("damage_protocol").isEmpty(), 60_000));
            JsonObject sent = backend.received("damage_protocol").get(0).body;
            assertEquals(1, sent.get("relatesToId").getAsInt());
            assertEquals(32, sent.get("vehicleId").getAsInt());
            StringBuilder steps = new StringBuilder();
            sent.getAsJsonArray("photos").forEach(p -> steps.append(p.getAsJsonObject().get("typeId").getAsInt()));
            assertEquals("12347", steps.toString());
        }
    }

    /** A vehicle of the fleet, as the first sync stores it ("t": a trailer). */
    private static void store(String registrationNumber, int fleetVehicleId, String isTrailer) {
        Vehicles vehicle = new Vehicles();
        vehicle.registration_number = registrationNumber; vehicle.flota_id = 1; vehicle.firma_id = 1; vehicle.flota_vehicle_id = fleetVehicleId;
        vehicle.active = 1; vehicle.is_trailer = isTrailer;
        new DataSource<Vehicles>(FS.get(), Vehicles.class).insert(vehicle);
    }

    /** Takes a photo on the step's page: the camera screen answers with a small JPEG. */
    private static File takePhoto(MainActivity activity, View page) throws Exception {
        page.findViewById(R.id.dpTakePhoto).performClick();
        return RegisteredTerminal.takePhoto(activity);
    }

    /** The view of the photo step with that number. */
    private static View step(Fragment scenario, int typeId) {
        for (Fragment page : scenario.getChildFragmentManager().getFragments()) {
            if (page instanceof ZalleVoPage3 && page.requireArguments().getInt("typeId") == typeId && page.getView() != null) return page.getView();
        }
        throw new AssertionError("no step " + typeId + " on screen");
    }

    /** Taps the button and returns the message of the dialog it opens. */
    private static String dialog(View button) {
        button.performClick();
        RegisteredTerminal.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return shown;
    }
}
