package com.fs.contrans;

import static com.fs.RegisteredTerminal.settle;
import static com.fs.RegisteredTerminal.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.contrans.model.entity.StationEntity;
import com.fs.contrans.model.entity.StationStatus;
import com.fs.contrans.ui.orderlist.ContransOrdersFragment;
import com.fs.contrans.ui.orderlist.OrdersListFragment;
import com.fs.contrans.ui.station.StationFragment;
import com.fs.contrans.ui.station.details.DetailsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Responder;
import qh.MainMenuItem;

/**
 * Contrans orders (menu ContransTms, setting "contrans"): the orders the backend stand-in serves when the
 * checker's connection is ready, an order's stop, its tabs, and the stop's status sent to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContransOrdersTest {

    @Test
    public void menuListsServedOrdersAndStartingAStopSendsItsStatus() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            backend.bind("contrans.mobile.outgoing", "contrans.routes");
            backend.bind("contrans.mobile.outgoing", "contrans.statuses");
            backend.on("contrans.routes", r -> Map.of("truckRegistrationNumber", "WX 1234",
                    "stationsList", List.of(JsonParser.parseString("{stationId:'S-1',ordersTransportStationType:'101',name:'Port',country:'PL'"
                            + ",postalCode:'81-300',city:'Gdynia',street:'Portowa',streetNumber:'1',latitude:54.5,longitude:18.5}")),
                    "ordersList", List.of(JsonParser.parseString("{orderNumber:'C-1',containerNumber:'MSKU 1',sequenceForRoutes:'1',stationsList:['S-1']}"))));
            backend.on("contrans.order", r -> Map.of());
            RegisteredTerminal.useLocalBroker();
            RegisteredTerminal.logIn("contrans", "1");
            MainActivity activity = RegisteredTerminal.start();
            assertTrue(RegisteredTerminal.waitFor(() -> !backend.received("contrans.routes").isEmpty(), 60_000));

            RegisteredTerminal.open(activity, MainMenuItem.ContransTms);
            ContransOrdersFragment orders = (ContransOrdersFragment) RegisteredTerminal.shown(activity);
            RecyclerView list = RegisteredTerminal.shown(orders.getChildFragmentManager(), OrdersListFragment.class).requireView().findViewById(R.id.recycler_view);
            assertTrue(RegisteredTerminal.waitFor(() -> texts(list).contains("C-1"), 20_000));
            list.getChildAt(0).performClick();
            settle();

            RecyclerView stops = RegisteredTerminal.shown(activity).requireView().findViewById(R.id.recycler_view);
            texts(stops);
            stops.getChildAt(0).performClick();
            settle();
            StationFragment station = (StationFragment) RegisteredTerminal.shown(activity);
            assertEquals(3, ((TabLayout) station.requireView().findViewById(R.id.tabLayout)).getTabCount());

            RecyclerView details = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DetailsFragment.class).requireView().findViewById(R.id.recycler_view);
            texts(details);
            details.getChildAt(0).performClick();
            settle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            assertTrue(RegisteredTerminal.waitFor(() -> !backend.received("contrans.order").isEmpty(), 30_000));
            JsonObject sent = backend.received("contrans.order").get(0).body;
            assertEquals("C-1", sent.get("orderNumber").getAsString());
            assertEquals("S-1", sent.get("stationId").getAsString());
            assertEquals("IN_PROGRESS", sent.get("status").getAsString());
            assertEquals(StationStatus.IN_PROGRESS, SQLite.select().from(StationEntity.class).querySingle().getStatus());
        }
    }
}
