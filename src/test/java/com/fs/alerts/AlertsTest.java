package com.fs.alerts;

import static com.fs.RegisteredTerminal.shown;
import static com.fs.RegisteredTerminal.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.alerts.data.local.Alert;
import com.fs.alerts.data.local.AlertAdapter;
import com.fs.alerts.ui.alertsList.AlertsFragment;
import com.fs.alerts.ui.dialog.AlertDialogFragment;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import qh.MainMenuItem;

/** Alerts on a logged-in terminal: the list from the left menu, the clean-up at login, the popup with its signal. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    @Test
    public void leftMenuOpensAlertListAndLoginDropsAlertsOlderThanAMonth() {
        long now = System.currentTimeMillis();
        store(alert(1, "Old notice", 1, now - TimeUnit.DAYS.toMillis(40), 2),
                alert(2, "Door open", 1, now - TimeUnit.HOURS.toMillis(2), 2),
                alert(3, "Tyre pressure", 2, now - TimeUnit.HOURS.toMillis(1), 2));
        RegisteredTerminal.logIn("show_alerts", "1", "hide_chat", "1");

        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.Alerts);

        AlertsFragment list = shown(activity.getSupportFragmentManager(), AlertsFragment.class);
        // The list is read on the DB thread and handed to the main looper.
        RegisteredTerminal.waitFor(() -> texts(list.requireView().findViewById(R.id.recycler_view)).contains("Door open"), 30_000);
        List<String> shownTexts = texts(list.requireView().findViewById(R.id.recycler_view));
        assertTrue(shownTexts.toString(), shownTexts.indexOf("Tyre pressure") >= 0 && shownTexts.indexOf("Tyre pressure") < shownTexts.indexOf("Door open"));
        assertFalse(shownTexts.toString(), shownTexts.contains("Old notice"));
        assertNull(new Select().from(Alert.class).where(AlertAdapter.idProperty.eq(1L)).querySingle());
    }

    @Test
    public void newAlertsPopUpHighestLevelFirstAndTheDriverConfirmsEach() {
        long now = System.currentTimeMillis();
        store(alert(11, "Low fuel", 1, now, 0), alert(12, "Engine overheating", 3, now, 0));
        RegisteredTerminal.logIn("show_alerts", "1", "hide_chat", "1");

        MainActivity activity = RegisteredTerminal.start();

        // The popup follows a read on the DB thread.
        RegisteredTerminal.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("alerts_dialog") != null, 30_000);
        AlertDialogFragment first = shown(activity.getSupportFragmentManager(), AlertDialogFragment.class);
        assertEquals(300L, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("Engine overheating", ((TextView) first.requireView().findViewById(R.id.title)).getText().toString());
        first.requireView().findViewById(R.id.close_button).performClick();
        // The confirmation is saved on a worker thread; its change notice brings the next popup.
        RegisteredTerminal.waitFor(() -> {
            Object next = activity.getSupportFragmentManager().findFragmentByTag("alerts_dialog");
            return new Select().from(Alert.class).where(AlertAdapter.idProperty.eq(12L)).querySingle().getStatus() == 2 && next != null && next != first;
        }, 30_000);
        assertEquals(2, new Select().from(Alert.class).where(AlertAdapter.idProperty.eq(12L)).querySingle().getStatus());

        AlertDialogFragment second = shown(activity.getSupportFragmentManager(), AlertDialogFragment.class);
        assertEquals("Low fuel", ((TextView) second.requireView().findViewById(R.id.title)).getText().toString());
    }

    /** An alert saved again while the list is open is not counted as one more shown: the next page starts right after the first. */
    @Test
    public void anAlertSavedAgainWhileTheListIsOpenCostsTheNextPageNoAlert() {
        long now = System.currentTimeMillis();
        Alert[] thirty = new Alert[30];
        for (int i = 0; i < thirty.length; i++) thirty[i] = alert(101 + i, "Notice " + (101 + i), 1, now - TimeUnit.MINUTES.toMillis(60 - i), 2);
        store(thirty);
        RegisteredTerminal.logIn("show_alerts", "1", "hide_chat", "1");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        RegisteredTerminal.idle();
        RegisteredTerminal.open(screen.get(), MainMenuItem.Alerts);
        RecyclerView list = shown(screen.get().getSupportFragmentManager(), AlertsFragment.class).requireView().findViewById(R.id.recycler_view);
        assertTrue(RegisteredTerminal.waitFor(() -> list.getAdapter().getItemCount() == 25, 30_000));

        // The newest alert, already listed, is saved again (its update and save notices reach the open list).
        Alert listed = new Select().from(Alert.class).where(AlertAdapter.idProperty.eq(130L)).querySingle();
        RXModelAdapter.from(Alert.class).save(listed).blockingGet();
        RegisteredTerminal.idle();
        assertEquals(25, list.getAdapter().getItemCount());

        // The screen is covered and uncovered: the list goes on with its next page, the last 5 alerts.
        screen.pause().resume();
        RegisteredTerminal.waitFor(() -> list.getAdapter().getItemCount() > 25, 30_000);
        assertEquals(30, list.getAdapter().getItemCount());
    }

    /** An alert as the server's packet carries it, read with the program's alert Gson. */
    private static Alert alert(long id, String title, int level, long eventDate, int status) {
        Gson gson = KoinJavaComponent.get(Gson.class, QualifierKt.named("alert_rabbit_gson"));
        Alert alert = gson.fromJson("{\"id\":" + id + ",\"title\":\"" + title + "\",\"body\":\"" + title + "!\",\"level\":" + level
                + ",\"eventDate\":" + eventDate + ",\"status\":" + status + ",\"updatedAt\":" + eventDate + "}", Alert.class);
        alert.setVehicleId(RegisteredTerminal.FLEET_VEHICLE_ID);
        return alert;
    }

    private static void store(Alert... alerts) {
        RXModelAdapter.from(Alert.class).saveAll(Arrays.asList(alerts)).blockingAwait();
    }
}
