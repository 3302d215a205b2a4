package com.fs.manual;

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

import java.util.Locale;

import backend.ObjectStore;
import backend.Responder;
import qh.MainMenuItem;

/**
 * Menu CustomerHelp: the manual of the driver's fleet and firm, fetched from its own bucket of MinIO (here its
 * stand-in), unzipped into the fleet's folder and shown (its own class, so that it runs in a fresh process: the trust
 * of a second stand-in certificate in one process is not dependable).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerManualTest {
    private final Locale system = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(system);
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void customerHelpShowsTheManualOfTheDriversFleetAndFirm() throws Exception {
        try (ObjectStore storage = new ObjectStore();
             Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            MainActivity activity = ManualTest.startWithManualOnServer(storage, Locale.ENGLISH, false,
                    "customer_manual", "customer-manuals", "fleet1/firm1/manual-en.zip");

            RegisteredTerminal.open(activity, MainMenuItem.CustomerHelp);
            WebView web = RegisteredTerminal.shown(activity).requireView().findViewById(R.id.webView);
            RegisteredTerminal.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 30_000);

            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url != null && url.endsWith("/customer_manual/fleet_1/firm_1/manual-en/index.html"));
        }
    }
}
