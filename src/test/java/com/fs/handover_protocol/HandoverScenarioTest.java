package com.fs.handover_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.blobFiles.data.BlobFile;
import com.fs.common.protocol.ProtocolDriverListFragment;
import com.fs.data.local.room.FsRoomDatabase;
import com.fs.db.DataSource;
import com.fs.db.Users;
import com.fs.handover_protocol.activities.PhotoStorageActivity;
import com.fs.handover_protocol.ui.HandoverFragment;
import com.fs.handover_protocol.ui.scenarios.HandoverAddTrailerFragment;
import com.fs.handover_protocol.ui.scenarios.HandoverScenarioFragment;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverPhoto;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverSignature;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverVehicleCondition;
import com.fs.widgets.PhotoGallery;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import app.di4.ComponentHolder;
import app.util.AppHelper;
import backend.ObjectStore;
import backend.Responder;
import handover2.HandoverProtocolConfigurationEntity;
import handover2.HandoverProtocolEntity;
import handover2.HandoverSettingEntity;
import handover2.VirtualTrailerEntity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import qh.MainMenuItem;

/** A virtual trailer added to a new protocol; a new protocol filled in and sent; the stored photos of an open protocol. */
@RunWith(RobolectricTestRunner.class)
public class HandoverScenarioTest {
    @Test
    public void aVirtualTrailerAddedWithItsRegistrationTypeAndPhotoBecomesTheProtocolsTrailer() throws Exception {
        ShadowLog.stream = System.out;
        RegisteredTerminal.logIn("handover_protocol", "1");
        MainActivity activity = RegisteredTerminal.start();
        Fragment formPage = newProtocolForm(activity).getChildFragmentManager().getFragments().get(0);
        View form = formPage.requireView();
        form.findViewById(R.id.handoverIsTrailerRadio).performClick();
        RegisteredTerminal.idle();
        form.findViewById(R.id.handoverTrailerAdd).performClick();
        RegisteredTerminal.idle();
        Fragment adding = RegisteredTerminal.shown(formPage.getChildFragmentManager(), HandoverAddTrailerFragment.class);
        ((TextView) adding.requireView().findViewById(R.id.handoverRegistrationNumberEditText)).setText(" wx 900v ");
        RegisteredTerminal.layOut(activity);
        ((RecyclerView) adding.requireView().findViewById(R.id.trailerThumbnailRecycler)).getChildAt(0).performClick();
        adding.requireView().findViewById(R.id.handoverAddTrailerTakePhoto).performClick();
        RegisteredTerminal.takePhoto(activity);
        adding.requireView().findViewById(R.id.damages_details_save_button).performClick();
        RegisteredTerminal.waitFor(() -> "WX900V".equals(((TextView) form.findViewById(R.id.handoverSelectTrailerSelect)).getText().toString()), 30_000); // set once the DB insert is done

        assertEquals("WX900V", ((TextView) form.findViewById(R.id.handoverSelectTrailerSelect)).getText().toString());
        List<?> stored = (List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db().getDriverDao().getVirtualTrailersByRegistrationNumber("WX900V", c));
        assertEquals(3, ((VirtualTrailerEntity) stored.get(0)).getTemplateId());
    }

    @Test
    public void aNewProtocolFilledInFromTheServersConfigurationIsSentToTheServer() throws Exception {
        ShadowLog.stream = System.out;
        try (Responder server = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass"); ObjectStore storage = new ObjectStore()) {
            server.bind("mobile.outgoing", "handover");
            RegisteredTerminal.useStorage(storage);
            // The server's configuration: the vehicle's condition, one photo by firm exposition, no authorization.
            String front = "[{\"fsIdentifier\":1,\"type\":1,\"isActive\":true,\"translation\":\"Front\"}]";
            server.handoverConfiguration.add("settings", JsonParser.parseString("{\"photosConditionModuleEnabled\":true}"));
            server.handoverConfiguration.add("firmExpositionsDict", JsonParser.parseString("{\"en\":" + front + ",\"pl\":" + front + "}"));
            MainActivity activity = startWithPartner();
            HandoverScenarioFragment scenario = newScenario(activity);
            RegisteredTerminal.layOut(activity);
            RegisteredTerminal.shown(scenario.getChildFragmentManager(), HandoverVehicleCondition.class).requireView().findViewById(R.id.btnGo).performClick();
            RegisteredTerminal.layOut(activity);
            View photos = RegisteredTerminal.shown(scenario.getChildFragmentManager(), HandoverPhoto.class).requireView();
            photos.findViewById(R.id.handoverTakePhoto).performClick();
            File photo = RegisteredTerminal.takePhoto(activity);
            photos.findViewById(R.id.btnGo).performClick();
            RegisteredTerminal.layOut(activity);
            ViewGroup signature = RegisteredTerminal.shown(scenario.getChildFragmentManager(), HandoverSignature.class).requireView().findViewById(R.id.handoverSignatureLayout);
            signature.getChildAt(signature.getChildCount() - 1).performClick(); // "send", the page's last view
            confirm();

            assertTrue(RegisteredTerminal.waitFor(() -> !server.handoverProtocols.isEmpty(), 30_000));
            JsonObject sent = server.handoverProtocols.values().iterator().next();
            assertEquals(508, sent.getAsJsonObject("protocolData").get("receiverDriverId").getAsInt());
            assertEquals(1, sent.getAsJsonObject("protocolData").get("status").getAsInt());
            // The photo goes as a blob file to the storage, then its info to the server.
            for (int i = 0; i < 20 && server.received("handover_photo_info").isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sender takes new files after a second's quiet
                RegisteredTerminal.idle();
            }
            assertEquals(photo.getName(), server.received("handover_photo_info").get(0).body.get("fileName").getAsString());
            BlobFile blob = SQLite.select().from(BlobFile.class).querySingle();
            assertNotNull(storage.object(BlobFile.Bucket.HANDOVER_PROTOCOL.getDynamicBucketName(blob.creationDate), photo.getName()));
        }
    }

    /** At a tablet's size: the open protocol, the list's last row below a sent and a cancelled one, is scrolled to on screen; a section of the stored photos shows its photo. */
    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    public void theStoredPhotosOfAnOpenProtocolAreShownFromItsMenu() throws Exception {
        ShadowLog.stream = System.out;
        Users driver = RegisteredTerminal.logIn("handover_protocol", "1");
        File front = RegisteredTerminal.jpeg(new File(AppHelper.getOrdersDirectory(), "front-5.jpg"));
        File damage = RegisteredTerminal.jpeg(new File(AppHelper.getOrdersDirectory(), "damage-5.jpg"));
        HandoverProtocolEntity protocol = new HandoverProtocolEntity("p-5", driver.flota_id, 5, "HP/5/2026", driver.firma_id,
                driver.flota_user_id, 508, driver.flota_user_id, RegisteredTerminal.FLEET_VEHICLE_ID, "WX 1234", "Jan Kowal", "Anna Lis", new Date(), 0, null);
        String configuration = "{\"protocolTerminalId\":\"p-5\",\"protocolId\":5,\"protocolData\":{\"typeId\":1,\"providerDriverId\":501,"
                + "\"receiverDriverId\":508,\"vehicleId\":30},\"settings\":{\"isProtocolV2\":true},"
                + "\"generalConditionPhotos\":[{\"name\":\"front-5.jpg\",\"propertyId\":1,\"size\":1}],"
                + "\"vehicleDamageMarks\":[{\"areaId\":1,\"photos\":[{\"name\":\"damage-5.jpg\",\"size\":1}]}]}";
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db().getTripDao().insertHandoverProtocol(protocol, c));
        for (int status : new int[] {1, 3}) { // sent, cancelled: newer, so listed first
            HandoverProtocolEntity closed = new HandoverProtocolEntity("p-" + status, driver.flota_id, status, "HP/" + status + "/2026", driver.firma_id,
                    driver.flota_user_id, 508, driver.flota_user_id, RegisteredTerminal.FLEET_VEHICLE_ID, "WX 1234", "Jan Kowal", "Anna Lis", new Date(System.currentTimeMillis() + 60_000L * status), status, null);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db().getTripDao().insertHandoverProtocol(closed, c));
        }
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db().getTripDao().insertHandoverProtocolConfiguration(
                new HandoverProtocolConfigurationEntity(0, "p-5", 501, 508, configuration, new Date()), c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db().getVehicleDao().insertItem(new HandoverSettingEntity(0, true, false), c));
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.HandoverProtocol);
        HandoverFragment list = RegisteredTerminal.shown(activity.getSupportFragmentManager(), HandoverFragment.class);
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(list.requireView()).containsAll(List.of("HP/1/2026", "HP/3/2026", "HP/5/2026")), 30_000)); // the list comes from the DB off the main thread
        RecyclerView rows = list.requireView().findViewById(R.id.handoverRecyclerView);
        rows.scrollToPosition(2);
        assertTrue("the list lies between the create button and the screen's bottom", RegisteredTerminal.onScreen(rows));
        View open = rows.getLayoutManager().findViewByPosition(2);
        assertEquals("HP/5/2026", ((TextView) open.findViewById(R.id.handoverNumber)).getText().toString());
        assertTrue("the open protocol's row is on screen", RegisteredTerminal.onScreen(open));
        open.performClick();
        Fragment host = list.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView);
        assertTrue(RegisteredTerminal.waitFor(() -> scenario(host) != null, 30_000));
        RegisteredTerminal.layOut(activity);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_photo_storage).getActionView().findViewById(R.id.action_photo_storage_textView).performClick();
        PhotoStorageActivity storage = Robolectric.buildActivity(PhotoStorageActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        PhotoGallery gallery = storage.findViewById(R.id.photoGallery);
        assertEquals(front.getAbsolutePath(), gallery.getDocumentsPhotoToSend().get(0).path);
        View damages = storage.findViewById(R.id.radioDamage);
        assertTrue("the damages section is on screen", RegisteredTerminal.onScreen(damages));
        damages.performClick();
        List<BlobFile> photos = gallery.getDocumentsPhotoToSend();
        assertEquals(1, photos.size());
        assertEquals(damage.getAbsolutePath(), photos.get(0).path);
    }

    /** Logged in on the local broker, with a partner driver (user 508) in the fleet; the started app, its blob sender running. */
    static MainActivity startWithPartner() {
        RegisteredTerminal.useLocalBroker();
        RegisteredTerminal.logIn("handover_protocol", "1");
        Users partner = new Users();
        partner.id = 8; partner.imie = "Anna"; partner.nazwisko = "Lis"; partner.typ = "K"; partner.flota_id = 1; partner.firma_id = 1;
        partner.flota_user_id = 508; partner.active = 1;
        new DataSource<Users>(FS.get(), Users.class).insert(partner);
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.startBlobSender();
        return activity;
    }

    /** A new protocol's form with the partner as receiver, confirmed; the scenario the server's configuration builds. */
    static HandoverScenarioFragment newScenario(MainActivity activity) {
        Fragment host = newProtocolForm(activity);
        View form = host.getChildFragmentManager().getFragments().get(0).requireView();
        form.findViewById(R.id.handoverReceiverSelect).performClick();
        RegisteredTerminal.idle();
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.shown(host.getChildFragmentManager(), ProtocolDriverListFragment.class).listView != null, 30_000)); // loaded on a worker thread
        ListView drivers = RegisteredTerminal.shown(host.getChildFragmentManager(), ProtocolDriverListFragment.class).listView;
        for (int i = 0; i < drivers.getAdapter().getCount(); i++) {
            if (((Users) drivers.getAdapter().getItem(i)).id == 8) RegisteredTerminal.tap(drivers, i);
        }
        form.findViewById(R.id.btnGo).performClick();
        confirm();
        assertTrue(RegisteredTerminal.waitFor(() -> scenario(host) != null, 30_000));
        return scenario(host);
    }

    private static FsRoomDatabase db() {
        return ComponentHolder.instance.getAppComponent().getDatabase();
    }

    /** From the left menu, "create" on the handover list; returns the nav host that shows the new protocol's form. */
    static Fragment newProtocolForm(MainActivity activity) {
        RegisteredTerminal.open(activity, MainMenuItem.HandoverProtocol);
        HandoverFragment list = RegisteredTerminal.shown(activity.getSupportFragmentManager(), HandoverFragment.class);
        list.requireView().findViewById(R.id.createHandoverProtocol).performClick();
        RegisteredTerminal.idle();
        assertTrue(RegisteredTerminal.waitFor(() -> list.requireView().findViewById(R.id.fragmentContainerView).getVisibility() == View.VISIBLE, 30_000)); // after the settings' DB read
        return list.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView);
    }

    @After
    public void trustDefaults() {
        RegisteredTerminal.trustDefaults();
    }

    static void confirm() {
        RegisteredTerminal.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegisteredTerminal.idle();
    }

    static HandoverScenarioFragment scenario(Fragment host) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof HandoverScenarioFragment && f.getView() != null) return (HandoverScenarioFragment) f;
        }
        return null;
    }

}
