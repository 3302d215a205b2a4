package com.fs.system.diag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.FS;
import com.fs.db.DataSource;
import com.fs.db.Users;
import com.fs.fragments.FirstLaunchFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.Responder;

/**
 * Remote diagnostics as the program registers them: the server sends a message of type diag to the terminal's
 * routing key; the handler runs the action of its header and replies to replyTo with 200, 404 or 500.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

    @Test
    public void actionsAreRunAndAnsweredWithTheirCode() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            ShadowLog.stream = System.out;
            RegisteredTerminal.logInOnBroker();
            MainActivity activity = RegisteredTerminal.start();
            // The device info goes out once the terminal's queue is declared, bound and consumed.
            assertTrue(RegisteredTerminal.waitFor(() -> backend.devices.containsKey("T-1"), 30_000));

            JsonObject config = RegisteredTerminal.diag(backend, "get_config");
            assertEquals(200, config.get("code").getAsInt());
            assertEquals("T-1", JsonParser.parseString(config.get("data").getAsString()).getAsJsonObject().get("terminal_id").getAsString());

            assertEquals(404, RegisteredTerminal.diag(backend, "reboot_twice").get("code").getAsInt());

            JsonObject failed = RegisteredTerminal.diag(backend, "sql", "query", "select * from no_such_table");
            assertEquals(500, failed.get("code").getAsInt());
            assertTrue(failed.get("message").getAsString().contains("no_such_table"));
            // A selected value with a double quote comes back as valid JSON with the value intact.
            JsonObject quoted = RegisteredTerminal.diag(backend, "sql", "query", "select 'say \"hi\"' as v");
            assertEquals(200, quoted.get("code").getAsInt());
            assertEquals("say \"hi\"", JsonParser.parseString(quoted.get("data").getAsString()).getAsJsonArray()
                    .get(0).getAsJsonObject().get("v").getAsString());

            JsonObject diagData = RegisteredTerminal.diag(backend, "get_diag_data");
            assertEquals(200, diagData.get("code").getAsInt());
            assertEquals("T-1", JsonParser.parseString(diagData.get("data").getAsString()).getAsJsonObject().get("terminalId").getAsString());

            // first_sync_again empties the synced dictionaries and takes the terminal back to its first launch.
            assertEquals(200, RegisteredTerminal.diag(backend, "first_sync_again").get("code").getAsInt());
            assertTrue(new DataSource<Users>(FS.getInstance(), Users.class).getAll().isEmpty());
            assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.shown(activity) instanceof FirstLaunchFragment, 30_000));
        }
    }
}
