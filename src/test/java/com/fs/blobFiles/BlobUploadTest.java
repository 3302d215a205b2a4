package com.fs.blobFiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.fs.RegisteredTerminal;
import com.fs.blobFiles.data.BlobFile;
import com.fs.blobFiles.data.BlobFile_Table;
import com.fs.blobFiles.service.FVDriverForegroundService;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import backend.ObjectStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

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

            // The host creates the manifest's startup provider (WorkManager) and starts the foreground
            // service that FS asked for at login.
            Robolectric.setupContentProvider(InitializationProvider.class);
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Intent started;
            do {
                started = shadowOf(app).getNextStartedService();
                assertNotNull("FS started no FVDriverForegroundService", started);
            } while (!FVDriverForegroundService.class.getName().equals(started.getComponent().getClassName()));
            Robolectric.buildService(FVDriverForegroundService.class, started).create();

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
}
