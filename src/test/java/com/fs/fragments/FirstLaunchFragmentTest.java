package com.fs.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import backend.LineServer;
import app.util.AppSettings;

/** The first-launch screen of a fresh install: its controls, the code check and the key exchange. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchFragmentTest {

    private static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppSettings.setHaproxyIp("127.0.0.1"); // the RabbitMQ link that the start opens: this machine, not the built-in address
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void controlsShowTheirWordsAndHints() {
        MainActivity a = start();

        assertEquals(a.getString(R.string.rfirst_register_device), text(a, R.id.firstSynchButton));
        assertEquals(a.getString(R.string.rfirst_authorization_code),
                ((TextInputLayout) a.findViewById(R.id.txtInputLayoutAuth)).getHint().toString());
        assertEquals(a.getString(R.string.rfirst_wifi_settings), text(a, R.id.open_wifi_settings));
        assertEquals(a.getString(R.string.rfirst_mobile_network_settings), text(a, R.id.open_apn_settings));
    }

    @Test
    public void emptyCodeIsRefused() {
        MainActivity a = start();

        a.findViewById(R.id.firstSynchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(a.getString(R.string.field_required),
                String.valueOf(((TextInputLayout) a.findViewById(R.id.txtInputLayoutAuth)).getError()));
    }

    @Test
    public void keyExchangeEndsInTheRefusal() throws Exception {
        try (LineServer backend = new LineServer(0)) {
            // Trust the stand-in's own certificate (the app's bundled trust store is a placeholder).
            RegisteredTerminal.trust(backend.certificateStore(), LineServer.STORE_PASSWORD);

            MainActivity a = start();
            a.findViewById(R.id.serverCheckBox).performClick();
            assertEquals(View.VISIBLE, a.findViewById(R.id.firstSyncAddressContainer).getVisibility());
            ((TextView) a.findViewById(R.id.firsSyncFscomIp)).setText("127.0.0.1:" + backend.port());
            ((TextView) a.findViewById(R.id.firsSyncHaIp)).setText("127.0.0.1:5671");
            ((TextView) a.findViewById(R.id.firsSyncMinioIp)).setText("127.0.0.1:9000");
            clickRestart(a.findViewById(R.id.firstSyncRestartButton));

            a = start();
            assertEquals("127.0.0.1:" + backend.port(), text(a, R.id.firsSyncFscomIp));
            ((TextView) a.findViewById(R.id.editTxtAuth)).setText("ABC-123");
            a.findViewById(R.id.firstSynchButton).performClick();

            String message = null;
            for (int i = 0; i < 300 && message == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) message = String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
                else Thread.sleep(100);
            }
            assertEquals(a.getString(R.string.invalidKey), message);
            assertTrue(backend.received().get(0).contains(";FIRST_SYNCH;ABC-123;"));
        } finally {
            RegisteredTerminal.trustDefaults();
        }
    }

    /** The restart button saves the addresses and ends the process; here the process stays, as after a restart. */
    @SuppressWarnings("removal")
    private static void clickRestart(View restart) {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
        });
        try {
            restart.performClick();
        } catch (SecurityException restarted) {
        } finally {
            System.setSecurityManager(null);
        }
    }
}
