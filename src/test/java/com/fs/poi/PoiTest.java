package com.fs.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.brilabex.sdk.remoteapi.ApiPoi;
import com.brilabex.sdk.remoteapi.model.Poi;
import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.helpers.encrypt.AESCrypt;
import com.fs.navigation.base.NavigationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
import java.util.stream.Collectors;
import java.util.stream.Stream;

import backend.ObjectStore;
import eu.zalvelin.fs.commons.logger.LogFacade;
import io.minio.MakeBucketArgs;
import io.minio.MinioClient;
import io.minio.PutObjectArgs;
import io.reactivex.observers.TestObserver;
import qh.MainMenuItem;

/** The fleet's POI file (pois.csv in MinIO, here its stand-in): the menu's POI list, and Brilabex's POIs after login. */
@RunWith(RobolectricTestRunner.class)
public class PoiTest {
    private static final String POIS = "Depot A;Main 1, Radom;51.4;21.15;Ramp 3\nFuel B;Old Road 7;52.1;21.2;Diesel\n";

    @After
    public void stopStorage() {
        if (BrilabexTerminal.storage != null) BrilabexTerminal.storage.close();
        BrilabexTerminal.storage = null;
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    @Test
    public void poiMenuListsThePoisOfTheFleetsFileAndSearchesThem() throws Exception {
        try (ObjectStore storage = new ObjectStore()) {
            RegisteredTerminal.logIn("customer_poi", "1");
            pointAppAt(storage);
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
        }
    }

    /** Brilabex, installed when the app started, gets the POIs of the file fetched at login in its "customer_poi" category. */
    @Test
    @Config(application = BrilabexTerminal.class)
    public void afterLoginTheFleetsPoisFillBrilabexsCustomerPoiCategory() throws Exception {
        put("data", "/fleet7/firm3/brilabex/pois.csv");
        RegisteredTerminal.logIn();
        waitFor(PoiTest::downloaded);
        assertTrue("pois.csv not downloaded", downloaded());
        TestObserver<Boolean> navigation = KoinJavaComponent.<NavigationProvider>get(NavigationProvider.class).navigateTo(52.5, 20.5).test();
        waitFor(() -> !navigation.values().isEmpty() || !navigation.errors().isEmpty());

        List<Poi> pois = ApiPoi.getPoiList("customer_poi", false, 0);
        assertEquals(List.of("Depot A", "Fuel B"), pois.stream().map(Poi::getName).collect(Collectors.toList()));
        assertEquals(51.4, pois.get(0).getLocation().getY() / 1e5, 1e-4);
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
                pointAppAt(storage);
            }
            return super.createLogger();
        }
    }

    /** The app's own MinIO settings point at the stand-in, whose certificate the system trusts. */
    private static void pointAppAt(ObjectStore storage) {
        FS.getLibraryConfig().setBool("key_internal_cert", false);
        System.setProperty("javax.net.ssl.trustStore", storage.certificateStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", ObjectStore.STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        FS.getLS().setString("key_minio_ip", "127.0.0.1");
        FS.getLS().setInt("key_minio_port", storage.port());
        FS.getLS().setString("key_minio_access", AESCrypt.INSTANCE.encrypt(ObjectStore.ACCESS_KEY));
        FS.getLS().setString("key_minio_secret", AESCrypt.INSTANCE.encrypt(ObjectStore.SECRET_KEY));
    }

    /** The backend puts the fleet's POI file into the bucket, under the name the app asks for. */
    private static void put(String bucket, String name) throws Exception {
        MinioClient client = KoinJavaComponent.get(MinioClient.class);
        client.makeBucket(MakeBucketArgs.builder().bucket(bucket).build());
        byte[] csv = POIS.getBytes(StandardCharsets.UTF_8);
        client.putObject(PutObjectArgs.builder().bucket(bucket).object(name)
                .stream(new ByteArrayInputStream(csv), csv.length, -1).build());
    }

    private static boolean downloaded() {
        try (Stream<Path> files = Files.walk(RuntimeEnvironment.getApplication().getFilesDir().toPath())) {
            return files.anyMatch(file -> file.getFileName().toString().equals("pois.csv"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void waitFor(Supplier<Boolean> done) {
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
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        for (SemanticsNode child : node.getChildren()) collect(child, texts);
    }
}
