package com.fs.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.ObjectStore;
import backend.Responder;
import io.minio.MakeBucketArgs;
import io.minio.MinioClient;
import io.minio.PutObjectArgs;
import qh.MainMenuItem;

/**
 * Menu Help: with the broker connected, the manual zip is fetched from MinIO (here its stand-in), checked against
 * the object's MD5, unzipped and its index.html shown in the WebView; a German terminal, for which the server
 * holds no manual, gets the default (English) one. (A zip whose bytes do not match the server's MD5: ManualChecksumTest;
 * a zip without folder entries: ManualSubfolderTest; a stored manual whose update fails: ManualUpdateFailureTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ManualTest {
    private final Locale system = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(system);
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void helpShowsTheDownloadedManualFallingBackToTheDefaultLanguage() throws Exception {
        try (ObjectStore storage = new ObjectStore();
             Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            // The server holds the English manual only.
            MainActivity activity = startWithManualOnServer(storage, Locale.GERMAN, false);

            RegisteredTerminal.open(activity, MainMenuItem.Help);
            WebView web = RegisteredTerminal.shown(activity).requireView().findViewById(R.id.webView);
            RegisteredTerminal.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 30_000);

            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url != null && url.endsWith("/manual/en/fsmanual-en-generic/index.html"));
            assertEquals(PAGE, new String(Files.readAllBytes(new File(new URI(url)).toPath()), StandardCharsets.UTF_8));
        }
    }

    static final String PAGE = "<html><body>English manual</body></html>";

    /** A manual zip: that index.html, then each further file (its name as its content), no folder entries. */
    static byte[] zip(String page, String... files) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write(page.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            for (String file : files) {
                out.putNextEntry(new ZipEntry(file));
                out.write(file.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip.toByteArray();
    }

    /**
     * A logged-in terminal in that language, with Help in its menu, the broker on this machine (connected) and the
     * MinIO stand-in holding the English manual zip; corrupted: its stored bytes differ from the MD5 it announces.
     */
    static MainActivity startWithManualOnServer(ObjectStore storage, Locale language, boolean corrupted)
            throws Exception {
        return startWithManualOnServer(storage, language, corrupted, "show_manual", "fs-mobile-manual", "fsmanual-en-generic.zip");
    }

    /** The same, with the menu item that setting shows and the zip (holding also those files) at that bucket and object. */
    static MainActivity startWithManualOnServer(ObjectStore storage, Locale language, boolean corrupted,
            String menuSetting, String bucket, String object, String... files) throws Exception {
        Locale.setDefault(language);
        RegisteredTerminal.useStorage(storage);
        RegisteredTerminal.logInOnBroker(menuSetting, "1");

        byte[] zip = zip(PAGE, files);
        MinioClient client = KoinJavaComponent.get(MinioClient.class);
        client.makeBucket(MakeBucketArgs.builder().bucket(bucket).build());
        client.putObject(PutObjectArgs.builder().bucket(bucket).object(object)
                .stream(new ByteArrayInputStream(zip), zip.length, -1).build());
        if (corrupted) {
            byte[] bytes = zip.clone();
            bytes[bytes.length / 2] ^= 0x55;
            Files.write(storage.object(bucket, object).toPath(), bytes);
        }

        MainActivity activity = RegisteredTerminal.start();
        assertTrue("broker not connected", RegisteredTerminal.waitFor(() -> FS.get().isRabbitConnected(), 60_000));
        return activity;
    }
}
