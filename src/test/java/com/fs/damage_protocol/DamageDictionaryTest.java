package com.fs.damage_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.FS;
import com.fs.RegisteredTerminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.db.dalvirix.DalviRixDictEntity;
import app.di4.ComponentHolder;
import backend.Responder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * After login the terminal fetches the damage dictionary over RabbitMQ (the broker on this
 * machine); when the server pushes a newer dictionary date, it fetches the dictionary again and replaces the
 * stored one.
 */
@RunWith(RobolectricTestRunner.class)
public class DamageDictionaryTest {
    private static final String HOST = "127.0.0.1", USER = "terminal", PASSWORD = "terminal-pass";
    private static final int PORT = 5672;

    private volatile long version = 1000;
    private volatile String scratch = "Rysa";

    @Test
    public void theDictionaryIsFetchedAfterLoginAndReplacedOnAPushedNewerDate() throws Exception {
        ShadowLog.stream = System.out;
        try (Responder server = new Responder(HOST, PORT, USER, PASSWORD)) {
            server.bind("mobile.outgoing", "damage_protocol_dictionary");
            server.on("damage_protocol_dictionary", r -> Map.of("data", Map.of("lastUpdateDate", version,
                    "languages", List.of(Map.of("language", "pl", "translations", List.of(Map.of("id", 1, "translation", scratch)))))));
            RegisteredTerminal.useLocalBroker();
            RegisteredTerminal.logIn("damage_protocol", "1");

            RegisteredTerminal.start();

            // The version is stored after the entries; the fetch on the push below sends it.
            assertTrue(RegisteredTerminal.waitFor(() -> translations().equals(List.of("Rysa"))
                    && FS.getLibraryConfig().getLong("damage_protocol_dictionary") == 1000, 60_000));
            assertEquals(-1, server.received("damage_protocol_dictionary").get(0).body.get("lastUpdateDate").getAsLong());

            version = 2000;
            scratch = "Zarysowanie";
            server.push("server.outgoing", "DAMAGE_PROTOCOL_DICTIONARY.1.1", null, Map.of("data", Map.of("lastUpdateDate", 2000)));
            assertTrue(RegisteredTerminal.waitFor(() -> translations().equals(List.of("Zarysowanie")), 30_000));
            assertEquals(1000, server.received("damage_protocol_dictionary").get(1).body.get("lastUpdateDate").getAsLong());
        }
    }

    private static List<String> translations() {
        try {
            List<?> entries = (List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    ComponentHolder.instance.getAppComponent().getDatabase().getEntryDao().getDictionaryEntries(continuation));
            List<String> texts = new ArrayList<>();
            for (Object entry : entries) texts.add(((DalviRixDictEntity) entry).getTranslation());
            return texts;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
