package com.fs.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.apps.ui.appupdates.AppUpdatesFragment;
import com.fs.helpers.encrypt.AESCrypt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.ObjectStore;
import io.minio.MakeBucketArgs;
import io.minio.MinioClient;
import io.minio.PutObjectArgs;
import qh.MainMenuItem;

/** Applications → App updates: the fleet's list comes from MinIO, the APK is downloaded, its MD5 checked, and the system installer opened. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdatesTest {

    @After
    public void trustDefaults() {
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    @Test
    public void fleetAppIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        try (ObjectStore storage = new ObjectStore()) {
            FS.getLibraryConfig().setBool("key_internal_cert", false);
            System.setProperty("javax.net.ssl.trustStore", storage.certificateStore().getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", ObjectStore.STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            RegisteredTerminal.logIn("navdlc", "1");
            FS.getLS().setString("key_minio_ip", "127.0.0.1");
            FS.getLS().setInt("key_minio_port", storage.port());
            FS.getLS().setString("key_minio_access", AESCrypt.INSTANCE.encrypt(ObjectStore.ACCESS_KEY));
            FS.getLS().setString("key_minio_secret", AESCrypt.INSTANCE.encrypt(ObjectStore.SECRET_KEY));
            byte[] apk = {'P', 'K', 3, 4, 1, 2, 3};
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
            MinioClient client = KoinJavaComponent.get(MinioClient.class);
            client.makeBucket(MakeBucketArgs.builder().bucket("app-updates").build());
            put(client, "common/app-list.json", "{\"version\":1,\"last_updated_ms\":0,\"apps\":[]}".getBytes(StandardCharsets.UTF_8));
            put(client, "customer/fleet1/firm1/app-list.json", ("{\"version\":1,\"last_updated_ms\":0,\"apps\":[{\"name\":\"Office\","
                    + "\"package\":\"com.example.office\",\"version_name\":\"2.0\",\"version_code\":2,\"apk_path\":\"apps/office.apk\","
                    + "\"md5\":\"" + md5 + "\"}]}").getBytes(StandardCharsets.UTF_8));
            put(client, "apps/office.apk", apk);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);

            MainActivity activity = RegisteredTerminal.start();
            RegisteredTerminal.open(activity, MainMenuItem.Applications);
            settle();
            shadowOf(activity).clickMenuItem(R.id.action_app_updates);
            SemanticsNode install = null;
            for (int i = 0; i < 15 && install == null; i++) {
                settle();
                ComposeView screen = (ComposeView) RegisteredTerminal.shown(activity.getSupportFragmentManager(), AppUpdatesFragment.class).requireView();
                install = button(((ViewRootForTest) screen.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), activity.getString(R.string.label_install));
            }
            assertTrue("no install button", install != null);
            install.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            AlertDialog asked = null;
            for (int i = 0; i < 15 && asked == null; i++) {
                settle();
                if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) asked = (AlertDialog) ShadowDialog.getLatestDialog();
            }
            assertTrue("no install dialog", asked != null);
            asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();

            Intent installer = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            assertEquals("office.apk", installer.getData().getLastPathSegment());
        }
    }

    private static void put(MinioClient client, String name, byte[] bytes) throws Exception {
        client.putObject(PutObjectArgs.builder().bucket("app-updates").object(name)
                .stream(new ByteArrayInputStream(bytes), bytes.length, -1).build());
    }

    /** The clickable node below this one whose texts include that label, or null. */
    private static SemanticsNode button(SemanticsNode node, String label) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts(node).contains(label)) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = button(child, label);
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> texts(SemanticsNode node) {
        List<String> texts = new ArrayList<>();
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        for (SemanticsNode child : node.getChildren()) texts.addAll(texts(child));
        return texts;
    }

    /** Compose draws on frames: the clock moves on while the worker threads' results arrive. */
    private static void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RegisteredTerminal.idle();
        }
    }
}
