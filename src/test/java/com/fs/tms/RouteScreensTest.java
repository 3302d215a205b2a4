package com.fs.tms;

import static com.fs.RegisteredTerminal.any;
import static com.fs.RegisteredTerminal.find;
import static com.fs.RegisteredTerminal.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.tms.data.local.Route;
import com.fs.tms.data.local.EventStatus;
import com.fs.tms.ui.eventStatuses.ChangeEventStatusFragment;
import com.fs.tms.ui.scenarios.general.CommentAndWeightScenario;
import com.fs.tms.ui.station.AdrFragment;
import com.fs.tms.ui.station.DescriptionFragment;
import com.fs.tms.ui.station.DetailsFragment;
import com.fs.tms.ui.station.ProductsFragment;
import com.fs.tms.ui.station.StationFragment;
import com.fs.tms.ui.stationList.StationListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.qualifier.StringQualifier;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.rabbit.buffer.BufferedMessage;
import app.routes.RouteRepository;

/** Routes list (menu Orders), behind the registered, logged-in state. */
@RunWith(RobolectricTestRunner.class)
public class RouteScreensTest {

    @Test
    public void ordersMenuListsRoutesInProgressAndInArchive() throws Exception {
        MainActivity activity = startRegisteredWithRoutes();
        clickOrders(activity);

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("In progress", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Archive", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("R-5", routeNames(activity));

        tabs.getTabAt(1).view.performClick();
        settle();
        settleUntil(() -> "R-6".equals(routeNames(activity)));
        assertEquals("R-6", routeNames(activity));
    }

    @Test
    public void stationListStartsTheRouteAndCopiesTheStationGps() {
        MainActivity activity = startRegisteredWithRoutes();
        clickOrders(activity);
        shownList(activity).getChildAt(0).performClick();
        settle();

        View screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), StationListFragment.class).requireView();
        TextView button = screen.findViewById(R.id.btnChangeStatusRoute);
        settleUntil(() -> "Start route".contentEquals(button.getText()) && ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount() > 0);
        assertEquals("Start route", button.getText().toString());
        button.performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        settleUntil(() -> "End route".contentEquals(button.getText()) && !statusRequests().isEmpty()
                && KoinJavaComponent.<RouteRepository>get(RouteRepository.class).getRouteById(5).blockingGet().get().getStatus() == Route.RouteStatus.STARTED);
        assertEquals("End route", button.getText().toString());
        Route stored = KoinJavaComponent.<RouteRepository>get(RouteRepository.class).getRouteById(5).blockingGet().get();
        assertEquals(Route.RouteStatus.STARTED, stored.getStatus());
        BufferedMessage request = statusRequests().get(0);
        assertTrue(request.getBody(), request.getBody().contains("5"));

        ComposeView row = (ComposeView) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0);
        List<SemanticsNode> nodes = semantics(row);
        assertTrue(texts(nodes).toString(), texts(nodes).contains("Depot A"));
        List<SemanticsNode> buttons = clickables(nodes);
        click(buttons.get(buttons.size() - 1));
        ListView menu = any(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals("Copy gps coordinates", ((TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.justTextView)).getText().toString());
        RegisteredTerminal.tap(menu, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("51.4 21.15", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void stationShowsDetailsCommentProductsAndAdrTabs() {
        MainActivity activity = startRegisteredWithRoutes();
        StationFragment station = openStation(activity);
        assertEquals("ZL-51", String.valueOf(activity.getSupportActionBar().getTitle()));
        TabLayout tabs = station.requireView().findViewById(R.id.tabLayout);
        int[] titles = {R.string.tabDetailsOrder, R.string.comment, R.string.products, R.string.adr, R.string.title_activity_photo};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) assertEquals(activity.getString(titles[i]), String.valueOf(tabs.getTabAt(i).getText()));
        settleUntil(() -> shows(station, DetailsFragment.class, "Lipowa Radom"));
        assertTrue(tab(station, DetailsFragment.class).contains("Lipowa Radom"));

        tabs.getTabAt(1).view.performClick();
        settle();
        settleUntil(() -> shows(station, DescriptionFragment.class, "Ramp 4"));
        assertTrue(tab(station, DescriptionFragment.class).contains("Ramp 4"));
        tabs.getTabAt(2).view.performClick();
        settle();
        settleUntil(() -> shows(station, ProductsFragment.class, "Paint"));
        assertTrue(tab(station, ProductsFragment.class).contains("Paint"));
        tabs.getTabAt(3).view.performClick();
        settle();
        settleUntil(() -> shows(station, AdrFragment.class, activity.getString(R.string.adr_class) + ": 3"));
        assertTrue(tab(station, AdrFragment.class).contains(activity.getString(R.string.adr_class) + ": 3"));
    }

    /** The status order of a route that keeps it: a skipped status is refused, the next one is sent, a named scenario opens. */
    @Test
    public void eventStatusesKeepTheirOrderAndOpenTheNamedScenario() {
        MainActivity activity = startRegisteredWithRoutes(4);
        StationFragment station = openStation(activity);
        RecyclerView statuses = openStatuses(activity, station);

        statuses.getChildAt(1).performClick();
        settle();
        settleUntil(() -> RegisteredTerminal.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.warn_should_preserve_status_order)));
        assertTrue(RegisteredTerminal.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.warn_should_preserve_status_order)));
        assertTrue(statusRequests().isEmpty());

        statuses.getChildAt(0).performClick();
        settle();
        settleUntil(() -> !statusRequests().isEmpty() && activity.getCurrentFragment() instanceof StationFragment
                && KoinJavaComponent.<RouteRepository>get(RouteRepository.class).getRouteById(5).blockingGet().get().getStations()[0].getEvents()[0].getCurrentStatus() == EventStatus.Type.ARRIVE_AT_LOADING_POINT);
        BufferedMessage request = statusRequests().get(0);
        assertTrue(request.getBody(), request.getBody().contains("1020"));
        Route stored = KoinJavaComponent.<RouteRepository>get(RouteRepository.class).getRouteById(5).blockingGet().get();
        assertEquals(EventStatus.Type.ARRIVE_AT_LOADING_POINT, stored.getStations()[0].getEvents()[0].getCurrentStatus());
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof StationFragment);

        openStatuses(activity, station).getChildAt(1).performClick();
        settle();
        settleUntil(() -> activity.getCurrentFragment() instanceof CommentAndWeightScenario);
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof CommentAndWeightScenario);
    }

    /** Opens route R-5 from the Orders menu, taps its station and chooses its first order of two. */
    private static StationFragment openStation(MainActivity activity) {
        clickOrders(activity);
        shownList(activity).getChildAt(0).performClick();
        settle();
        View screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), StationListFragment.class).requireView();
        settleUntil(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount() > 0);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(clickables(semantics((ComposeView) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0))).get(0));
        settleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ListView orders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, orders.getAdapter().getCount());
        RegisteredTerminal.tap(orders, 0);
        settle();
        settleUntil(() -> activity.getCurrentFragment() instanceof StationFragment && activity.getCurrentFragment().getView() != null);
        return RegisteredTerminal.shown(activity.getSupportFragmentManager(), StationFragment.class);
    }

    /** Taps the first row of the station's details: the event's statuses open. */
    private static RecyclerView openStatuses(MainActivity activity, StationFragment station) {
        settleUntil(() -> showing(station.getChildFragmentManager(), DetailsFragment.class));
        View details = RegisteredTerminal.shown(station.getChildFragmentManager(), DetailsFragment.class).requireView();
        settleUntil(() -> !RegisteredTerminal.texts(details).isEmpty() && ((RecyclerView) details.findViewById(R.id.details_recycler_view)).getChildCount() > 0);
        ((RecyclerView) details.findViewById(R.id.details_recycler_view)).getChildAt(0).performClick();
        settle();
        settleUntil(() -> showing(activity.getSupportFragmentManager(), ChangeEventStatusFragment.class));
        View screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), ChangeEventStatusFragment.class).requireView();
        settleUntil(() -> !RegisteredTerminal.texts(screen).isEmpty() && ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount() > 1);
        return screen.findViewById(R.id.recycler_view);
    }

    /** The status requests waiting in the rabbit buffer: there is no broker here. */
    private static List<BufferedMessage> statusRequests() {
        List<BufferedMessage> requests = new ArrayList<>();
        for (BufferedMessage row : SQLite.select().from(BufferedMessage.class).queryList()) if ("statuses".equals(row.getRoutingKey())) requests.add(row);
        return requests;
    }

    private static List<String> tab(StationFragment station, Class<? extends Fragment> type) {
        return RegisteredTerminal.texts(RegisteredTerminal.shown(station.getChildFragmentManager(), type).requireView());
    }

    private static boolean shows(StationFragment station, Class<? extends Fragment> type, String text) {
        return showing(station.getChildFragmentManager(), type) && tab(station, type).contains(text);
    }

    /** Whether a fragment of that type is on screen (not yet while its data loads). */
    static boolean showing(FragmentManager manager, Class<? extends Fragment> type) {
        try {
            RegisteredTerminal.shown(manager, type);
            return true;
        } catch (AssertionError notYet) {
            return false;
        }
    }

    /** Settles until the condition holds, at most about 30 s: the screens load their data on the app's worker threads. */
    public static void settleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) settle();
    }

    /** The semantics nodes of a Compose row, parents before children. */
    static List<SemanticsNode> semantics(ComposeView view) {
        List<SemanticsNode> nodes = new ArrayList<>();
        collect(((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
        return nodes;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, nodes);
    }

    static List<String> texts(List<SemanticsNode> nodes) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes) {
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
                for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
            }
        }
        return texts;
    }

    static List<SemanticsNode> clickables(List<SemanticsNode> nodes) {
        List<SemanticsNode> clickables = new ArrayList<>();
        for (SemanticsNode node : nodes) if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) clickables.add(node);
        return clickables;
    }

    /** Taps a Compose element as the driver does. */
    static void click(SemanticsNode node) {
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        settle();
    }

    /** A registered terminal with a driver logged in and two routes stored, then MainActivity starts. */
    static MainActivity startRegisteredWithRoutes() {
        return startRegisteredWithRoutes(3);
    }

    private static MainActivity startRegisteredWithRoutes(int status) {
        RegisteredTerminal.logIn();
        int vehicle = RegisteredTerminal.FLEET_VEHICLE_ID;
        // The app reads these dates as UTC (its route sync compares them with the clock).
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = '"' + utc.format(new Date()) + '"';
        String json = "[{routeId:5,sentDate:" + now + ",version:1,vehicleId:" + vehicle + ",routeNumber:'R-5',loadingDate:" + now + ",unloadingDate:" + now
                + ",status:" + status + ",configuration:{preserveStatusOrder:true}"
                + ",stations:[{type:0,name:'Depot A',attachedVehicleId:" + vehicle + ",address:{city:'Radom',street:'Lipowa',latitude:51.4,longitude:21.15}"
                + ",events:[{eventId:51,orderNumber:'ZL-51',isLoading:true,info:'Ramp 4',dateFrom:" + now + ",dateTo:" + now
                + ",products:[{name:'Paint',quantity:3,adr:{class:'3',group:'II',material:'Paint',unrnr:1263}}]"
                + ",availableEventStatuses:[{statusId:1020},{statusId:1021,scenario:'CommentAndWeight'},{statusId:1022,isEndingPoint:true}]}"
                + ",{eventId:52,orderNumber:'ZL-52',isLoading:true,dateFrom:" + now + ",dateTo:" + now + "}]}]},"
                + "{routeId:6,sentDate:" + now + ",version:1,vehicleId:" + vehicle + ",routeNumber:'R-6',unloadingDate:" + now
                + ",status:5,stations:[{type:1,name:'Old stop',events:[{eventId:61,isLoading:false,dateFrom:" + now + ",dateTo:" + now + "}]}]}]";
        Gson gson = KoinJavaComponent.get(Gson.class, new StringQualifier("tms_rabbit_gson"));
        KoinJavaComponent.<RouteRepository>get(RouteRepository.class).insertRoutes(gson.fromJson(json, Route[].class)).blockingGet();

        MainActivity activity = RegisteredTerminal.start();
        settle();
        return activity;
    }

    static void clickOrders(MainActivity activity) {
        ListView menu = activity.findViewById(R.id.menuListView);
        View row = menu.getAdapter().getView(0, null, menu);
        assertEquals(activity.getString(R.string.routes), row.findViewById(R.id.menuImage).getContentDescription());
        menu.performItemClick(row, 0, menu.getAdapter().getItemId(0));
        settle();
        settleUntil(() -> { RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class); return list != null && list.getChildCount() > 0; });
    }

    static String routeNames(MainActivity activity) {
        RecyclerView list = shownList(activity);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(names.length() > 0 ? "," : "").append(((TextView) list.getChildAt(i).findViewById(R.id.textViewRouteName)).getText());
        }
        return names.toString();
    }

    static RecyclerView shownList(MainActivity activity) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(list);
        return list;
    }
}
