package com.fs.tms;

import static com.fs.RegisteredTerminal.settle;
import static com.fs.tms.RouteScreensTest.clickOrders;
import static com.fs.tms.RouteScreensTest.semantics;
import static com.fs.tms.RouteScreensTest.shownList;
import static com.fs.tms.RouteScreensTest.startRegisteredWithRoutes;
import static com.fs.tms.RouteScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Responder;

/** Issue 6, job 4: the station list's dialogs when the route sync changes or deletes the open route. */
@RunWith(RobolectricTestRunner.class)
public class RouteChangesTest {

    /** With the station list open, the route sync stores a newer version of the route, then its deletion: each tells the driver. */
    @Test
    public void stationListTellsOfTheRouteChangedAndDeletedByTheSync() throws Exception {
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
            assertTrue(texts(semantics((ComposeView) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0))).contains("Depot B"));

            AlertDialog deleted = synced(backend, routes, 3, ",deleted:true");
            assertEquals(activity.getString(R.string.route_has_been_deleted), message(deleted));
            assertFalse(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof StationListFragment);
            deleted.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            settle();
            assertFalse(deleted.isShowing());
        }
    }

    /** The server announces route R-5 in this version (sent a minute later each), the app fetches it; the dialog that follows. */
    private static AlertDialog synced(Responder backend, List<JsonObject> routes, int version, String extra) throws Exception {
        String sent = '"' + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + version * 60_000L)) + '"';
        routes.clear();
        routes.add(JsonParser.parseString("{routeId:5,sentDate:" + sent + ",version:" + version + ",vehicleId:" + RegisteredTerminal.FLEET_VEHICLE_ID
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
