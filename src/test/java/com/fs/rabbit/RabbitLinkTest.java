package com.fs.rabbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.receiver.MinioCheckTimeWorker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rabbitmq.client.AMQP;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import app.rabbit.buffer.BufferedMessage;
import backend.Responder;

/**
 * The RabbitMQ link as the program starts it: a registered terminal with a driver logged in connects to the broker
 * on this machine (vhost fs), declares and binds its queue FS.&lt;terminal&gt;, uploads its device info, syncs its
 * clock with the server's time (request with correlation id and reply-to, reply matched) and asks for an APK update;
 * with the server's clock two hours off, the MinIO clock check asks for a new sync.
 */
@RunWith(RobolectricTestRunner.class)
public class RabbitLinkTest {
    static final String HOST = "127.0.0.1", USER = "terminal", PASSWORD = "terminal-pass";
    static final int PORT = 5672;

    @Test
    public void loggedInTerminalUploadsDeviceInfoSyncsItsClockAndAsksForAnUpdate() throws Exception {
        try (Responder backend = new Responder(HOST, PORT, USER, PASSWORD)) {
            backend.clockOffset = -7_200_000;
            backend.offeredApkVersion = "6.903";
            startLinked();

            assertTrue(RegisteredTerminal.waitFor(() -> backend.devices.containsKey("T-1"), 30_000));
            JsonObject device = backend.devices.get("T-1");
            assertEquals(1, device.get("fleet_id").getAsInt());
            assertEquals("issued-at-first-sync", device.get("license_id").getAsString());

            assertTrue(RegisteredTerminal.waitFor(() -> FS.getLibraryConfig().getLong("miliseconds_difference", 0) != 0, 30_000));
            long difference = FS.getLibraryConfig().getLong("miliseconds_difference", 0);
            assertTrue("clock difference " + difference, Math.abs(difference - 7_200_000) < 5_000);
            assertTrue(RegisteredTerminal.waitFor(() -> Math.abs(app.util.TimeUtil.now().getTime() - System.currentTimeMillis() + 7_200_000) < 5_000, 5_000));
            assertTrue(Math.abs(com.fs.helpers.TimeUtil.getCurrentTime().getTime() - System.currentTimeMillis() + 7_200_000) < 5_000);

            // The MinIO check (on a worker thread, as WorkManager runs it) finds the clock two hours off the server's
            // and asks for a new sync.
            int syncs = backend.received("server_time").size();
            MinioCheckTimeWorker worker = new MinioCheckTimeWorker(FS.get(), new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                    Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null));
            AtomicReference<ListenableWorker.Result> result = new AtomicReference<>();
            new Thread(() -> result.set(worker.doWork())).start();
            assertTrue(RegisteredTerminal.waitFor(() -> result.get() != null, 30_000));
            assertEquals(ListenableWorker.Result.success(), result.get());
            assertTrue(backend.received("server_time").size() > syncs);

            assertTrue(RegisteredTerminal.waitFor(() -> backend.apkRequests.containsKey("T-1"), 30_000));
        }
    }

    @Test
    public void aRequestLeftUnsentInTheBufferIsSentOnTheNextStartAndDropped() throws Exception {
        try (Responder backend = new Responder(HOST, PORT, USER, PASSWORD)) {
            String properties = new Gson().toJson(new AMQP.BasicProperties.Builder().correlationId("buffered-1")
                    .type("device_info").contentType("application/json").build());
            new BufferedMessage("buffered-1", "amq.direct", "device_info", properties,
                    "{\"terminal_id\":\"T-OLD\",\"fleet_id\":1}", "fs_module").save().blockingGet();

            startLinked("terminal_id", "T-2");

            assertTrue(RegisteredTerminal.waitFor(() -> backend.devices.containsKey("T-OLD"), 30_000));
            for (Responder.Request request : backend.received("device_info")) {
                if (request.body.get("terminal_id").getAsString().equals("T-OLD")) {
                    assertEquals("buffered-1", request.properties.getCorrelationId());
                }
            }
            assertTrue(RegisteredTerminal.waitFor(() -> SQLite.select().from(BufferedMessage.class).queryList().isEmpty(), 30_000));
        }
    }

    /**
     * The broker on this machine in the app's settings (plain AMQP port, the stand-in's user) and the terminal's
     * synchronization account (user 5, from its first sync), then a logged-in start.
     */
    static void startLinked(String... settings) {
        ShadowLog.stream = System.out;
        RegisteredTerminal.logInOnBroker(settings);
        RegisteredTerminal.start();
    }
}
