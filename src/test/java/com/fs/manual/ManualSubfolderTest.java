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

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import backend.ObjectStore;
import backend.Responder;
import qh.MainMenuItem;

/**
 * Menu Help: a manual zip that names a file in a subfolder but has no entry for the folder itself (as most zip tools
 * write it) is unpacked with that subfolder and shown (its own class, so that it runs in a fresh process: the trust
 * of a second stand-in certificate in one process is not dependable).
 */
@RunWith(RobolectricTestRunner.class)
public class ManualSubfolderTest {
    private final Locale system = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(system);
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void aZipWithoutFolderEntriesIsUnpackedWithItsSubfolders() throws Exception {
        try (ObjectStore storage = new ObjectStore();
             Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            MainActivity activity = ManualTest.startWithManualOnServer(storage, Locale.ENGLISH, false,
                    "show_manual", "fs-mobile-manual", "fsmanual-en-generic.zip", "img/logo.png");

            RegisteredTerminal.open(activity, MainMenuItem.Help);
            WebView web = RegisteredTerminal.shown(activity).requireView().findViewById(R.id.webView);
            RegisteredTerminal.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 30_000);

            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue("shown: " + url, url != null && url.endsWith("/manual/en/fsmanual-en-generic/index.html"));
            File logo = new File(new File(new URI(url)).getParentFile(), "img/logo.png");
            assertEquals("img/logo.png", new String(Files.readAllBytes(logo.toPath()), StandardCharsets.UTF_8));
        }
    }
}
