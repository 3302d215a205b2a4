package com.fs.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.brilabex.sdk.remoteapi.Api;
import com.brilabex.sdk.remoteapi.ApiCallback;
import com.brilabex.sdk.remoteapi.ApiMaps;
import com.brilabex.sdk.remoteapi.ApiNavigation;
import com.brilabex.sdk.remoteapi.model.Position;
import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import backend.ObjectStore;
import eu.zalvelin.fs.commons.logger.LogFacade;
import io.minio.MakeBucketArgs;
import io.minio.MinioClient;
import io.minio.PutObjectArgs;
import qh.MainMenuItem;

/** The fleet's POI file (pois.csv in MinIO, here its stand-in): the menu's POI list (Brilabex's POIs after login: PoiBrilabexTest). */
@RunWith(RobolectricTestRunner.class)
public class PoiTest {
    private static final String POIS = "Depot A;Main 1, Radom;51.4;21.15;Ramp 3\nFuel B;Old Road 7;52.1;21.2;Diesel\n";

    @After
    public void restore() {
        RegisteredTerminal.trustDefaults();
    }

    /** The list, its search, and a row's dialog: show on the map and navigate in the open navigation app (Brilabex), copy GPS. */
    @Test
    public void poiMenuListsThePoisOfTheFleetsFileSearchesThemAndActsOnARow() throws Exception {
        try (ObjectStore storage = new ObjectStore()) {
            brilabexOpen();
            RegisteredTerminal.logIn("customer_poi", "1");
            RegisteredTerminal.useStorage(storage);
            put("customer-manuals", "/fleet1/firm1/pois.csv");
            MainActivity activity = RegisteredTerminal.start();
            RegisteredTerminal.open(activity, MainMenuItem.POI);
            View screen = activity.getWindow().getDecorView();
            // The screen is narrow beside the left menu: the first row fills it.
            waitFor(() -> texts(screen).contains("Depot A"));
            assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("Depot A", "Main 1, Radom")));

            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("diesel", false);
            waitFor(() -> texts(screen).contains("Fuel B"));
            assertTrue(texts(screen).toString(), texts(screen).contains("Fuel B") && !texts(screen).contains("Depot A"));

            act(activity, R.string.menu_show_on_map);
            waitFor(() -> ReflectionHelpers.getStaticField(ApiMaps.class, "sShown") != null);
            Position shown = ReflectionHelpers.getStaticField(ApiMaps.class, "sShown");
            assertNotNull("nothing shown on the map", shown);
            assertEquals(52.1, shown.getY() / 1e5, 1e-4);
            assertEquals(21.2, shown.getX() / 1e5, 1e-4);
            act(activity, R.string.navigateToThisPoint);
            waitFor(() -> ReflectionHelpers.getStaticField(ApiNavigation.class, "sRoute") != null);
            JSONObject waypoint = new JSONObject(ApiNavigation.getRouteStatus(0)).getJSONArray("waypoints").getJSONObject(0);
            assertEquals(52.1, waypoint.getInt("lat") / 1e5, 1e-4);
            assertEquals(21.2, waypoint.getInt("lon") / 1e5, 1e-4);
            act(activity, R.string.copy_gps_coordinates);
            waitFor(() -> activity.getSystemService(ClipboardManager.class).hasPrimaryClip());
            assertEquals("52.1 21.2", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    /**
     * A registered terminal (its synchronization account in fleet 7, firm 3) with Brilabex installed and its MinIO
     * settings pointing at the stand-in, set once the app's database is open and before the app looks for Brilabex.
     */
    public static class BrilabexTerminal extends FS {
        static ObjectStore storage;

        @Override
        public LogFacade createLogger() {
            if (storage == null) {
                PackageInfo brilabex = new PackageInfo();
                brilabex.packageName = "com.brilabex.fleet";
                shadowOf(getPackageManager()).installPackage(brilabex);
                RegisteredTerminal.setUp();
                try {
                    storage = new ObjectStore();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                RegisteredTerminal.useStorage(storage);
            }
            return super.createLogger();
        }
    }

    /** Brilabex installed, and its app already open on the device. */
    private static void brilabexOpen() throws Exception {
        PackageInfo brilabex = new PackageInfo();
        brilabex.packageName = "com.brilabex.fleet";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(brilabex);
        Api.init(RuntimeEnvironment.getApplication(), "com.brilabex.fleet", "com.brilabex.fleet.BrilabexService", new ApiCallback() {
            @Override public void onServiceConnected() { }
            @Override public void onServiceDisconnected() { }
            @Override public void onEvent(int event, String data) { }
        }).connect();
        Api.getInstance().show(false);
    }

    /** Taps the first row's "more" button, then the action of that name in the dialog it opens, which then closes. */
    private static void act(MainActivity activity, int action) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.button_more));
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), activity.getString(action));
        waitFor(() -> !dialog.isShowing());
    }

    /** Clicks the first clickable element of the Compose screens on view that shows or is described by the label. */
    private static void tap(View view, String label) {
        SemanticsNode node = clickable(view, label);
        assertNotNull(label + " not on screen", node);
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    private static SemanticsNode clickable(View view, String label) {
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            return clickable(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), label);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SemanticsNode found = clickable(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    private static SemanticsNode clickable(SemanticsNode node, String label) {
        SemanticsConfiguration config = node.getConfig();
        boolean labelled = config.getOrElse(SemanticsProperties.INSTANCE.getContentDescription(), List::of).contains(label)
                || config.getOrElse(SemanticsProperties.INSTANCE.getText(), List::of).stream().anyMatch(text -> text.getText().equals(label));
        if (labelled && config.contains(SemanticsActions.INSTANCE.getOnClick())) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = clickable(child, label);
            if (found != null) return found;
        }
        return null;
    }

    /** The backend puts the fleet's POI file into the bucket, under the name the app asks for. */
    static void put(String bucket, String name) throws Exception {
        MinioClient client = KoinJavaComponent.get(MinioClient.class);
        client.makeBucket(MakeBucketArgs.builder().bucket(bucket).build());
        byte[] csv = POIS.getBytes(StandardCharsets.UTF_8);
        client.putObject(PutObjectArgs.builder().bucket(bucket).object(name)
                .stream(new ByteArrayInputStream(csv), csv.length, -1).build());
    }

    static boolean downloaded() {
        try (Stream<Path> files = Files.walk(RuntimeEnvironment.getApplication().getFilesDir().toPath())) {
            return files.anyMatch(file -> file.getFileName().toString().equals("pois.csv"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void waitFor(Supplier<Boolean> done) {
        for (int i = 0; i < 15 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RegisteredTerminal.idle();
        }
    }

    /** The texts of the Compose screens on view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewRootForTest) {
            // Compose lays out a changed screen when it draws, which the host does not do: laid out here as a draw would.
            ((ViewRootForTest) view).measureAndLayoutForTest();
            texts.addAll(RegisteredTerminal.texts(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
