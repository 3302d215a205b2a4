package com.fs.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import backend.ObjectStore;
import io.minio.MakeBucketArgs;
import io.minio.MinioClient;
import io.minio.PutObjectArgs;
import qh.MainMenuItem;

/** Settings offers the fleet's new configuration from MinIO; taking it stores the new server addresses and asks for a restart. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void trustDefaults() {
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void newRemoteConfigIsOfferedAndStored() throws Exception {
        try (ObjectStore storage = new ObjectStore()) {
            RegisteredTerminal.useStorage(storage);
            RegisteredTerminal.logIn();
            byte[] config = ("{\"haproxy_ip\":\"127.0.0.1\",\"haproxy_port\":5671,\"sk_ip\":\"127.0.0.1\",\"sk_port\":7011,"
                    + "\"minio_ip\":\"127.0.0.1\",\"minio_port\":" + storage.port() + ",\"minio_access_key\":\"" + ObjectStore.ACCESS_KEY
                    + "\",\"minio_secret_key\":\"" + ObjectStore.SECRET_KEY + "\"}").getBytes(StandardCharsets.UTF_8);
            MinioClient client = KoinJavaComponent.get(MinioClient.class);
            client.makeBucket(MakeBucketArgs.builder().bucket("configuration").build());
            client.putObject(PutObjectArgs.builder().bucket("configuration").object("fleet1/firm1/fs_settings.json")
                    .stream(new ByteArrayInputStream(config), config.length, -1).build());

            MainActivity activity = RegisteredTerminal.start();
            RegisteredTerminal.open(activity, MainMenuItem.Settings);
            View reload = activity.findViewById(R.id.btnCheckRemoteConfig);
            // Read from MinIO on a worker thread; the button shows once a changed configuration has come.
            assertTrue(RegisteredTerminal.waitFor(() -> reload.getVisibility() == View.VISIBLE, 30_000));
            reload.performClick();
            RegisteredTerminal.idle();

            assertEquals(7011, FS.getLS().getInt("key_port_sk", -1));
            Dialog restart = ShadowDialog.getLatestDialog();
            assertTrue(RegisteredTerminal.texts(restart.getWindow().getDecorView()).contains(activity.getString(R.string.info_load_new_app_config)));
        }
    }
}
