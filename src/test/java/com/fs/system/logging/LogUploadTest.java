package com.fs.system.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.google.gson.JsonElement;
import com.fs.system.logging.storage.repo.dbfllow.GaltaRaDBFModel;
import com.fs.system.logging.storage.repo.dbfllow.GaltaRaDBFModel_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Responder;
import eu.zalvelin.fs.commons.logger.LogFacade;

/**
 * Local logging as the program runs it: an error logged through the app's log facade is kept in the local log
 * table; the server's diag action upload_logs starts the upload service, which sends the stored entries over
 * RabbitMQ (type type_logs) and deletes them once the server has taken them.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @Test
    public void storedErrorIsUploadedOnTheServersCommandAndThenDeleted() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            List<JsonElement> uploaded = new CopyOnWriteArrayList<>();
            backend.bind("amq.direct", "logs");
            backend.on("type_logs", r -> {
                uploaded.add(r.body.get("items"));
                return new HashMap<>();
            });
            ShadowLog.stream = System.out;
            RegisteredTerminal.logInOnBroker();
            RegisteredTerminal.start();
            RegisteredTerminal.waitFor(() -> backend.devices.containsKey("T-1"), 30_000);

            LogFacade.error("LogUploadTest", "tank sensor unreadable");
            RegisteredTerminal.waitFor(() -> stored("tank sensor unreadable") == 1, 30_000); // saved on the DB's save thread
            assertEquals(1, stored("tank sensor unreadable"));

            assertEquals(200, RegisteredTerminal.diag(backend, "upload_logs").get("code").getAsInt());
            Intent started;
            do {
                started = shadowOf(FS.getInstance()).getNextStartedService();
            } while (started != null && !LogsUploadService.class.getName().equals(started.getComponent().getClassName()));
            assertNotNull("upload service not started", started);
            Robolectric.buildService(LogsUploadService.class, started).create().startCommand(0, 1);

            RegisteredTerminal.waitFor(() -> uploaded.toString().contains("tank sensor unreadable"), 30_000);
            assertTrue(uploaded.toString(), uploaded.toString().contains("tank sensor unreadable"));
            RegisteredTerminal.waitFor(() -> stored("tank sensor unreadable") == 0, 30_000);
            assertEquals(0, stored("tank sensor unreadable"));
        }
    }

    private static int stored(String message) {
        return SQLite.select().from(GaltaRaDBFModel.class).where(GaltaRaDBFModel_Table.msg.eq(message)).queryList().size();
    }
}
