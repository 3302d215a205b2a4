package com.fs.handover_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.db.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;
import java.util.List;
import java.util.Map;

import app.di4.ComponentHolder;
import backend.Responder;
import com.fs.data.local.room.FsRoomDatabase;
import handover2.HandoverProtocolConfigurationEntity;
import handover2.HandoverProtocolEntity;
import handover2.HandoverSettingEntity;
import handover2.VirtualTrailerEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * After login the handover sync asks the server (over RabbitMQ, the broker on this machine) for
 * cancelled protocols, virtual trailers and settings and stores them; a cancellation the server pushes later
 * (status_changed) cancels the stored protocol too.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverSyncTest {
    private static final String HOST = "127.0.0.1", USER = "terminal", PASSWORD = "terminal-pass";
    private static final int PORT = 5672, CANCELLED = 3;

    @Test
    @SuppressWarnings("unchecked")
    public void loginSyncStoresCancellationsTrailersAndSettingsAndAPushedCancellationIsApplied() throws Exception {
        ShadowLog.stream = System.out;
        try (Responder server = new Responder(HOST, PORT, USER, PASSWORD)) {
            server.bind("mobile.outgoing", "handover");
            server.on("handover_request", r -> Map.of("message", "[{"
                    + "\"canceledProtocols\":[{\"protocolId\":17,\"protocolTerminalId\":\"p-1\",\"cancellationDate\":1700000000}],"
                    + "\"virtualTrailers\":[{\"id\":12,\"firmId\":1,\"templateId\":4,\"registrationNumber\":\"WX 900V\",\"isActive\":true}],"
                    + "\"settings\":{\"isPasswordAuthorizationAtStartRequired\":true,\"isProtocolV2\":true}}]"));
            RegisteredTerminal.useLocalBroker();
            Users driver = RegisteredTerminal.logIn("handover_protocol", "1");
            store(driver, "p-1", 17);
            store(driver, "p-2", 18);

            RegisteredTerminal.start();

            assertTrue(RegisteredTerminal.waitFor(() -> status("p-1") == CANCELLED, 60_000));
            assertEquals(1, status("p-2"));
            Responder.Request request = server.received("handover_request").get(0);
            assertEquals(1, request.body.get("fleetId").getAsInt());
            assertEquals(0, request.body.get("date").getAsLong());
            assertTrue(RegisteredTerminal.waitFor(() -> "1700000000000".equals(FS.get().getSettings().getSetting("handover_last_date")), 30_000));
            // The sync stores the trailers, then the settings, after the cancellations.
            assertTrue(RegisteredTerminal.waitFor(() -> settings().size() == 1, 30_000));
            List<VirtualTrailerEntity> trailers = (List<VirtualTrailerEntity>) call((s, c) -> db().getDriverDao().getVirtualTrailersByRegistrationNumber("WX 900V", c));
            assertEquals(1, trailers.size());
            assertEquals(4, trailers.get(0).getTemplateId());
            assertEquals(1, ((List<?>) call((s, c) -> db().getDriverDao().getVirtualTrailersByRegistrationNumber("wx 900v", c))).size());
            List<HandoverSettingEntity> settings = settings();
            assertEquals(1, settings.size());
            assertEquals(Boolean.TRUE, settings.get(0).isPasswordRequired());

            server.push("server.outgoing", "HANDOVER.1." + RegisteredTerminal.FLEET_VEHICLE_ID, "status_changed",
                    Map.of("data", Map.of("protocolId", 18, "protocolTerminalId", "p-2", "cancellationDate", 1700000100)));
            assertTrue(RegisteredTerminal.waitFor(() -> status("p-2") == CANCELLED, 30_000));
        }
    }

    /** A protocol as the terminal keeps it after sending, with the configuration the server gave it. */
    private static void store(Users driver, String id, int fleetProtocolId) throws Exception {
        HandoverProtocolEntity protocol = new HandoverProtocolEntity(id, driver.flota_id, fleetProtocolId, "HP/" + fleetProtocolId,
                driver.firma_id, 501, 502, 501, RegisteredTerminal.FLEET_VEHICLE_ID, "WX 1234", "Jan Kowal", "Anna Lis", new Date(), 1, null);
        String configuration = "{\"protocolId\":" + fleetProtocolId + ",\"protocolData\":{\"fullProtocolNumber\":\"HP/" + fleetProtocolId
                + "\",\"firmId\":1,\"providerDriverId\":501,\"receiverDriverId\":502,\"vehicleId\":" + RegisteredTerminal.FLEET_VEHICLE_ID + "}}";
        call((s, c) -> db().getTripDao().insertHandoverProtocol(protocol, c));
        call((s, c) -> db().getTripDao().insertHandoverProtocolConfiguration(
                new HandoverProtocolConfigurationEntity(0, id, 501, 502, configuration, new Date()), c));
    }

    private static int status(String id) {
        try {
            return ((HandoverProtocolEntity) call((s, c) -> db().getTripDao().getHandoverProtocolById(id, c))).getStatus();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<HandoverSettingEntity> settings() {
        try {
            return (List<HandoverSettingEntity>) call((s, c) -> db().getVehicleDao().loadItems(c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static FsRoomDatabase db() {
        return ComponentHolder.instance.getAppComponent().getDatabase();
    }

    /** Runs a suspending DAO call to its end. */
    private static Object call(Function2<? super CoroutineScope, ? super Continuation<? super Object>, ?> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }
}
