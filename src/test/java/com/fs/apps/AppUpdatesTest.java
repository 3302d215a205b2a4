package com.fs.apps;

import static com.fs.RegisteredTerminal.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.apps.ui.appupdates.AppUpdatesFragment;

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
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void fleetAppIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        try (ObjectStore storage = new ObjectStore()) {
            RegisteredTerminal.useStorage(storage);
            RegisteredTerminal.logIn("navdlc", "1");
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
            RegisteredTerminal.settle();
            shadowOf(activity).clickMenuItem(R.id.action_app_updates);
            SemanticsNode install = null;
            for (int i = 0; i < 30 && install == null; i++) {
                RegisteredTerminal.settle();
                ComposeView screen = (ComposeView) RegisteredTerminal.shown(activity.getSupportFragmentManager(), AppUpdatesFragment.class).requireView();
                install = button(((ViewRootForTest) screen.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), activity.getString(R.string.label_install));
            }
            assertTrue("no install button", install != null);
            install.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            AlertDialog asked = null;
            for (int i = 0; i < 30 && asked == null; i++) {
                RegisteredTerminal.settle();
                if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) asked = (AlertDialog) ShadowDialog.getLatestDialog();
            }
            assertTrue("no install dialog", asked != null);
            asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            RegisteredTerminal.settle();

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
}
