package com.fs.rabbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rabbitmq.client.AMQP;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.rabbit.buffer.BufferedMessage;
import backend.Responder;

/**
 * The RabbitMQ link as the program starts it: a registered terminal with a driver logged in connects to the broker
 * on this machine (vhost fs), declares and binds its queue FS.&lt;terminal&gt;, uploads its device info, syncs its
 * clock with the server's time (request with correlation id and reply-to, reply matched) and asks for an APK update.
 */
@RunWith(RobolectricTestRunner.class)
public class RabbitLinkTest {
    static final String HOST = "127.0.0.1", USER = "terminal", PASSWORD = "terminal-pass";
    static final int PORT = 5672;

    @Test
    public void loggedInTerminalUploadsDeviceInfoSyncsItsClockAndAsksForAnUpdate() throws Exception {
        try (Responder backend = new Responder(HOST, PORT, USER, PASSWORD)) {
            backend.clockOffset = -60_000;
            backend.offeredApkVersion = "6.903";
            startLinked();

            assertTrue(RegisteredTerminal.waitFor(() -> backend.devices.containsKey("T-1"), 30_000));
            JsonObject device = backend.devices.get("T-1");
            assertEquals(1, device.get("fleet_id").getAsInt());
            assertEquals("issued-at-first-sync", device.get("license_id").getAsString());

            assertTrue(RegisteredTerminal.waitFor(() -> FS.getLibraryConfig().getLong("miliseconds_difference", 0) != 0, 30_000));
            long difference = FS.getLibraryConfig().getLong("miliseconds_difference", 0);
            assertTrue("clock difference " + difference, difference > 55_000 && difference < 65_000);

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
