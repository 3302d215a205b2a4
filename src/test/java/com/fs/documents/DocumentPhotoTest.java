package com.fs.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.DocumentViewActivity;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.blobFiles.data.BlobFile;
import com.fs.blobFiles.data.BlobFile_Table;
import com.fs.db.Doc_types;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.fs.fragments.DocumentTypesFragment;
import com.fs.media.PictureActivityTest;
import com.fs.media.ui.PictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Date;

import qh.MainMenuItem;

/**
 * The Camera menu's "take photo" asks the picture screen for a photo through the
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
        File photo = RegisteredTerminal.jpeg(new File(request.getStringExtra("photo_path")));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo.getPath()));
        RegisteredTerminal.idle();

        DocumentTypesFragment types = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DocumentTypesFragment.class);
        assertTrue(RegisteredTerminal.waitFor(() -> types.listView != null, 30_000)); // the types are loaded on a worker thread
        assertEquals("Invoice", ((Doc_types) types.listView.getAdapter().getItem(0)).type);
        RegisteredTerminal.tap(types.listView, 0);
        RegisteredTerminal.idle();

        PhotoFragment listed = RegisteredTerminal.shown(activity.getSupportFragmentManager(), PhotoFragment.class);
        // The photo is stored, and the list read, on worker threads.
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(listed.requireView().findViewById(R.id.recycler_view)).stream()
                .anyMatch(text -> text.startsWith("Invoice ")), 30_000));
    }

    /** A failed upload's mark offers a retry, which queues it again; a sent photo is selected and deleted; a row opens the viewer. */
    @Test
    public void aFailedUploadIsRetriedASentOneDeletedAndARowOpensTheViewer() {
        RegisteredTerminal.logIn();
        BlobFile failed = photo("failed.jpg", BlobFile.SendingState.SENDING_INFO_ERROR, 0);
        BlobFile sent = photo("sent.jpg", BlobFile.SendingState.SENT, 60_000);
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.Camera);
        RecyclerView list = RegisteredTerminal.shown(activity.getSupportFragmentManager(), PhotoFragment.class).requireView().findViewById(R.id.recycler_view);
        assertTrue(RegisteredTerminal.waitFor(() -> list.getAdapter().getItemCount() == 2, 30_000)); // read on a worker thread
        RegisteredTerminal.texts(list);

        list.getChildAt(0).findViewById(R.id.error_img).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegisteredTerminal.idle();
        RegisteredTerminal.waitFor(() -> stored(failed).state == BlobFile.SendingState.NEW, 30_000); // written on a worker thread
        assertEquals(BlobFile.SendingState.NEW, stored(failed).state);

        ((CheckBox) list.getChildAt(1).findViewById(R.id.documentCheckBox)).setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.deleteItem);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegisteredTerminal.waitFor(() -> stored(sent) == null && list.getAdapter().getItemCount() == 1, 30_000); // deleted, and the list diffed, on worker threads
        assertNull(stored(sent));
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(failed.path, viewer.getStringExtra("IMAGE_PATH"));
    }

    /** A stored photo in that state, made that many milliseconds ago. */
    private static BlobFile photo(String name, BlobFile.SendingState state, long age) {
        BlobFile photo = new BlobFile(new File(FS.get().getFilesDir(), name).getPath(), BlobFile.Bucket.PHOTOS, 41);
        photo.state = state;
        photo.creationDate = new Date(System.currentTimeMillis() - age);
        photo.insert().blockingGet();
        return photo;
    }

    private static BlobFile stored(BlobFile photo) {
        return SQLite.select().from(BlobFile.class).where(BlobFile_Table.id.eq(photo.id)).querySingle();
    }
}
