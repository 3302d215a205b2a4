package com.fs.blobFiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fs.RegisteredTerminal;
import com.fs.blobFiles.data.BlobFile;
import com.fs.blobFiles.data.BlobFile_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import backend.ObjectStore;
import backend.Responder;

/**
 * A document photo: the sender FS starts puts it into its bucket, checks it there, then posts its metadata to the
 * fleet (REST tunnelled over RabbitMQ, POST tms/v1/documents) and keeps the document id the fleet gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentMetadataTest {

    @After
    public void trustDefaults() {
        RegisteredTerminal.trustDefaults();
    }

    @Test
    public void aDocumentPhotoIsStoredAndItsMetadataPostedToTheFleet() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass"); ObjectStore storage = new ObjectStore()) {
            ShadowLog.stream = System.out;
            backend.bind("mobile.outgoing", "documents");
            backend.on("documents", r -> Map.of("data", Map.of("fileId", 77)));
            RegisteredTerminal.useStorage(storage);
            RegisteredTerminal.logInOnBroker();
            RegisteredTerminal.start();
            RegisteredTerminal.startBlobSender();

            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "invoice-1.jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
            BlobFile blob = new BlobFile(photo.getPath(), BlobFile.Bucket.PHOTOS, 41);
            blob.save().blockingGet();

            BlobFile stored = blob;
            for (int i = 0; i < 30 && stored.state != BlobFile.SendingState.SENT; i++) {
                // The sender takes new files after a second's quiet on the main thread.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                RegisteredTerminal.idle();
                stored = SQLite.select().from(BlobFile.class).where(BlobFile_Table.id.eq(blob.id)).querySingle();
            }
            assertEquals(stored.errorInfo, BlobFile.SendingState.SENT, stored.state);
            assertEquals(77, stored.documentFleetId);
            Responder.Request posted = backend.received.stream().filter(r -> "documents".equals(r.routingKey)).findFirst().get();
            assertNotNull(storage.object(posted.body.get("bucket").getAsString(), "invoice-1.jpg"));
            assertEquals("POST", posted.properties.getHeaders().get("method").toString());
            assertTrue(posted.properties.getHeaders().get("url").toString().endsWith("tms/v1/documents"));
            assertEquals("invoice-1.jpg", posted.body.get("file").getAsString());
            assertEquals(41, posted.body.get("documentTypeId").getAsInt());
        }
    }
}
