package com.fs.blobFiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fs.RegisteredTerminal;
import com.fs.blobFiles.data.BlobFile;
import com.fs.blobFiles.data.BlobFile_Table;
import com.fs.blobFiles.storage.BlobFileObserver;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import app.blob.BlobFileObservable;
import backend.ObjectStore;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Blob files: a file the driver made goes to the object storage (MinIO, here its stand-in) through the sender FS starts. */
@RunWith(RobolectricTestRunner.class)
public class BlobUploadTest {

    @After
    public void trustDefaults() {
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void aNewFileIsUploadedToItsBucket() throws Exception {
        try (ObjectStore storage = new ObjectStore()) {
            RegisteredTerminal.useStorage(storage);
            RegisteredTerminal.logIn();
            RegisteredTerminal.start();

            RegisteredTerminal.startBlobSender();
            Application app = RuntimeEnvironment.getApplication();

            File scan = new File(app.getFilesDir(), "scan-1.jpg");
            Files.write(scan.toPath(), new byte[]{1, 2, 3, 4});
            BlobFile blob = new BlobFile(scan.getPath(), BlobFile.Bucket.SCENARIOS);
            blob.save().blockingGet();

            BlobFile stored = blob;
            for (int i = 0; i < 15 && stored.state != BlobFile.SendingState.SENT; i++) {
                // The sender takes new files after a second's quiet on the main thread.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                RegisteredTerminal.idle();
                stored = SQLite.select().from(BlobFile.class).where(BlobFile_Table.id.eq(blob.id)).querySingle();
            }
            assertEquals(BlobFile.SendingState.SENT, stored.state);
            File object = storage.object(BlobFile.Bucket.SCENARIOS.getDynamicBucketName(blob.creationDate), "scan-1.jpg");
            assertNotNull(object);
            assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(object.toPath()));
        }
    }

    @Test
    public void aFileOfAPlainBucketGoesToThatBucket() throws Exception {
        try (ObjectStore storage = new ObjectStore()) {
            RegisteredTerminal.useStorage(storage);
            RegisteredTerminal.logIn();
            RegisteredTerminal.start();

            RegisteredTerminal.startBlobSender();
            File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "other-1.jpg");
            Files.write(doc.toPath(), new byte[]{5, 6, 7});
            BlobFile blob = new BlobFile(doc.getPath(), BlobFile.Bucket.OTHER);
            blob.save().blockingGet();

            BlobFile stored = blob;
            for (int i = 0; i < 15 && stored.state != BlobFile.SendingState.SENT_TO_STORAGE; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                RegisteredTerminal.idle();
                stored = SQLite.select().from(BlobFile.class).where(BlobFile_Table.id.eq(blob.id)).querySingle();
            }
            // OTHER has no metadata to send, so the file stays at SENT_TO_STORAGE, in the bucket of its plain name.
            assertEquals(stored.errorInfo, BlobFile.SendingState.SENT_TO_STORAGE, stored.state);
            File object = storage.object("other", "other-1.jpg");
            assertNotNull(object);
            assertArrayEquals(new byte[]{5, 6, 7}, Files.readAllBytes(object.toPath()));
        }
    }

    @Test
    public void aWatchOfBlobChangesTellsWhetherItIsDisposed() {
        for (Observable<BlobFile> changes : Arrays.asList(new BlobFileObservable(RuntimeEnvironment.getApplication()), new BlobFileObserver(RuntimeEnvironment.getApplication()))) {
            Disposable[] watch = new Disposable[1];
            changes.subscribe(new TestObserver<BlobFile>() {
                @Override public void onSubscribe(Disposable d) { watch[0] = d; super.onSubscribe(d); }
            });
            assertFalse(watch[0].isDisposed());
            watch[0].dispose();
            assertTrue(watch[0].isDisposed());
        }
    }

    @Test
    public void aWatchOfBlobChangesStillHearsChangesWhenAnotherWatchIsDisposed() {
        Application app = RuntimeEnvironment.getApplication();
        for (Observable<BlobFile> changes : Arrays.asList(new BlobFileObservable(app).setActions(BaseModel.Action.INSERT), new BlobFileObserver(app).filterAction(BaseModel.Action.INSERT))) {
            Disposable first = changes.subscribe();
            TestObserver<BlobFile> second = changes.test();
            first.dispose();
            TestObserver<BlobFile> later = changes.test();
            new BlobFile(new File(app.getFilesDir(), "scan-2.jpg").getPath(), BlobFile.Bucket.OTHER).save().blockingGet();
            second.awaitCount(1).assertValueCount(1);
            later.awaitCount(1).assertValueCount(1);
            second.dispose();
            later.dispose();
        }
    }

    /** An UPDATE statement tells the table changed without key values; the watch skips it and still hears the next insert. */
    @Test
    public void aWatchOfBlobChangesOutlivesAStatementThatChangedRows() {
        Application app = RuntimeEnvironment.getApplication();
        for (Observable<BlobFile> changes : Arrays.asList(new BlobFileObservable(app).setActions(BaseModel.Action.INSERT, BaseModel.Action.UPDATE),
                new BlobFileObserver(app).filterAction(BaseModel.Action.INSERT, BaseModel.Action.UPDATE))) {
            BlobFile first = new BlobFile(new File(app.getFilesDir(), "scan-3.jpg").getPath(), BlobFile.Bucket.OTHER);
            first.save().blockingGet();
            TestObserver<BlobFile> watch = changes.test();
            SQLite.update(BlobFile.class).set(BlobFile_Table.retry.eq(1)).where(BlobFile_Table.id.eq(first.id)).execute();
            new BlobFile(new File(app.getFilesDir(), "scan-4.jpg").getPath(), BlobFile.Bucket.OTHER).save().blockingGet();
            watch.awaitCount(1).assertValueCount(1);
            watch.dispose();
        }
    }
}
