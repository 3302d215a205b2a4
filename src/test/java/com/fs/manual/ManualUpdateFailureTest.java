package com.fs.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import backend.ObjectStore;
import backend.Responder;
import qh.MainMenuItem;

/**
 * Menu Help: a manual already on the terminal stays shown when the check for a newer one fails (its own class, so
 * that it runs in a fresh process: the trust of a second stand-in certificate in one process is not dependable).
 */
@RunWith(RobolectricTestRunner.class)
public class ManualUpdateFailureTest {
    private static final String GERMAN = "<html><body>Deutsches Handbuch</body></html>";
    private final Locale system = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(system);
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void theStoredManualStaysShownWhenItsUpdateFails() throws Exception {
        try (ObjectStore storage = new ObjectStore();
             Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            // The server no longer holds the German manual, and its English one arrives damaged.
            MainActivity activity = ManualTest.startWithManualOnServer(storage, Locale.GERMAN, true);
            // The German manual an earlier download left on the terminal.
            File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "manual/de");
            new File(dir, "fsmanual-de-generic").mkdirs();
            Files.write(new File(dir, "fsmanual-de-generic/index.html").toPath(), GERMAN.getBytes(StandardCharsets.UTF_8));
            Files.write(new File(dir, "fsmanual-de-generic.zip").toPath(), ManualTest.zip(GERMAN));

            RegisteredTerminal.open(activity, MainMenuItem.Help);
            WebView web = RegisteredTerminal.shown(activity).requireView().findViewById(R.id.webView);
            RegisteredTerminal.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 30_000);

            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue("shown: " + url, url != null && url.endsWith("/manual/de/fsmanual-de-generic/index.html"));
            assertEquals(GERMAN, new String(Files.readAllBytes(new File(new URI(url)).toPath()), StandardCharsets.UTF_8));
        }
    }
}
