package com.fs.damage_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.db.dalvirix.DalviRixEntity;
import app.di4.ComponentHolder;
import app.settings.DalviRixApi;
import backend.Responder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import qh.MainMenuItem;

/** Issue 7, job 7: the left menu's damage protocol entry lists the driver's stored protocols; a new one takes the vehicle, event type and cause on page 1, then the date on page 2. */
@RunWith(RobolectricTestRunner.class)
public class DamageProtocolTest {

    @Test
    public void menuListsStoredProtocolsAndANewOneTakesVehicleEventTypeAndCauseBeforeTheDate() throws Exception {
        ShadowLog.stream = System.out;
        Users driver = RegisteredTerminal.logIn("damage_protocol", "1");
        DalviRixEntity stored = new DalviRixEntity("d-1", driver.flota_id, 1, RegisteredTerminal.FLEET_VEHICLE_ID, driver.flota_user_id, new Date(), "WX 1234");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                ComponentHolder.instance.getAppComponent().getDatabase().getEntryDao().insertDalviRix(stored, continuation));

        Vehicles trailer = new Vehicles(); // the fleet's trailer, as the first sync stores it
        trailer.registration_number = "WX 777T"; trailer.flota_id = 1; trailer.firma_id = 1; trailer.flota_vehicle_id = 31;
        trailer.active = 1; trailer.is_trailer = "t";
        new DataSource<Vehicles>(FS.get(), Vehicles.class).insert(trailer);
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.DalviRix);

        DalviRixListFragment screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DalviRixListFragment.class);
        assertTrue(RegisteredTerminal.texts(screen.requireView().findViewById(R.id.dpRecyclerView)).contains("WX 1234"));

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
        assertEquals(page1.getString(R.string.noVehicleSelected).toUpperCase(Locale.ROOT), go(form));

        ((Spinner) form.findViewById(R.id.dpEventTypeSelect)).setSelection(2);
        ((Spinner) form.findViewById(R.id.dpCauseSelect)).setSelection(2);
        RegisteredTerminal.idle();
        form.findViewById(R.id.dpSelectVehicleSemiTrailerSelect).performClick();
        RegisteredTerminal.idle();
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

    /** "Load" needs no vehicle and skips steps 1 to 5; step 7 needs one photo; the summary sends the protocol to the server. */
    @Test
    public void aNewLoadDamageWithOnePhotoIsSentToTheServer() throws Exception {
        ShadowLog.stream = System.out;
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            backend.bind("mobile.outgoing", "damage_protocol");
            backend.on("damage_protocol", r -> Map.of());
            RegisteredTerminal.useLocalBroker();
            Users driver = RegisteredTerminal.logIn("damage_protocol", "1");
            MainActivity activity = RegisteredTerminal.start();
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
            step7.findViewById(R.id.dpTakePhoto).performClick();
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            File photo = new File(request.getStringExtra("photo_path"));
            photo.getParentFile().mkdirs();
            Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo.getPath()));
            RegisteredTerminal.idle();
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
        }
    }

    /** The view of the photo step with that number. */
    private static View step(Fragment scenario, int typeId) {
        for (Fragment page : scenario.getChildFragmentManager().getFragments()) {
            if (page instanceof ZalleVoPage3 && page.requireArguments().getInt("typeId") == typeId && page.getView() != null) return page.getView();
        }
        throw new AssertionError("no step " + typeId + " on screen");
    }

    /** Taps "go on" and returns the message of the dialog it opens. */
    private static String go(View form) {
        form.findViewById(R.id.btnGo).performClick();
        RegisteredTerminal.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return shown;
    }
}
