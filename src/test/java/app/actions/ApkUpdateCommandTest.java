package app.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import apk.ApkDownloader;
import backend.ObjectStore;
import backend.Responder;
import io.minio.MakeBucketArgs;
import io.minio.MinioClient;
import io.minio.PutObjectArgs;

/**
 * The server's diag command update_apk: the terminal downloads the newer APK from MinIO (bucket apk), reports its
 * progress over RabbitMQ, MainActivity hands the file to the system installer and the completion is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateCommandTest {

    @After
    public void trustDefaults() {
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void newerApkIsDownloadedReportedAndHandedToTheInstaller() throws Exception {
        try (ObjectStore storage = new ObjectStore(); Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            ShadowLog.stream = System.out;
            RegisteredTerminal.useStorage(storage);
            RegisteredTerminal.logInOnBroker();
            byte[] apk = {'P', 'K', 3, 4, 6, 9, 3};
            MinioClient client = KoinJavaComponent.get(MinioClient.class);
            client.makeBucket(MakeBucketArgs.builder().bucket("apk").build());
            client.putObject(PutObjectArgs.builder().bucket("apk").object("fs-6.903.apk")
                    .stream(new ByteArrayInputStream(apk), apk.length, -1).build());
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            MainActivity activity = RegisteredTerminal.start();
            assertTrue(RegisteredTerminal.waitFor(() -> backend.devices.containsKey("T-1"), 30_000)); // the terminal's queue is consumed

            assertEquals(200, RegisteredTerminal.diag(backend, "update_apk", "version", "6.903", "filename", "fs-6.903.apk").get("code").getAsInt());
            assertArrayEquals(apk, Files.readAllBytes(new File(ApkDownloader.Companion.getDownloadDir(), "fs-6.903.apk").toPath()));
            assertTrue(backend.received("apk_update_status").stream().anyMatch(r -> r.body.get("status").getAsInt() == 2
                    && r.body.get("progress").getAsFloat() == 100f && "6.903".equals(r.body.get("version").getAsString())));

            // The downloaded file reaches MainActivity, which asks before it opens the installer.
            String asking = activity.getString(R.string.plesase_update);
            assertTrue(RegisteredTerminal.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && RegisteredTerminal.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(asking), 30_000));
            while (shadowOf(activity).getNextStartedActivity() != null) { } // what the start asked for
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            RegisteredTerminal.idle();
            Intent installer = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            assertEquals("fs-6.903.apk", installer.getData().getLastPathSegment());
            assertTrue(RegisteredTerminal.waitFor(() -> backend.received("apk_update_status").stream()
                    .anyMatch(r -> r.body.get("status").getAsInt() == 3), 30_000));
        }
    }
}
