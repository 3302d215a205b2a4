package com.fs.wifi;

import static com.fs.RegisteredTerminal.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.helpers.encrypt.AESCrypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qh.MainMenuItem;

/** The Wi-Fi screen of a managed device, opened from Settings: the networks around, and a tap connects to one (a secured one with the password typed, remembered if asked). */
@RunWith(RobolectricTestRunner.class)
public class WifiScreenTest {

    @Test
    public void scannedNetworkIsListedAndATapConnectsToIt() {
        ShadowBuild.setBrand("Topicon");
        WifiManager wifi = depotAround("02:00:00:00:00:01", "[ESS]");

        RegisteredTerminal.logIn();
        MainActivity main = RegisteredTerminal.start();
        RegisteredTerminal.open(main, MainMenuItem.Settings);
        while (shadowOf(main).getNextStartedActivity() != null) { } // what the start asked for
        main.findViewById(R.id.btnWifiSettings).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiActivity.class.getName(), opened.getComponent().getClassName());

        WifiActivity screen = Robolectric.buildActivity(WifiActivity.class, opened).setup().get();
        // The system tells of a change of the Wi-Fi state, then of the finished scan.
        screen.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        SemanticsNode row = row(screen, "Depot");
        assertTrue("no network listed", row != null);

        row.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        advance(1000);
        List<WifiConfiguration> configured = wifi.getConfiguredNetworks();
        assertEquals(1, configured.size());
        assertEquals("\"Depot\"", configured.get(0).SSID);
        assertEquals(configured.get(0).networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
    }

    @Test
    public void securedNetworkConnectsWithThePasswordTypedAndRemembersIt() {
        WifiManager wifi = depotAround("02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]");
        RegisteredTerminal.logIn();

        // The screen as the Settings button opens it (scannedNetworkIsListedAndATapConnectsToIt).
        WifiActivity screen = Robolectric.buildActivity(WifiActivity.class).setup().get();
        screen.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        SemanticsNode row = row(screen, "Depot");
        assertTrue("no network listed", row != null);
        row.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        advance(1000);

        // The password dialog: type it, tick "remember", connect.
        List<SemanticsNode> dialog = nodes(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (SemanticsNode node : dialog) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                        .invoke(new AnnotatedString("secret", Collections.emptyList(), Collections.emptyList()));
            }
        }
        advance(500);
        for (SemanticsNode node : nodes(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            }
        }
        advance(500);
        for (SemanticsNode node : nodes(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts(node).contains(screen.getString(R.string.connect))) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            }
        }
        advance(1000);

        List<WifiConfiguration> configured = wifi.getConfiguredNetworks();
        assertEquals(1, configured.size());
        assertEquals("\"Depot\"", configured.get(0).SSID);
        assertEquals("\"secret\"", configured.get(0).preSharedKey);
        // Kept (encrypted) for the next time the network is chosen.
        assertEquals("secret", AESCrypt.INSTANCE.decrypt(FS.get().getDataStore().getValue("wifi_Depot")));
    }

    @Test
    public void wpa3NetworkAsksForThePasswordToo() {
        // WPA3 names SAE, not WPA, in its capabilities.
        WifiManager wifi = depotAround("02:00:00:00:00:04", "[RSN-SAE-CCMP][ESS]");
        RegisteredTerminal.logIn();
        WifiActivity screen = Robolectric.buildActivity(WifiActivity.class).setup().get();
        screen.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        row(screen, "Depot").getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        advance(1000);

        assertTrue("no password dialog", ShadowDialog.getLatestDialog() != null);
        for (SemanticsNode node : nodes(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                        .invoke(new AnnotatedString("secret", Collections.emptyList(), Collections.emptyList()));
            }
        }
        advance(500);
        for (SemanticsNode node : nodes(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts(node).contains(screen.getString(R.string.connect))) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            }
        }
        advance(1000);

        List<WifiConfiguration> configured = wifi.getConfiguredNetworks();
        assertEquals(1, configured.size());
        assertEquals("\"secret\"", configured.get(0).preSharedKey);
    }

    @Test
    public void theSwitchTurnsWifiOffAndOn() {
        WifiManager wifi = depotAround("02:00:00:00:00:03", "[ESS]");
        RegisteredTerminal.logIn();
        WifiActivity screen = Robolectric.buildActivity(WifiActivity.class).setup().get();
        screen.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        assertTrue("no network listed", row(screen, "Depot") != null);

        toggle(screen);
        assertFalse(wifi.isWifiEnabled());
        for (SemanticsNode node : nodes(screen.getWindow().getDecorView())) assertFalse("the list stays", texts(node).contains("Depot"));
        toggle(screen);
        assertTrue(wifi.isWifiEnabled());
        assertTrue("no network listed again", row(screen, "Depot") != null);
    }

    /** Wi-Fi on, and the network "Depot" (that BSSID and security) around. */
    private static WifiManager depotAround(String bssid, String capabilities) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ScanResult depot = new ScanResult();
        depot.SSID = "Depot"; depot.BSSID = bssid; depot.capabilities = capabilities; depot.level = -55;
        shadowOf(wifi).setScanResults(Collections.singletonList(depot));
        return wifi;
    }

    /** Taps the screen's Wi-Fi switch. */
    private static void toggle(WifiActivity screen) {
        for (SemanticsNode node : nodes(screen.getWindow().getDecorView())) {
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            }
        }
        advance(1000);
    }

    /** The network's row once a scan has listed it (the screen's clock on at most 30 s, as the scans come), or null. */
    private static SemanticsNode row(WifiActivity screen, String ssid) {
        for (int i = 0; i < 30; i++) {
            advance(1000);
            screen.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            for (SemanticsNode node : nodes(screen.getWindow().getDecorView())) {
                if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts(node).contains(ssid)) return node;
            }
        }
        return null;
    }

    private static void advance(long millis) {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<SemanticsNode> nodes(View view) {
        List<SemanticsNode> nodes = new ArrayList<>();
        if (view instanceof ViewRootForTest) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) nodes.addAll(nodes(((ViewGroup) view).getChildAt(i)));
        }
        return nodes;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, nodes);
    }
}
