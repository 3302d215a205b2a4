package com.fs.tms;

import static com.fs.RegisteredTerminal.settle;
import static com.fs.tms.RouteScreensTest.clickOrders;
import static com.fs.tms.RouteScreensTest.routeNames;
import static com.fs.tms.RouteScreensTest.semantics;
import static com.fs.tms.RouteScreensTest.settleUntil;
import static com.fs.tms.RouteScreensTest.showing;
import static com.fs.tms.RouteScreensTest.shownList;
import static com.fs.tms.RouteScreensTest.startRegisteredWithRoutes;
import static com.fs.tms.RouteScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.tms.ui.stationList.StationListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Responder;

/** The station list's dialogs when the route sync changes, finishes or deletes the open route. */
@RunWith(RobolectricTestRunner.class)
public class RouteChangesTest {

    /** With the station list open, the route sync stores a newer version of the route, its finish, then (opened from the archive) its deletion: each tells the driver. */
    @Test
    public void stationListTellsOfTheRouteChangedFinishedAndDeletedByTheSync() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            backend.bind("mobile.outgoing", "routes");
            List<JsonObject> routes = new CopyOnWriteArrayList<>();
            backend.on("routes", r -> routes.isEmpty() ? Map.of("code", 404) : Map.of("data", routes));
            RegisteredTerminal.useLocalBroker();
            MainActivity activity = startRegisteredWithRoutes();
            assertTrue(RegisteredTerminal.waitFor(() -> !backend.received("routes").isEmpty(), 60_000));
            clickOrders(activity);
            shownList(activity).getChildAt(0).performClick();
            settle();

            AlertDialog changed = synced(backend, routes, 2, "");
            assertEquals(activity.getString(R.string.route_has_been_changed), message(changed));
            changed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            settle();
            assertFalse(changed.isShowing());
            View screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), StationListFragment.class).requireView();
            RecyclerView stations = screen.findViewById(R.id.recycler_view);
            settleUntil(() -> stations.getChildAt(0) instanceof ComposeView row && row.getChildCount() > 0 && texts(semantics(row)).contains("Depot B"));
            assertTrue(texts(semantics((ComposeView) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0))).contains("Depot B"));

            AlertDialog finished = synced(backend, routes, 3, ",status:5");
            assertEquals(activity.getString(R.string.route_has_been_finished), message(finished));
            assertFalse(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof StationListFragment);
            finished.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            settle();
            assertFalse(finished.isShowing());
            ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
            settle();
            settleUntil(() -> routeNames(activity).contains("R-5"));
            RecyclerView archive = shownList(activity);
            for (int i = 0; i < archive.getChildCount(); i++) {
                if ("R-5".contentEquals(((TextView) archive.getChildAt(i).findViewById(R.id.textViewRouteName)).getText())) archive.getChildAt(i).performClick();
            }
            settle();
            settleUntil(() -> showing(activity.getSupportFragmentManager(), StationListFragment.class) && ((RecyclerView) RegisteredTerminal.shown(
                    activity.getSupportFragmentManager(), StationListFragment.class).requireView().findViewById(R.id.recycler_view)).getChildCount() > 0);
            screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), StationListFragment.class).requireView();
            assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount());
            assertSame(finished, ShadowDialog.getLatestDialog());

            AlertDialog deleted = synced(backend, routes, 4, ",status:5,deleted:true");
            assertEquals(activity.getString(R.string.route_has_been_deleted), message(deleted));
            assertFalse(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof StationListFragment);
            deleted.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            settle();
            assertFalse(deleted.isShowing());
        }
    }

    /** The server announces route R-5 as sent these minutes from now (a later one each), the app fetches it; the dialog that follows. */
    private static AlertDialog synced(Responder backend, List<JsonObject> routes, int minutes, String extra) throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String sent = '"' + utc.format(new Date(System.currentTimeMillis() + minutes * 60_000L)) + '"';
        routes.clear();
        routes.add(JsonParser.parseString("{routeId:5,sentDate:" + sent + ",version:2,vehicleId:" + RegisteredTerminal.FLEET_VEHICLE_ID
                + ",routeNumber:'R-5',loadingDate:" + sent + ",unloadingDate:" + sent + ",status:3" + extra + ",stations:[{type:0,name:'Depot B',attachedVehicleId:"
                + RegisteredTerminal.FLEET_VEHICLE_ID + ",events:[{eventId:53,isLoading:true,dateFrom:" + sent + ",dateTo:" + sent + "}]}]}").getAsJsonObject());
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        backend.push("server.outgoing", "VEHICLE.1." + RegisteredTerminal.FLEET_VEHICLE_ID, "routes",
                JsonParser.parseString("{code:200,sentDate:" + sent + ",terminal:'DISPATCH'}"));
        assertTrue(RegisteredTerminal.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 30_000));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
