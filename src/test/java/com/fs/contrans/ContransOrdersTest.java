package com.fs.contrans;

import static com.fs.RegisteredTerminal.settle;
import static com.fs.RegisteredTerminal.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.contrans.model.entity.OrderEntity;
import com.fs.contrans.model.entity.OrderStatus;
import com.fs.contrans.model.entity.StationEntity;
import com.fs.contrans.model.entity.StationStatus;
import com.fs.contrans.ui.orderlist.ContransOrdersFragment;
import com.fs.contrans.ui.orderlist.OrdersListFragment;
import com.fs.contrans.ui.scenario.ContransLoadingUnloading;
import com.fs.contrans.ui.scenario.SealAndContainerPage;
import com.fs.contrans.ui.station.StationFragment;
import com.fs.contrans.ui.stationlist.StationListFragment;
import com.fs.contrans.ui.station.details.DetailsFragment;
import com.fs.contrans.ui.station.status.ChangeStationStatusFragment;
import com.fs.tms.ui.scenarios.pages.WaitingTimePage;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Responder;
import qh.MainMenuItem;

/**
 * Contrans orders (menu ContransTms, setting "contrans"): the orders the backend stand-in serves when the
 * checker's connection is ready, an order's stop, its tabs, and the stop started, then finished through its
 * loading scenario, each status sent to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContransOrdersTest {

    @Test
    public void menuListsServedOrdersAndStartingAndFinishingAStopSendsItsStatuses() throws Exception {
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
            assertTrue(RegisteredTerminal.waitFor(() -> texts(list).contains("C-1"), 60_000));
            list.getChildAt(0).performClick();
            RegisteredTerminal.waitFor(() -> RegisteredTerminal.shown(activity) instanceof StationListFragment, 30_000);
            settle();

            RecyclerView stops = RegisteredTerminal.shown(activity).requireView().findViewById(R.id.recycler_view);
            RegisteredTerminal.waitFor(() -> !texts(stops).isEmpty() && stops.getChildCount() > 0, 30_000);
            stops.getChildAt(0).performClick();
            RegisteredTerminal.waitFor(() -> RegisteredTerminal.shown(activity) instanceof StationFragment, 30_000);
            settle();
            StationFragment station = (StationFragment) RegisteredTerminal.shown(activity);
            assertEquals(3, ((TabLayout) station.requireView().findViewById(R.id.tabLayout)).getTabCount());

            RecyclerView details = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DetailsFragment.class).requireView().findViewById(R.id.recycler_view);
            RegisteredTerminal.waitFor(() -> !texts(details).isEmpty() && details.getChildCount() > 0, 30_000);
            Dialog before = ShadowDialog.getLatestDialog();
            details.getChildAt(0).performClick();
            RegisteredTerminal.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 30_000);
            settle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            assertTrue(RegisteredTerminal.waitFor(() -> !backend.received("contrans.order").isEmpty(), 30_000));
            JsonObject sent = backend.received("contrans.order").get(0).body;
            assertEquals("C-1", sent.get("orderNumber").getAsString());
            assertEquals("S-1", sent.get("stationId").getAsString());
            assertEquals("IN_PROGRESS", sent.get("status").getAsString());
            assertEquals(StationStatus.IN_PROGRESS, SQLite.select().from(StationEntity.class).querySingle().getStatus());

            // The started stop opens its statuses; "done" runs the loading scenario, whose last page finishes the order.
            details.getChildAt(0).performClick();
            RegisteredTerminal.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(ChangeStationStatusFragment.class::isInstance), 30_000);
            settle();
            RecyclerView statuses = RegisteredTerminal.shown(activity.getSupportFragmentManager(), ChangeStationStatusFragment.class).requireView().findViewById(R.id.recycler_view);
            RegisteredTerminal.waitFor(() -> !texts(statuses).isEmpty() && statuses.getChildCount() > 1, 30_000);
            statuses.getChildAt(1).performClick();
            RegisteredTerminal.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(ContransLoadingUnloading.class::isInstance), 30_000);
            settle();
            ContransLoadingUnloading scenario = RegisteredTerminal.shown(activity.getSupportFragmentManager(), ContransLoadingUnloading.class);
            RegisteredTerminal.layOut(activity);
            RegisteredTerminal.shown(scenario.getChildFragmentManager(), WaitingTimePage.class).requireView().findViewById(R.id.btnGo).performClick();
            RegisteredTerminal.layOut(activity);
            View seals = RegisteredTerminal.shown(scenario.getChildFragmentManager(), SealAndContainerPage.class).requireView();
            ArrayList<View> fields = new ArrayList<>();
            seals.addFocusables(fields, View.FOCUS_DOWN);
            ((EditText) fields.stream().filter(EditText.class::isInstance).findFirst().get()).setText("SEAL-7");
            Dialog confirm = ShadowDialog.getLatestDialog();
            seals.findViewById(R.id.btnGo).performClick();
            RegisteredTerminal.waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing(), 30_000);
            settle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            assertTrue(RegisteredTerminal.waitFor(() -> backend.received("contrans.order").size() > 1, 30_000));
            JsonObject done = backend.received("contrans.order").get(1).body;
            assertEquals("FINISHED", done.get("status").getAsString());
            assertEquals("SEAL-7", done.getAsJsonObject("additionalParams").get("confirmedSeal").getAsString());
            assertTrue(RegisteredTerminal.waitFor(() -> SQLite.select().from(OrderEntity.class).querySingle().getStatus() == OrderStatus.FINISHED, 30_000));
        }
    }
}
