package com.fs.handover_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.common.protocol.CurrentUserLoginFragment;
import com.fs.common.protocol.ProtocolDriverListFragment;
import com.fs.damage_protocol.ui.DalviRixListFragment;
import com.fs.data.local.room.FsRoomDatabase;
import com.fs.db.DataSource;
import com.fs.db.Users;
import com.fs.db.Vehicles;
import com.fs.handover_protocol.ui.HandoverFragment;
import com.fs.handover_protocol.ui.VirtualTrailerListFragment;
import com.fs.handover_protocol.ui.scenarios.HandoverInitializeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.di4.ComponentHolder;
import backend.Responder;
import handover2.HandoverProtocolEntity;
import handover2.HandoverSettingEntity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import qh.MainMenuItem;

/** The handover protocol list from the left menu, and the start of a new protocol (vehicle, trailer, password check). */
@RunWith(RobolectricTestRunner.class)
public class HandoverProtocolTest {

    private static HandoverFragment openList() {
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.HandoverProtocol);
        return RegisteredTerminal.shown(activity.getSupportFragmentManager(), HandoverFragment.class);
    }

    private static Fragment navHost(HandoverFragment screen) {
        return screen.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView);
    }

    @Test
    public void menuListsStoredProtocolsAndCreateOpensInitialization() throws Exception {
        ShadowLog.stream = System.out;
        Users driver = RegisteredTerminal.logIn("handover_protocol", "1");
        HandoverProtocolEntity stored = new HandoverProtocolEntity("p-1", driver.flota_id, 17, "HP/17/2026", driver.firma_id,
                driver.flota_user_id, 31, driver.flota_user_id, RegisteredTerminal.FLEET_VEHICLE_ID, "WX 1234", "Jan Kowal", "Anna Lis", new Date(), 0, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                ComponentHolder.instance.getAppComponent().getDatabase().getTripDao().insertHandoverProtocol(stored, continuation));

        HandoverFragment screen = openList();
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(screen.requireView().findViewById(R.id.handoverRecyclerView)).containsAll(
                Arrays.asList("HP/17/2026", "WX 1234", "Jan Kowal", "Anna Lis")), 30_000)); // the list comes from the DB off the main thread

        screen.requireView().findViewById(R.id.createHandoverProtocol).performClick();
        RegisteredTerminal.idle();
        View host = screen.requireView().findViewById(R.id.fragmentContainerView);
        assertTrue(RegisteredTerminal.waitFor(() -> host.getVisibility() == View.VISIBLE, 30_000)); // "create" reads the handover settings from the DB first
        assertEquals(R.id.handoverInitializeFragment, Navigation.findNavController(host).getCurrentDestination().getId());
    }

    @Test
    public void newProtocolTakesTheUnitAndTheTransfereeBeforeAskingToCreateIt() {
        ShadowLog.stream = System.out;
        RegisteredTerminal.logIn("handover_protocol", "1");
        Users partner = new Users();
        partner.id = 8; partner.imie = "Anna"; partner.nazwisko = "Lis"; partner.typ = "K"; partner.flota_id = 1; partner.firma_id = 1; partner.active = 1;
        new DataSource<Users>(FS.get(), Users.class).insert(partner);
        HandoverFragment screen = openList();
        screen.requireView().findViewById(R.id.createHandoverProtocol).performClick();
        RegisteredTerminal.idle();
        assertTrue(RegisteredTerminal.waitFor(() -> screen.requireView().findViewById(R.id.fragmentContainerView).getVisibility() == View.VISIBLE, 30_000)); // after the settings' DB read
        HandoverInitializeFragment page = RegisteredTerminal.shown(navHost(screen).getChildFragmentManager(), HandoverInitializeFragment.class);
        View form = page.requireView();
        assertEquals("WX 1234", text(form, R.id.handoverSelectVehicleSelect));
        assertEquals("Jan Kowal", text(form, R.id.handoverProviderSelect));

        form.findViewById(R.id.handoverIsTrailerRadio).performClick();
        RegisteredTerminal.idle();
        assertEquals(View.GONE, form.findViewById(R.id.handoverSelectVehicleSelect).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.handoverSelectTrailerSelect).getVisibility());
        assertEquals(message(page, R.string.noTrailerSelected), go(form));

        form.findViewById(R.id.handoverIsVehicleRadio).performClick();
        RegisteredTerminal.idle();
        assertEquals(message(page, R.string.transfereeNotSelected), go(form));

        form.findViewById(R.id.handoverReceiverSelect).performClick();
        RegisteredTerminal.idle();
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.shown(navHost(screen).getChildFragmentManager(), ProtocolDriverListFragment.class).listView != null, 30_000)); // loaded on a worker thread
        ListView drivers = RegisteredTerminal.shown(navHost(screen).getChildFragmentManager(), ProtocolDriverListFragment.class).listView;
        for (int i = 0; i < drivers.getAdapter().getCount(); i++) {
            if (((Users) drivers.getAdapter().getItem(i)).id == partner.id) RegisteredTerminal.tap(drivers, i);
        }
        assertEquals("Anna Lis", text(form, R.id.handoverReceiverSelect));
        assertEquals(message(page, R.string.doYouWantCreateHandoverProtocol), go(form));
    }

    @Test
    public void aFleetTrailerChosenFromTheTrailerListBecomesTheProtocolsTrailer() {
        ShadowLog.stream = System.out;
        RegisteredTerminal.logIn("handover_protocol", "1");
        Vehicles trailer = new Vehicles();
        trailer.id = 4; trailer.registration_number = "WZ 555T"; trailer.flota_id = 1; trailer.firma_id = 1;
        trailer.flota_vehicle_id = 40; trailer.active = 1; trailer.is_trailer = "t";
        new DataSource<Vehicles>(FS.get(), Vehicles.class).insert(trailer);
        HandoverFragment screen = openList();
        screen.requireView().findViewById(R.id.createHandoverProtocol).performClick();
        RegisteredTerminal.idle();
        assertTrue(RegisteredTerminal.waitFor(() -> screen.requireView().findViewById(R.id.fragmentContainerView).getVisibility() == View.VISIBLE, 30_000)); // after the settings' DB read
        HandoverInitializeFragment page = RegisteredTerminal.shown(navHost(screen).getChildFragmentManager(), HandoverInitializeFragment.class);
        View form = page.requireView();
        form.findViewById(R.id.handoverIsTrailerRadio).performClick();
        form.findViewById(R.id.handoverSelectTrailerSelect).performClick();
        RegisteredTerminal.idle();
        RecyclerView rows = RegisteredTerminal.shown(page.getChildFragmentManager(), VirtualTrailerListFragment.class).requireView().findViewById(R.id.rvTrailers);
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(rows).contains("WZ 555T"), 30_000)); // the trailers come from the DB
        rows.getChildAt(0).performClick();
        RegisteredTerminal.idle();
        assertEquals("WZ 555T", text(form, R.id.handoverSelectTrailerSelect));
    }

    /** A trailer with an open (not sent) protocol gets no second one; confirming says so and sends nothing to the server. */
    @Test
    public void aTrailerWithAnOpenProtocolGetsNoSecondOne() throws Exception {
        ShadowLog.stream = System.out;
        try (Responder server = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            server.bind("mobile.outgoing", "handover");
            RegisteredTerminal.useLocalBroker();
            Users driver = RegisteredTerminal.logIn("handover_protocol", "1");
            Vehicles trailer = new Vehicles();
            trailer.id = 4; trailer.registration_number = "WZ 555T"; trailer.flota_id = 1; trailer.firma_id = 1;
            trailer.flota_vehicle_id = 40; trailer.active = 1; trailer.is_trailer = "t";
            new DataSource<Vehicles>(FS.get(), Vehicles.class).insert(trailer);
            HandoverProtocolEntity open = new HandoverProtocolEntity("p-2", driver.flota_id, 2, "HP/2/2026", driver.firma_id,
                    driver.flota_user_id, 31, driver.flota_user_id, 40, "WZ 555T", "Jan Kowal", "Anna Lis", new Date(), 0, null);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db().getTripDao().insertHandoverProtocol(open, c));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db().getVehicleDao().insertItem(new HandoverSettingEntity(0, true, false), c)); // open handover: no transferee to pick
            HandoverFragment screen = openList();
            screen.requireView().findViewById(R.id.createHandoverProtocol).performClick();
            RegisteredTerminal.idle();
            assertTrue(RegisteredTerminal.waitFor(() -> screen.requireView().findViewById(R.id.fragmentContainerView).getVisibility() == View.VISIBLE, 30_000)); // after the settings' DB read
            HandoverInitializeFragment page = RegisteredTerminal.shown(navHost(screen).getChildFragmentManager(), HandoverInitializeFragment.class);
            View form = page.requireView();
            form.findViewById(R.id.handoverIsTrailerRadio).performClick();
            form.findViewById(R.id.handoverSelectTrailerSelect).performClick();
            RegisteredTerminal.idle();
            RecyclerView rows = RegisteredTerminal.shown(page.getChildFragmentManager(), VirtualTrailerListFragment.class).requireView().findViewById(R.id.rvTrailers);
            assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(rows).contains("WZ 555T"), 30_000)); // the trailers come from the DB
            rows.getChildAt(0).performClick();
            form.findViewById(R.id.btnGo).performClick();
            RegisteredTerminal.idle();

            assertEquals(message(page, R.string.doYouWantCreateHandoverProtocol), confirm());
            assertTrue(RegisteredTerminal.waitFor(() -> ShadowDialog.getLatestDialog().isShowing(), 30_000)); // after the DB lookup
            assertEquals(message(page, R.string.existOpenProtocolForTrailer), confirm());
            assertTrue(server.received("handover").isEmpty());
        }
    }

    @Test
    public void whenTheSettingsAskForAPasswordOnlyTheDriversOwnOpensTheNewProtocol() throws Exception {
        ShadowLog.stream = System.out;
        Users driver = RegisteredTerminal.logIn("handover_protocol", "1", "last_login", RegisteredTerminal.LOGIN);
        driver.typ = "K";
        new DataSource<Users>(FS.get(), Users.class).update(driver);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db().getVehicleDao().insertItem(new HandoverSettingEntity(0, false, true), c));
        HandoverFragment screen = openList();
        screen.requireView().findViewById(R.id.createHandoverProtocol).performClick();
        RegisteredTerminal.idle();
        View host = screen.requireView().findViewById(R.id.fragmentContainerView);
        assertTrue(RegisteredTerminal.waitFor(() -> host.getVisibility() == View.VISIBLE, 30_000)); // after the settings' DB read
        View login = RegisteredTerminal.shown(navHost(screen).getChildFragmentManager(), CurrentUserLoginFragment.class).requireView();

        ((TextView) login.findViewById(R.id.userPasswordEditTxt)).setText("wrong");
        login.findViewById(R.id.userLoginButton).performClick();
        RegisteredTerminal.waitFor(() -> screen.getString(R.string.wrong_pass).equals(ShadowToast.getTextOfLatestToast()), 30_000); // the check reads the DB on an IO thread
        assertEquals(screen.getString(R.string.wrong_pass), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.currentUserLoginFragment, Navigation.findNavController(host).getCurrentDestination().getId());

        ((TextView) login.findViewById(R.id.userPasswordEditTxt)).setText(RegisteredTerminal.PASSWORD);
        login.findViewById(R.id.userLoginButton).performClick();
        RegisteredTerminal.waitFor(() -> Navigation.findNavController(host).getCurrentDestination().getId() == R.id.handoverInitializeFragment, 30_000);
        assertEquals(R.id.handoverInitializeFragment, Navigation.findNavController(host).getCurrentDestination().getId());
    }

    /** From the handover and damage-protocol lists the left menu opens another entry; with a create flow open it asks first, and OK leaves. */
    @Test
    public void theLeftMenuLeavesBothListsAndAsksFirstWhileANewProtocolIsOpen() {
        ShadowLog.stream = System.out;
        RegisteredTerminal.logIn("handover_protocol", "1", "damage_protocol", "1");
        HandoverFragment handover = openList();
        MainActivity activity = (MainActivity) handover.requireActivity();
        RegisteredTerminal.open(activity, MainMenuItem.DalviRix);
        DalviRixListFragment damage = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DalviRixListFragment.class);
        RegisteredTerminal.open(activity, MainMenuItem.HandoverProtocol);
        HandoverFragment again = RegisteredTerminal.shown(activity.getSupportFragmentManager(), HandoverFragment.class);

        again.requireView().findViewById(R.id.createHandoverProtocol).performClick();
        assertTrue(RegisteredTerminal.waitFor(() -> again.requireView().findViewById(R.id.fragmentContainerView).getVisibility() == View.VISIBLE, 30_000)); // after the settings' DB read
        RegisteredTerminal.open(activity, MainMenuItem.DalviRix);
        assertSame(again, RegisteredTerminal.shown(activity));
        assertEquals(message(again, R.string.abortEditDalviRix), confirm()); // the handover screen asks in capitals
        damage = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DalviRixListFragment.class);

        damage.requireView().findViewById(R.id.createDalviRix).performClick();
        RegisteredTerminal.idle();
        RegisteredTerminal.open(activity, MainMenuItem.HandoverProtocol);
        assertSame(damage, RegisteredTerminal.shown(activity));
        assertEquals(damage.getString(R.string.abortEditDalviRix), confirm());
        RegisteredTerminal.shown(activity.getSupportFragmentManager(), HandoverFragment.class);
    }

    private static FsRoomDatabase db() {
        return ComponentHolder.instance.getAppComponent().getDatabase();
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static String message(Fragment page, int id) {
        return page.getString(id).toUpperCase(Locale.ROOT);
    }

    /** The message of the dialog on screen, confirmed with OK. */
    private static String confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegisteredTerminal.idle();
        return shown;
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
