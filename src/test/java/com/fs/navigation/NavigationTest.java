package com.fs.navigation;

import static com.fs.RegisteredTerminal.any;
import static com.fs.RegisteredTerminal.deviceAt;
import static com.fs.RegisteredTerminal.find;
import static com.fs.tms.RouteScreensTest.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.recyclerview.widget.RecyclerView;

import com.brilabex.sdk.remoteapi.Api;
import com.brilabex.sdk.remoteapi.ApiCallback;
import com.brilabex.sdk.remoteapi.ApiNavigation;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.fragments.settings.SettingsTest;
import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapType;
import com.fs.navappclient_common.model.MapsGeocordinate;
import com.fs.navappclient_common.model.TunnelDataProvider;
import com.fs.navigation.base.NavigationProvider;
import com.fs.navigation.base.TunnelExporter;
import com.fs.navigation.garmin.GarminNavigationProvider;
import com.fs.navigation.garmin.GarminTunnelStrategy;
import com.fs.navigation.igo.IGONavigationProvider;
import com.fs.navigation.igo.IGOTunnelStrategy;
import com.fs.newappclient_api.TomTomProviderFactory;
import com.fs.rx.ISchedulerProvider;
import com.fs.tms.data.local.Route;
import com.fs.tms.data.local.TmsTunnelDataProvider;
import com.fs.tms.ui.stationList.StationListFragment;
import com.garmin.android.fleet.api.DeviceManagerProvider;
import com.garmin.android.fleet.api.DeviceManagerProvider.SettingLock;
import com.garmin.android.fleet.api.NavSearcher;
import com.garmin.android.fleet.api.PageIdentifier;
import com.garmin.android.fleet.api.SemicirclePoint;
import com.garmin.android.fleet.api.TripPoint;
import com.google.gson.Gson;
import com.navngo.igo.javaclient.IgoServer;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Track;
import com.obsatro.v9.TomTomProviderV9;

import io.reactivex.observers.TestObserver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.qualifier.StringQualifier;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.FutureTask;

import app.routes.RouteRepository;
import qh.MainMenuItem;

/**
 * The navigation app the program picks from what is installed, and what each one is told and answers: the
 * device's navigation apps are the stand-ins in stubs/ (IgoServer for iGO's Messenger service, NavSearcher for Garmin's searcher).
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final String display = Build.DISPLAY;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void freshProcess() {
        // The factory keeps what it read at the start in statics; a new process starts without them.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
        ReflectionHelpers.setStaticField(TomTomProviderFactory.class, "initialized", false);
    }

    @Test
    public void brilabexIsPickedOverGarminAndNavigatesToTheStationOfTheRoute() throws Exception {
        deviceAt(52.0, 20.0);
        install("com.garmin.pnd.hydra");
        brilabexRunning();
        RegisteredTerminal.logIn();
        insertRoute("{type:0,name:'Depot A',address:{latitude:51.4,longitude:21.15,city:'Radom'},events:[{eventId:51,isLoading:true,"
                + "dateFrom:" + now() + ",dateTo:" + now() + ",availableEventStatuses:[{statusId:1020}]}]}");
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.Orders);
        settleUntil(() -> shownList(activity) != null && shownList(activity).getChildCount() > 0);
        shownList(activity).getChildAt(0).performClick();
        RegisteredTerminal.idle();

        RecyclerView stations = RegisteredTerminal.shown(activity.getSupportFragmentManager(), StationListFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        settleUntil(() -> stations.getChildCount() > 0);
        List<SemanticsNode> buttons = clickables((ComposeView) stations.getChildAt(0));
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        buttons.get(buttons.size() - 1).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        RegisteredTerminal.idle();
        RegisteredTerminal.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 30_000);
        ListView menu = any(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals("Navigate to this point", ((TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.justTextView)).getText().toString());
        RegisteredTerminal.tap(menu, 0);
        RegisteredTerminal.idle();
        RegisteredTerminal.waitFor(() -> Math.abs(provider().getEtaDestinationContainer().getLatitude() - 51.4) < 1e-4, 30_000);

        JSONObject waypoint = new JSONObject(ApiNavigation.getRouteStatus(0)).getJSONArray("waypoints").getJSONObject(0);
        assertEquals(51.4, waypoint.getInt("lat") / 1e5, 1e-4);
        assertEquals(21.15, waypoint.getInt("lon") / 1e5, 1e-4);
        EtaDestinationContainer eta = provider().getEtaDestinationContainer();
        assertEquals(51.4, eta.getLatitude(), 1e-4);
        assertTrue(eta.toString(), eta.getDistanceRemaining() > 70_000 && eta.getEta() > System.currentTimeMillis() / 1000);
    }

    @Test
    public void garminNavigatesToACoordinateAndReportsTheEtaAndPosition() throws Exception {
        Location device = deviceAt(52.0, 20.0);
        // The vendor stand-ins' singletons of an earlier test hold that test's state.
        ReflectionHelpers.setStaticField(com.garmin.android.fleet.api.NavigationProvider.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DeviceManagerProvider.class, "sInstance", null);
        RegisteredTerminal.garmin();
        RegisteredTerminal.logIn();
        RegisteredTerminal.start();
        NavigationProvider navigation = provider();
        RegisteredTerminal.idle();

        assertEquals(MapType.GARMIN, navigation.getNavigationType());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(sent ->
                "com.garmin.android.fleet.intent.action.OVERRIDE_SETTINGS_APP".equals(sent.getAction())));
        // Set up as a fleet device: no truck profile yet, so the browse map; GPS, Bluetooth and sync locked.
        assertTrue(RegisteredTerminal.waitFor(() -> PageIdentifier.PAGE_NAV_BROWSE_MAP
                == ReflectionHelpers.getField(com.garmin.android.fleet.api.NavigationProvider.getInstance(), "mPage"), 30_000));
        assertTrue(RegisteredTerminal.waitFor(() -> EnumSet.of(SettingLock.GPS, SettingLock.BLUETOOTH, SettingLock.SYNC)
                .equals(ReflectionHelpers.getField(DeviceManagerProvider.getInstance(), "mLocked")), 30_000));
        assertEquals(Collections.singletonList(true), run(navigation.navigateTo(52.5, 20.5)));
        EtaDestinationContainer eta = navigation.getEtaDestinationContainer();
        assertEquals(52.5, eta.getLatitude(), 1e-4);
        assertEquals(20.5, eta.getLongitude(), 1e-4);
        assertTrue(eta.toString(), eta.getDistanceRemaining() > 60_000);
        assertEquals(52.0, navigation.getCurrentLocation().getLatitude(), 1e-6);

        // Garmin's searcher answers the ordered address request; the provider waits for it off the main thread.
        Address nearest = new Address(Locale.US);
        nearest.setThoroughfare("Main 5");
        nearest.setPostalCode("00-950");
        nearest.setLocality("Town");
        nearest.setCountryName("Poland");
        app.registerReceiver(new NavSearcher(nearest), new IntentFilter(NavSearcher.ACTION_REQUEST_NEAREST_ADDRESS), Context.RECEIVER_EXPORTED);
        FutureTask<String> address = new FutureTask<>(() -> navigation.getAddressFromLocation(device));
        new Thread(address).start();
        assertTrue(RegisteredTerminal.waitFor(address::isDone, 30_000));
        assertEquals("Main 5\n00-950 Town Poland", address.get());
    }

    @Test
    public void garminAddressWithoutAStreetLeavesTheStreetEmpty() throws Exception {
        Location device = deviceAt(52.0, 20.0);
        ReflectionHelpers.setStaticField(com.garmin.android.fleet.api.NavigationProvider.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DeviceManagerProvider.class, "sInstance", null);
        RegisteredTerminal.garmin();
        RegisteredTerminal.logIn();
        RegisteredTerminal.start();
        NavigationProvider navigation = provider();
        RegisteredTerminal.idle();
        assertEquals(MapType.GARMIN, navigation.getNavigationType());

        Address nearest = new Address(Locale.US);
        nearest.setPostalCode("00-950");
        nearest.setLocality("Town");
        nearest.setCountryName("Poland");
        app.registerReceiver(new NavSearcher(nearest), new IntentFilter(NavSearcher.ACTION_REQUEST_NEAREST_ADDRESS), Context.RECEIVER_EXPORTED);
        FutureTask<String> address = new FutureTask<>(() -> navigation.getAddressFromLocation(device));
        new Thread(address).start();
        assertTrue(RegisteredTerminal.waitFor(address::isDone, 30_000));
        assertEquals("\n00-950 Town Poland", address.get());
    }

    @Test
    public void tomTomClientIsLoadedAndPlansTheTripWhoseProgressGivesTheEta() {
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "17.6.12");
        freshFactory();
        deviceAt(52.0, 20.0);
        RegisteredTerminal.logIn();
        RegisteredTerminal.start();
        NavigationProvider navigation = provider();

        assertEquals(MapType.TOMTOM, navigation.getNavigationType());
        assertEquals(Collections.singletonList(true), run(navigation.runNavigation(Collections.singletonList(new MapsGeocordinate(21.15, 51.4)))));
        EtaDestinationContainer eta = navigation.getEtaDestinationContainer();
        assertEquals(51.4, eta.getLatitude(), 1e-6);
        assertTrue(eta.toString(), eta.getDistanceRemaining() > 70_000);
    }

    @Test
    public void igoIsToldTheDestinationOverMessengerAndAnswersEtaAndAddress() {
        Location device = deviceAt(52.0, 20.0);
        install("com.nng.igo.primong");
        ComponentName service = new ComponentName("com.nng.igo.primong", "com.navngo.igo.javaclient.RennorioService");
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = service.getPackageName();
        resolved.serviceInfo.name = service.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.navngo.igo.javaclient.RENNORIO_SERVER").setPackage(service.getPackageName()), resolved);
        IgoServer igo = new IgoServer(device, "Main 5, Town");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(service), service, igo.messenger().getBinder());
        RegisteredTerminal.logIn();
        RegisteredTerminal.start();
        NavigationProvider navigation = provider();
        RegisteredTerminal.idle();

        assertEquals(MapType.IGO, navigation.getNavigationType());
        assertEquals(Collections.singletonList(true), run(navigation.navigateTo(52.5, 20.5)));
        RegisteredTerminal.waitFor(() -> { synchronized (igo.route) { return igo.route.size() == 1; } }, 30_000);
        synchronized (igo.route) {
            assertEquals(1, igo.route.size());
            assertEquals(52.5, igo.route.get(0)[0], 1e-4);
        }
        EtaDestinationContainer eta = navigation.getEtaDestinationContainer();
        assertEquals(20.5, eta.getLongitude(), 1e-4);
        assertTrue(eta.toString(), eta.getDistanceRemaining() > 60_000);
        assertEquals("Main 5, Town", navigation.getAddressFromLocation(device));
    }

    @Test
    public void garminButtonAndAdminPasswordOfTheInfoScreenOpenGarminsNavigationAndAndroidSettings() {
        install("com.garmin.pnd.hydra");
        RegisteredTerminal.logIn();
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.Settings);

        android.view.View button = activity.findViewById(R.id.btnGarminNavSettings);
        assertEquals(android.view.View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garmin.action.SETTINGS", started.getAction());
        assertEquals("NAVIGATION", started.getStringExtra("subMenu"));

        // With Garmin on the device, the admin's Android settings are Garmin's.
        SettingsTest.enterAdminPassword(activity, "1983");
        assertEquals("com.garmin.action.ANDROID_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** The left menu's Navigation item brings the navigation app (here TomTom's NavApp) to the front. */
    @Test
    public void leftMenusNavigationItemLaunchesTomTomsNavApp() {
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "17.6.12");
        freshFactory();
        RegisteredTerminal.logIn();
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.Navigation);

        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(next.getAction());
        assertTrue(started.toString(), started.contains("com.obsatro.navapp.ACTION_LAUNCH_NAVAPP"));
    }

    /** The tunnel of the previous station, cut to the device's position and moved 1 km on, becomes Brilabex's itinerary. */
    @Test
    public void tunnelIsTrimmedToThePositionAndOffsetBeforeBrilabexGetsIt() throws Exception {
        deviceAt(52.043, 21.0);
        brilabexRunning();
        RegisteredTerminal.logIn();
        RegisteredTerminal.start();
        NavigationProvider navigation = provider();
        double[][] tunnel = new double[10][];
        for (int i = 0; i < 10; i++) tunnel[i] = new double[]{52.01 + i * 0.01, 21.0};
        List<TunnelDataProvider> stations = Arrays.asList(
                new TmsTunnelDataProvider(new MapsGeocordinate(21.0, 52.0), tunnel, Collections.emptyList(), Collections.emptyList()),
                new TmsTunnelDataProvider(new MapsGeocordinate(21.0, 52.2), new double[0][], Collections.emptyList(), Collections.emptyList()));

        assertEquals(Collections.singletonList(true), run(navigation.navigateToByTunnel(stations, false, false)));
        JSONArray stops = new JSONObject(ApiNavigation.getRouteStatus(0)).getJSONArray("waypoints");
        assertEquals(2, stops.length());
        assertEquals(52.05, stops.getJSONObject(0).getInt("lat") / 1e5, 1e-4);
        assertEquals(52.2, stops.getJSONObject(1).getInt("lat") / 1e5, 1e-4);
        assertEquals("finish", stops.getJSONObject(1).getString("type"));
    }

    /** The same tunnel handed to Garmin, TomTom and iGO: each gets it cut to the position in its own format; and each shows a point on its map. */
    @Test
    public void tunnelAndShownPointReachGarminTomTomAndIgo() throws Exception {
        Location device = deviceAt(52.043, 21.0);
        // The vendor stand-ins' singletons of an earlier test hold that test's application (and its position).
        ReflectionHelpers.setStaticField(com.garmin.android.fleet.api.NavigationProvider.class, "sInstance", null);
        ReflectionHelpers.setStaticField(TomTomProviderV9.class, "tomTomProvider", null);
        RegisteredTerminal.garmin();
        ComponentName service = new ComponentName("com.nng.igo.primong", "com.navngo.igo.javaclient.RennorioService");
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = service.getPackageName();
        resolved.serviceInfo.name = service.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.navngo.igo.javaclient.RENNORIO_SERVER").setPackage(service.getPackageName()), resolved);
        IgoServer igo = new IgoServer(device, "Main 5, Town");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(service), service, igo.messenger().getBinder());
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "17.6.12");
        freshFactory();
        RegisteredTerminal.logIn();
        RegisteredTerminal.start();
        NavigationProvider tomTom = provider();
        assertEquals(MapType.TOMTOM, tomTom.getNavigationType());
        // The other two as the navigation module makes them on their devices.
        com.fs.system.Location location = KoinJavaComponent.get(com.fs.system.Location.class);
        TunnelExporter exporter = KoinJavaComponent.get(TunnelExporter.class);
        NavigationProvider garmin = new GarminNavigationProvider(app, new GarminTunnelStrategy(exporter), location);
        NavigationProvider igoApp = new IGONavigationProvider(app, new IGOTunnelStrategy(exporter), KoinJavaComponent.get(ISchedulerProvider.class), location);
        RegisteredTerminal.idle();
        Object v9 = ReflectionHelpers.getStaticField(TomTomProviderV9.class, "tomTomProvider");
        NavAppClient client = ReflectionHelpers.getField(v9, "mNavAppClient");
        List<Track> tracks = new ArrayList<>();
        ReflectionHelpers.setField(v9, "mNavAppClient", Proxy.newProxyInstance(NavAppClient.class.getClassLoader(), new Class<?>[]{NavAppClient.class}, (proxy, method, args) -> {
            Object made = method.invoke(client, args);
            if (made instanceof Track) tracks.add((Track) made);
            return made;
        }));
        double[][] tunnel = new double[10][];
        for (int i = 0; i < 10; i++) tunnel[i] = new double[]{52.01 + i * 0.01, 21.0};
        List<TunnelDataProvider> stations = Arrays.asList(
                new TmsTunnelDataProvider(new MapsGeocordinate(21.0, 52.0), tunnel, Collections.emptyList(), Collections.emptyList()),
                new TmsTunnelDataProvider(new MapsGeocordinate(21.0, 52.2), new double[0][], Collections.emptyList(), Collections.emptyList()));

        for (NavigationProvider navigation : Arrays.asList(garmin, tomTom, igoApp)) {
            assertEquals(Collections.singletonList(true), run(navigation.navigateToByTunnel(stations, false, false)));
        }
        RegisteredTerminal.idle();
        RegisteredTerminal.waitFor(() -> { synchronized (igo.route) { return igo.route.size() == 7; } }, 30_000);
        // Garmin: a trip from 1 km past the position (the tunnel's 52.05) through the tunnel's shaping points to the station.
        com.garmin.android.fleet.api.NavigationProvider garminApp = com.garmin.android.fleet.api.NavigationProvider.getInstance();
        List<TripPoint> trip = ReflectionHelpers.getField(garminApp, "mTrip");
        assertEquals(7, trip.size());
        assertEquals(52.05, SemicirclePoint.semicirclesToDegrees(trip.get(0).getLocation().getLatitude()), 1e-4);
        assertEquals(52.2, SemicirclePoint.semicirclesToDegrees(trip.get(6).getLocation().getLatitude()), 1e-4);
        // TomTom: a track in micro-degrees from the tunnel point nearest to the position (52.04) to the station.
        JSONArray latitudes = ReflectionHelpers.<Map<String, JSONArray>>getField(tracks.get(0), "mAttributes").get("LATITUDE_VALUES");
        assertEquals(8, latitudes.length());
        assertEquals(52.04, latitudes.getInt(0) / 1e6, 1e-4);
        assertEquals(52.2, latitudes.getInt(7) / 1e6, 1e-4);
        // iGO: the route's waypoints after the start point, then the station as destination.
        synchronized (igo.route) {
            assertEquals(7, igo.route.size());
            assertEquals(52.05, igo.route.get(0)[0], 1e-4);
            assertEquals(52.2, igo.route.get(6)[0], 1e-4);
        }
        // A point shown on each map.
        for (NavigationProvider navigation : Arrays.asList(garmin, tomTom, igoApp)) {
            assertEquals(Collections.singletonList(true), run(navigation.showOnMap(new MapsGeocordinate(21.15, 51.4))));
        }
        RegisteredTerminal.idle();
        RegisteredTerminal.waitFor(() -> { synchronized (igo.route) { return igo.shown != null; } }, 30_000);
        assertEquals(51.4, SemicirclePoint.semicirclesToDegrees(((SemicirclePoint) ReflectionHelpers.getField(garminApp, "mShownLocation")).getLatitude()), 1e-4);
        assertEquals(51.4, ReflectionHelpers.<Routeable>getField(ReflectionHelpers.getField(v9, "mLocationManager"), "mDisplayed").getLatitude(), 1e-4);
        assertEquals(51.4, igo.shown[0], 1e-4);
    }

    /** The provider the screens and services get from Koin. */
    private static NavigationProvider provider() {
        return KoinJavaComponent.get(NavigationProvider.class);
    }

    private static List<Boolean> run(io.reactivex.Single<Boolean> single) {
        TestObserver<Boolean> result = single.test();
        for (int i = 0; i < 15 && result.values().isEmpty() && result.errors().isEmpty(); i++) RegisteredTerminal.idle();
        result.assertNoErrors();
        return result.values();
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Brilabex installed, and its app already open on the device. */
    private void brilabexRunning() throws Exception {
        install("com.brilabex.fleet");
        Api.init(app, "com.brilabex.fleet", "com.brilabex.fleet.BrilabexService", new ApiCallback() {
            @Override public void onServiceConnected() { }
            @Override public void onServiceDisconnected() { }
            @Override public void onEvent(int event, String data) { }
        }).connect();
        Api.getInstance().show(false);
    }

    private static void freshFactory() {
        ReflectionHelpers.setStaticField(TomTomProviderFactory.class, "initialized", false);
    }

    private static String now() {
        return '"' + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + '"';
    }

    /** A route for the logged-in vehicle, as the route sync stores it. */
    private static void insertRoute(String station) {
        String json = "[{routeId:5,sentDate:" + now() + ",version:1,vehicleId:" + RegisteredTerminal.FLEET_VEHICLE_ID
                + ",routeNumber:'R-5',loadingDate:" + now() + ",unloadingDate:" + now() + ",status:3,stations:[" + station + "]}]";
        Gson gson = KoinJavaComponent.get(Gson.class, new StringQualifier("tms_rabbit_gson"));
        KoinJavaComponent.<RouteRepository>get(RouteRepository.class).insertRoutes(gson.fromJson(json, Route[].class)).blockingGet();
    }

    private static RecyclerView shownList(MainActivity activity) {
        return find(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    /** The clickable elements of a Compose row. */
    private static List<SemanticsNode> clickables(ComposeView row) {
        List<SemanticsNode> found = new ArrayList<>();
        List<SemanticsNode> open = new ArrayList<>();
        open.add(((ViewRootForTest) row.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode());
        while (!open.isEmpty()) {
            SemanticsNode node = open.remove(0);
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) found.add(node);
            open.addAll(node.getChildren());
        }
        return found;
    }
}
