package com.fs.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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
import java.util.Locale;

import backend.ObjectStore;
import backend.Responder;
import qh.MainMenuItem;

/**
 * Menu Help: a manual zip whose bytes do not match the server's MD5 is refused (its own class, so that it runs in a
 * fresh process: the trust of a second stand-in certificate in one process is not dependable).
 */
@RunWith(RobolectricTestRunner.class)
public class ManualChecksumTest {
    private final Locale system = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(system);
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void aDownloadWhoseMd5DiffersFromTheServersIsNotUnzippedNorShown() throws Exception {
        try (ObjectStore storage = new ObjectStore();
             Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            MainActivity activity = ManualTest.startWithManualOnServer(storage, Locale.ENGLISH, true);

            RegisteredTerminal.open(activity, MainMenuItem.Help);
            View screen = RegisteredTerminal.shown(activity).requireView();
            File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "manual/en");
            File zip = new File(dir, "fsmanual-en-generic.zip");
            RegisteredTerminal.waitFor(() -> zip.exists() && screen.findViewById(R.id.progressBar).getVisibility() == View.GONE, 30_000);

            assertTrue("not downloaded", zip.exists());
            assertFalse(new File(dir, "fsmanual-en-generic/index.html").exists());
            assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
            assertNull(shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

}
