package com.fs.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fs.RegisteredTerminal;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.traffic2.TrafficTime;
import app.traffic3.TrafficRecord;
import app.traffic3.TrafficRecordTable;
import app.util.AppHelper;
import app.util.AppSettings;
import backend.LineServer;
import backend.Responder;

/**
 * Data-usage metering as the program runs it: the TCP sync link's sockets count the bytes they carry and save them
 * per module, connection type and hour; the login deletes rows older than 30 days; the server's diag action traffic
 * answers with the stored usage.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUsageTest {

    @Test
    public void syncLinkBytesAreCountedPerHourAndReportedAndOldRowsGo() throws Exception {
        try (LineServer server = new LineServer(0);
             Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            ShadowLog.stream = System.out;
            AppSettings.busy = false;
            AppSettings.ready = false;
            RegisteredTerminal.trust(server.certificateStore(), LineServer.STORE_PASSWORD);
            server.terminal("T-1", 0);
            server.put("users", "id", String.valueOf(RegisteredTerminal.USER_ID), "imie", "Jan", "nazwisko", "Kowal",
                    "login", RegisteredTerminal.LOGIN, "haslo", AppHelper.hashWithSalt(RegisteredTerminal.PASSWORD),
                    "flota_id", "1", "firma_id", "1", "active", "1");
            Calendar old = Calendar.getInstance();
            old.add(Calendar.DAY_OF_MONTH, -40);
            TrafficTime then = new TrafficTime(old);
            new TrafficRecord(then.getYear(), then.getMonth(), then.getDay(), then.getHour(), "WIFI", "OLD", 10, 10).insert();

            RegisteredTerminal.logInOnBroker();
            RegisteredTerminal.start();
            AppSettings.setSkPort(server.port());
            // Each socket stream (in and out) saves its count every 30 s, in the row of its hour (an hour may start between them).
            RegisteredTerminal.waitFor(() -> SQLite.select().from(TrafficRecord.class).where(TrafficRecordTable.MODULE_NAME.eq("SC")).queryList()
                    .stream().anyMatch(sc -> sc.getSentBytes() > 0 && sc.getReceiveBytes() > 0), 90_000);

            JsonObject reply = RegisteredTerminal.diag(backend, "traffic", "type", "hourly", "format", "csv");
            assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
            String csv = reply.get("data").getAsString();
            Matcher sc = Pattern.compile("(?m)^(\\d{4}-\\d\\d-\\d\\d \\d\\d:00),SC,[^,]*,(\\d+),(\\d+)$").matcher(csv);
            boolean counted = false;
            String today = String.format("%tF", Calendar.getInstance()); // the stored month is zero-based, the report's is not
            while (sc.find()) counted |= sc.group(1).startsWith(today) && Long.parseLong(sc.group(2)) > 0 && Long.parseLong(sc.group(3)) > 0;
            assertTrue(csv, counted);
            assertFalse(csv, csv.contains("OLD"));
        } finally {
            RegisteredTerminal.trustDefaults();
        }
    }
}
