package com.fs.emergency;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.R;
import com.fs.emergency.ui.EmergencyActivity;

import apk.ApkDownloader;
import backend.ObjectStore;
import io.minio.MakeBucketArgs;
import io.minio.MinioClient;
import io.minio.PutObjectArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import java.nio.file.Files;

/** The emergency screen downloads the newest APK from MinIO (here its stand-in) and hands it to the system installer. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyApkDownloadTest {

    @After
    public void trustDefaults() {
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void installButtonDownloadsTheApkAndOpensTheInstaller() throws Exception {
        try (ObjectStore storage = new ObjectStore()) {
            byte[] apk = {'P', 'K', 3, 4, 9, 8, 7};
            // Under Robolectric the TLS provider ignores the trustStore properties: the test's own client trusts the store's certificate itself.
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(storage.certificateStore())) {
                trusted.load(in, ObjectStore.STORE_PASSWORD.toCharArray());
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(trusted);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, trust.getTrustManagers(), null);
            OkHttpClient http = new OkHttpClient.Builder()
                    .sslSocketFactory(tls.getSocketFactory(), (X509TrustManager) trust.getTrustManagers()[0])
                    .hostnameVerifier((host, session) -> "127.0.0.1".equals(host)).build();
            MinioClient admin = MinioClient.builder().httpClient(http).endpoint("https://127.0.0.1:" + storage.port())
                    .credentials(ObjectStore.ACCESS_KEY, ObjectStore.SECRET_KEY).build();
            admin.makeBucket(MakeBucketArgs.builder().bucket("apk").build());
            admin.putObject(PutObjectArgs.builder().bucket("apk").object("apk_latest.apk")
                    .stream(new ByteArrayInputStream(apk), apk.length, -1).build());

            RegisteredTerminal.setUp();
            RegisteredTerminal.useStorage(storage);
            FS.getPreferences().putBoolean("is_in_emergency_mode", true);
            Intent handover = shadowOf(RegisteredTerminal.start()).getNextStartedActivity();
            ActivityController<EmergencyActivity> screen = Robolectric.buildActivity(EmergencyActivity.class, handover).setup();
            EmergencyActivity emergency = screen.get();

            Dialog before = ShadowDialog.getLatestDialog();
            emergency.findViewById(R.id.install_new_apk).performClick();
            Dialog asked = before;
            for (int i = 0; i < 15 && asked == before; i++) {
                RegisteredTerminal.idle();
                asked = ShadowDialog.getLatestDialog();
            }
            assertNotSame("no dialog after the download", before, asked);
            File downloaded = new File(ApkDownloader.Companion.getDownloadDir(), "apk_latest.apk");
            assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));

            // Installing from this app is not yet allowed: the driver is sent to allow it, then comes back.
            ((AlertDialog) asked).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            RegisteredTerminal.idle();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(emergency).getNextStartedActivity().getAction());
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            screen.pause().resume();
            RegisteredTerminal.idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            RegisteredTerminal.idle();

            Intent install = shadowOf(emergency).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("apk_latest.apk", install.getData().getLastPathSegment());
        }
    }
}
