package com.fs.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.tms.data.local.Route;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.qualifier.StringQualifier;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import app.route.RouteStatusUpdater;
import app.route.RouteSyncer;
import app.routes.RouteRepository;
import backend.Responder;
import eu.zalvelin.fs.commons.utils.ISingle;

/**
 * The routes' sync and status changes over RabbitMQ (the broker on this machine, see .ci/run), as FS starts
 * RouteSyncer and RouteStatusUpdater after login: the backend stand-in answers the route requests.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteSyncTest {
    private static final String HOST = "127.0.0.1", USER = "terminal", PASSWORD = "terminal-pass";
    private static final int PORT = 5672;

    /** A pushed "routes" message: the changed routes are asked for, stored and published, and the new one's status goes to the server. */
    @Test
    public void aRoutesMessageFetchesStoresAndPublishesTheNewRouteAndReportsItsStatus() throws Exception {
        try (Responder backend = linked()) {
            List<JsonObject> routes = new CopyOnWriteArrayList<>();
            backend.on("routes", r -> routes.isEmpty() ? Map.of("code", 404) : Map.of("data", routes));
            backend.on("route", r -> Map.of("data", r.body.get("data")));
            RegisteredTerminal.start();
            List<Object> published = new CopyOnWriteArrayList<>();
            KoinJavaComponent.<RouteSyncer>get(RouteSyncer.class).addObserver((o, arg) -> published.add(arg));
            assertTrue(RegisteredTerminal.waitFor(() -> !backend.received("routes").isEmpty(), 60_000));

            routes.add(JsonParser.parseString("{routeId:7,sentDate:'" + utc(new Date()) + "',version:1,vehicleId:" + RegisteredTerminal.FLEET_VEHICLE_ID
                    + ",routeNumber:'R-7',status:1,stations:[{type:1,name:'Depot',events:[{eventId:71,isLoading:true,dateFrom:'" + utc(new Date()) + "',dateTo:'" + utc(new Date()) + "'}]}]}")
                    .getAsJsonObject());
            push("routes", "{\"code\":200,\"sentDate\":\"" + utc(new Date()) + "\",\"terminal\":\"DISPATCH\"}");

            assertTrue(RegisteredTerminal.waitFor(() -> backend.received("routes").size() >= 2 && !backend.received("route").isEmpty(), 60_000));
            JsonObject request = backend.received("routes").get(1).body;
            assertEquals(RegisteredTerminal.FLEET_VEHICLE_ID, request.get("vehicleId").getAsInt());
            assertEquals("R-7", stored(7).getRouteNumber());
            assertEquals(Route.RouteStatus.RECEIVED.toInt(), backend.received("route").get(0).body.getAsJsonObject("data").get("statusId").getAsInt());
            RegisteredTerminal.idle();
            assertEquals(1, published.size());
        }
    }

    /** Starting a route: stored as STARTED, then SetRouteStatusRequest goes to the server, which answers it. */
    @Test
    public void startingARouteStoresItAndSendsItsStatusToTheServer() throws Exception {
        try (Responder backend = linked()) {
            backend.on("routes", r -> Map.of("code", 404));
            backend.on("route", r -> Map.of("data", r.body.get("data")));
            Gson gson = KoinJavaComponent.get(Gson.class, new StringQualifier("tms_rabbit_gson"));
            KoinJavaComponent.<RouteRepository>get(RouteRepository.class).insertRoutes(gson.fromJson("[{routeId:5,sentDate:'" + utc(new Date())
                    + "',version:1,vehicleId:" + RegisteredTerminal.FLEET_VEHICLE_ID + ",routeNumber:'R-5',status:3"
                    + ",stations:[{type:1,name:'Depot',events:[{eventId:51,isLoading:true,dateFrom:'" + utc(new Date()) + "',dateTo:'" + utc(new Date()) + "'}]}]}]", Route[].class))
                    .blockingGet();
            RegisteredTerminal.start();
            assertTrue(RegisteredTerminal.waitFor(() -> !backend.received("routes").isEmpty(), 60_000));

            List<Route> done = new CopyOnWriteArrayList<>();
            KoinJavaComponent.<RouteStatusUpdater>get(RouteStatusUpdater.class).updateRouteStatus(5, Route.RouteStatus.STARTED, new ISingle<Route>() {
                @Override public void onSuccess(Route route) { done.add(route); }
                @Override public void onError(Throwable e) { throw new AssertionError(e); }
            });

            assertTrue(RegisteredTerminal.waitFor(() -> !backend.received("route").isEmpty() && !done.isEmpty(), 30_000));
            assertEquals(Route.RouteStatus.STARTED, stored(5).getStatus());
            JsonObject sent = backend.received("route").get(0).body.getAsJsonObject("data");
            assertEquals(5, sent.get("routeId").getAsInt());
            assertEquals(Route.RouteStatus.STARTED.toInt(), sent.get("statusId").getAsInt());
            assertEquals(RegisteredTerminal.FLEET_VEHICLE_ID, sent.get("vehicleId").getAsInt());
        }
    }

    /** The stand-in on the broker, serving the TMS requests, and a driver logged in with the broker in the app's settings. */
    private static Responder linked() throws Exception {
        Responder backend = new Responder(HOST, PORT, USER, PASSWORD);
        backend.bind("mobile.outgoing", "routes");
        backend.bind("mobile.outgoing", "statuses");
        RegisteredTerminal.useLocalBroker();
        RegisteredTerminal.logIn();
        return backend;
    }

    /** What the server sends to the vehicle (fleet 1) on server.outgoing. */
    private static void push(String type, String body) throws Exception {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(HOST);
        factory.setPort(PORT);
        factory.setUsername(USER);
        factory.setPassword(PASSWORD);
        factory.setVirtualHost("fs");
        try (Connection connection = factory.newConnection("dispatcher")) {
            connection.createChannel().basicPublish("server.outgoing", "VEHICLE.1." + RegisteredTerminal.FLEET_VEHICLE_ID,
                    new AMQP.BasicProperties.Builder().type(type).build(), body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Route stored(int routeId) {
        return KoinJavaComponent.<RouteRepository>get(RouteRepository.class).getRouteById(routeId).blockingGet().get();
    }

    private static String utc(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
