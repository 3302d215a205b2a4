package com.fs.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.DataSource;
import com.fs.db.Doc_types;
import com.fs.fragments.DocumentTypesFragment;
import com.fs.media.ui.PictureActivity;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import app.util.TimeUtil;
import qh.MainMenuItem;

/**
 * The Camera menu's page asks the picture screen for a photo through the camera, gallery or scanner
 * contract; the picture screen asks the camera, gallery or scanner app (absent here: its answer comes through
 * Robolectric's activity results), copies the result into its file and hands the path back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    @Test
    public void theCameraShotComesBackToThePageAsAPath() throws Exception {
        MainActivity activity = cameraPage();
        Intent request = ask(activity, R.id.makeFoto);
        PictureActivity picture = picture(request);
        ShadowActivity.IntentForResult camera = shadowOf(picture).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        byte[] jpeg = jpeg();
        shadowOf(picture.getContentResolver()).registerInputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(jpeg));
        shadowOf(picture).receiveResult(camera.intent, Activity.RESULT_OK, null);
        for (int i = 0; i < 10 && !picture.isFinishing(); i++) frames(); // the copy runs on an IO thread

        assertTrue(picture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        Intent answer = shadowOf(picture).getResultIntent();
        assertArrayEquals(jpeg, Files.readAllBytes(new File(answer.getStringExtra("photo_path")).toPath()));

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        RegisteredTerminal.idle();
        RegisteredTerminal.shown(activity.getSupportFragmentManager(), DocumentTypesFragment.class);
    }

    @Test
    public void thePickedGalleryImageComesBackAsAPath() throws Exception {
        PictureActivity picture = picture(ask(cameraPage(), R.id.mi_pick_photo));
        ShadowActivity.IntentForResult gallery = shadowOf(picture).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] jpeg = jpeg();
        shadowOf(picture.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg));
        shadowOf(picture).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        for (int i = 0; i < 10 && !picture.isFinishing(); i++) frames(); // the copy runs on an IO thread

        assertArrayEquals(jpeg, Files.readAllBytes(new File(shadowOf(picture).getResultIntent().getStringExtra("photo_path")).toPath()));
    }

    @Test
    public void theScannedDocumentComesBackAsAPath() throws Exception {
        PictureActivity picture = picture(ask(cameraPage(), R.id.scanDocument));
        ShadowActivity.IntentSenderRequest scan = shadowOf(picture).getLastIntentSenderRequest();
        File pdf = new File(picture.getCacheDir(), "scan.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 scanned".getBytes());
        shadowOf(picture).callOnActivityResult(scan.requestCode, Activity.RESULT_OK, new Intent()
                .putExtra(GmsDocumentScanningResult.PDF_URI, Uri.fromFile(pdf)).putExtra(GmsDocumentScanningResult.PAGE_COUNT, 1));
        for (int i = 0; i < 10 && !picture.isFinishing(); i++) frames(); // the copy runs on an IO thread

        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(new File(shadowOf(picture).getResultIntent().getStringExtra("photo_path")).toPath()));
    }

    /** A camera shot over the size limit (350000 bytes, 1440 px by default) comes back scaled down and under the limit. */
    @Test
    public void aLargeCameraShotComesBackCompressed() throws Exception {
        PictureActivity picture = picture(ask(cameraPage(), R.id.makeFoto));
        ShadowActivity.IntentForResult camera = shadowOf(picture).getNextStartedActivityForResult();
        int[] noise = new int[2000 * 1500];
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < noise.length; i++) noise[i] = 0xFF000000 | random.nextInt(0x1000000);
        ByteArrayOutputStream large = new ByteArrayOutputStream();
        Bitmap.createBitmap(noise, 2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, large);
        shadowOf(picture.getContentResolver()).registerInputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(large.toByteArray()));
        shadowOf(picture).receiveResult(camera.intent, Activity.RESULT_OK, null);
        for (int i = 0; i < 10 && !picture.isFinishing(); i++) frames(); // the copy and the compression run off the main thread

        File photo = new File(shadowOf(picture).getResultIntent().getStringExtra("photo_path"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), bounds);
        assertEquals(1440, bounds.outWidth);
        assertEquals(1080, bounds.outHeight);
        assertTrue(photo.length() + " bytes", photo.length() < 350_000);
    }

    /** On a device without a camera the picture screen says so, and its OK answers the page with nothing. */
    @Test
    public void withoutACameraTheDriverIsToldAndThePageGetsNoPhoto() throws Exception {
        MainActivity activity = cameraPage();
        Intent request = ask(activity, R.id.makeFoto);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        PictureActivity picture = picture(request);
        tapInDialog(picture.getString(android.R.string.ok));

        assertTrue(picture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picture).getResultCode());
    }

    /** A device clock 20 minutes from the server's: the camera waits until the driver has set the date. */
    @Test
    public void aWrongClockSendsTheDriverToTheDateSettingsBeforeTheCamera() throws Exception {
        Intent request = ask(cameraPage(), R.id.makeFoto);
        clockDifference(20 * 60_000);
        PictureActivity picture = picture(request);
        tapInDialog(picture.getString(android.R.string.ok));
        ShadowActivity.IntentForResult settings = shadowOf(picture).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_DATE_SETTINGS, settings.intent.getAction());

        clockDifference(0);
        shadowOf(picture).receiveResult(settings.intent, Activity.RESULT_OK, null);
        frames();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(picture).getNextStartedActivityForResult().intent.getAction());
    }

    /** A driver logged in on a device with a camera, on the Camera menu's page, with one document type. */
    public static MainActivity cameraPage() {
        ShadowLog.stream = System.out;
        RegisteredTerminal.logIn();
        Doc_types invoice = new Doc_types();
        invoice.flota_id = 1; invoice.firma_id = 1; invoice.type = "Invoice"; invoice.flota_doc_type_id = 41;
        new DataSource<Doc_types>(FS.get(), Doc_types.class).insert(invoice);
        MainActivity activity = RegisteredTerminal.start();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        RegisteredTerminal.open(activity, MainMenuItem.Camera);
        return activity;
    }

    /** Taps the page's menu item and returns the request it sends to the picture screen. */
    public static Intent ask(MainActivity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static PictureActivity picture(Intent request) throws InterruptedException {
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, request).setup().get();
        frames();
        return picture;
    }

    /** What the clock sync keeps when the device's clock is the given time ahead of the server's. */
    private static void clockDifference(long millis) {
        FS.getLibraryConfig().putLong("miliseconds_difference", millis);
        TimeUtil.nowRefreshed(true);
    }

    /** Taps the button of the shown Compose dialog that reads label, as the driver does. */
    private static void tapInDialog(String label) throws InterruptedException {
        Deque<View> views = new ArrayDeque<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        while (!(views.peek() instanceof ViewRootForTest)) {
            View view = views.remove();
            if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
        }
        Deque<SemanticsNode> nodes = new ArrayDeque<>();
        nodes.add(((ViewRootForTest) views.peek()).getSemanticsOwner().getRootSemanticsNode());
        while (!nodes.isEmpty()) {
            SemanticsConfiguration config = nodes.peek().getConfig();
            if (config.contains(SemanticsActions.INSTANCE.getOnClick()) && config.contains(SemanticsProperties.INSTANCE.getText())
                    && config.get(SemanticsProperties.INSTANCE.getText()).get(0).getText().equals(label)) {
                config.get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                frames();
                return;
            }
            nodes.addAll(nodes.poll().getChildren());
        }
        throw new AssertionError(label + " is not in the dialog");
    }

    /** What the camera or gallery app gives: a small JPEG, under the size that asks for compression. */
    private static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Lets the worker threads finish and Compose draw its frames (they wait on the looper's clock), about 3 s. */
    private static void frames() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(150);
        }
    }
}
