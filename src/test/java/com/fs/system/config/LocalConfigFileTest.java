package com.fs.system.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.emergency.ProcessExit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.crypto.StringCipher;
import app.util.AppSettings;

/**
 * The app's server settings from the local file fs_settings_local.json: on the first-launch screen a button offers
 * them; tapping it stores them (secrets encrypted) and restarts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalConfigFileTest {

    @Test
    public void theOfferedLocalSettingsAreStoredAndTheAppRestarts() throws Exception {
        File file = new File(FS.getInstance().getExternalFilesDir(null), "fs_settings_local.json");
        Files.write(file.toPath(), ("{\"haproxy_ip\":\"127.0.0.1\",\"haproxy_port\":5672,\"rabbit_user\":\"terminal\","
                + "\"rabbit_password\":\"terminal-pass\",\"sk_ip\":\"127.0.0.1\",\"sk_port\":7003,\"internal_cert\":false}")
                .getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppSettings.setHaproxyIp("localhost"); // the RabbitMQ link that the start opens: this machine, not the built-in address
        MainActivity activity = RegisteredTerminal.start();

        View offer = activity.findViewById(R.id.localCfgButton);
        RegisteredTerminal.waitFor(() -> offer.getVisibility() == View.VISIBLE, 30_000); // the file is read on an IO thread
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertTrue(ProcessExit.requestedBy(offer::performClick));

        assertEquals("127.0.0.1", FS.getLibraryConfig().getString("key_haproxy_ip"));
        assertEquals(5672, FS.getLibraryConfig().getInt("key_haproxy_port"));
        assertEquals("terminal", FS.getLibraryConfig().getString("key_rabbit_user"));
        assertEquals("terminal-pass", StringCipher.INSTANCE.decrypt(FS.getLibraryConfig().getString("key_rabbit_password")));
        assertEquals(7003, FS.getLibraryConfig().getInt("key_port_sk"));
    }
}
