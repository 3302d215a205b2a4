package com.fs.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.DataSource;
import com.fs.db.Doc_types;
import com.fs.fragments.DocumentTypesFragment;
import com.fs.media.ui.PictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import qh.MainMenuItem;

/**
 * Issue 7 job 9: a page asks the picture screen for a photo through the camera contract; the picture screen asks the
 * camera app (absent here: its answer comes through Robolectric's activity results), copies the shot into its file
 * and hands the path back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    @Test
    public void theCameraShotComesBackToThePageAsAPath() throws Exception {
        ShadowLog.stream = System.out;
        RegisteredTerminal.logIn();
        Doc_types invoice = new Doc_types();
        invoice.flota_id = 1; invoice.firma_id = 1; invoice.type = "Invoice"; invoice.flota_doc_type_id = 41;
        new DataSource<Doc_types>(FS.get(), Doc_types.class).insert(invoice);
        MainActivity activity = RegisteredTerminal.start();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        RegisteredTerminal.open(activity, MainMenuItem.Camera);
        shadowOf(activity).clickMenuItem(R.id.makeFoto);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, request).setup().get();
        frames();
        ShadowActivity.IntentForResult camera = shadowOf(picture).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] jpeg = jpeg();
        shadowOf(picture.getContentResolver()).registerInputStream(shot, new ByteArrayInputStream(jpeg));
        shadowOf(picture).receiveResult(camera.intent, Activity.RESULT_OK, null);
        frames();

        assertTrue(picture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        Intent answer = shadowOf(picture).getResultIntent();
        assertArrayEquals(jpeg, Files.readAllBytes(new File(answer.getStringExtra("photo_path")).toPath()));

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        RegisteredTerminal.idle();
        RegisteredTerminal.shown(activity.getSupportFragmentManager(), DocumentTypesFragment.class);
    }

    /** What the camera app writes: a small JPEG, under the size that asks for compression. */
    private static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Lets the worker threads finish and Compose draw its frames (they wait on the looper's clock). */
    private static void frames() {
        for (int i = 0; i < 10; i++) {
            RegisteredTerminal.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
