package com.fs.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.Doc_types;
import com.fs.fragments.DocumentTypesFragment;
import com.fs.media.PictureActivityTest;
import com.fs.media.ui.PictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Issue 9 job 4 and issue 7 job 9: the Camera menu's "take photo" asks the picture screen for a photo through the
 * camera contract; the path it returns is given a document type and listed for upload. The picture screen's answer
 * comes through Robolectric's activity results.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentPhotoTest {

    @Test
    public void aPhotoFromThePictureScreenIsTypedAndListedForUpload() throws Exception {
        MainActivity activity = PictureActivityTest.cameraPage();
        PhotoFragment screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), PhotoFragment.class);

        Intent request = PictureActivityTest.ask(activity, R.id.makeFoto);
        assertEquals(PictureActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("CAMERA", request.getStringExtra("mode_key"));
        File photo = new File(request.getStringExtra("photo_path"));
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo.getPath()));
        RegisteredTerminal.idle();

        DocumentTypesFragment types = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DocumentTypesFragment.class);
        assertEquals("Invoice", ((Doc_types) types.listView.getAdapter().getItem(0)).type);
        RegisteredTerminal.tap(types.listView, 0);
        RegisteredTerminal.idle();

        screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), PhotoFragment.class);
        assertTrue(RegisteredTerminal.texts(screen.requireView().findViewById(R.id.recycler_view)).stream()
                .anyMatch(text -> text.startsWith("Invoice ")));
    }
}
