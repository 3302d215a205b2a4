// A stand-in for the fleet backend's side of the RabbitMQ link: it consumes the app's requests, answers them to
// replyTo with their correlation id from the data it keeps, and sends commands (diag) to a terminal.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Connects to the broker (vhost "fs"), declares in the vhosts fs, tms and mobile-chat the exchanges the app
 * publishes to, and consumes one queue bound on amq.direct to the keys it serves ({@link #bind} adds more).
 * Each request goes to the handler of its AMQP type ({@link #on}); what a handler returns is sent to the
 * request's replyTo with its correlation id as {"code":200,...}; a request without a type (REST over RabbitMQ) goes
 * to the handler of its routing key. It serves:
 * <ul>
 * <li>server_time: {time: its clock (the real one plus {@link #clockOffset}), local_time: the request's};</li>
 * <li>device_info: keeps the last device info of each terminal ({@link #devices});</li>
 * <li>check_apk_update / apk_update_status: keeps each terminal's request or status and answers with the APK
 * version it offers ({@link #offeredApkVersion}).</li>
 * <li>handover (a new handover protocol, on mobile.outgoing / handover once {@link #bind} adds it): {data: the
 * protocol's number and data from the request, with {@link #handoverConfiguration}};</li>
 * <li>handover_update: keeps the last data sent of each protocol ({@link #handoverProtocols}).</li>
 * </ul>
 */
public class Responder implements AutoCloseable {

    /** One request from the app; a body that is not a JSON object (e.g. an array) is kept as {items: body}. */
    public static final class Request {
        public final String exchange, routingKey, type;
        public final AMQP.BasicProperties properties;
        public final JsonObject body;

        Request(Envelope envelope, AMQP.BasicProperties properties, JsonObject body) {
            this.exchange = envelope.getExchange();
            this.routingKey = envelope.getRoutingKey();
            this.type = properties.getType();
            this.properties = properties;
            this.body = body;
        }
    }

    /** Answers a request: the returned map's entries join code 200 in the reply; null sends no reply. */
    public interface Handler {
        Map<String, Object> answer(Request request) throws Exception;
    }

    public static final String[] VHOSTS = {"fs", "tms", "mobile-chat"};
    public static final String[] EXCHANGES = {"mobile.outgoing", "server.outgoing", "chat.outgoing",
            "contrans.mobile.outgoing", "contrans.server.outgoing", "wfm.outgoing",
            "tms-navigator.server", "tms-navigator.terminal"};

    private final Gson gson = new Gson();
    private final Map<String, Connection> connections = new HashMap<>();
    private final Channel channel;
    private final String queue;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> pendingCommands = new ConcurrentHashMap<>();

    /** Every request received, in order. */
    public final List<Request> received = new CopyOnWriteArrayList<>();
    /** The server clock's distance from the real one, in ms. */
    public volatile long clockOffset;
    /** The last device info of each terminal id. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** The last APK request or status of each terminal id. */
    public final Map<String, JsonObject> apkRequests = new ConcurrentHashMap<>();
    public volatile String offeredApkVersion = "";
    /** What the configuration of each new handover protocol holds besides its data (settings, firmExpositionsDict...). */
    public final JsonObject handoverConfiguration = new JsonObject();
    /** The last data sent (handover_update) of each handover protocol id. */
    public final Map<Integer, JsonObject> handoverProtocols = new ConcurrentHashMap<>();
    private final AtomicInteger handoverProtocolIds = new AtomicInteger(100);

    public Responder(String host, int port, String user, String password) throws Exception {
        for (String vhost : VHOSTS) {
            ConnectionFactory factory = new ConnectionFactory();
            factory.setHost(host);
            factory.setPort(port);
            factory.setUsername(user);
            factory.setPassword(password);
            factory.setVirtualHost(vhost);
            Connection connection = factory.newConnection("backend-" + vhost);
            connections.put(vhost, connection);
            Channel declare = connection.createChannel();
            for (String exchange : EXCHANGES) {
                declare.exchangeDeclare(exchange, "topic", true);
            }
            declare.close();
        }
        channel = connections.get("fs").createChannel();
        queue = channel.queueDeclare().getQueue();
        channel.basicConsume(queue, true, new DefaultConsumer(channel) {
            @Override
            public void handleDelivery(String tag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) {
                deliver(envelope, properties, body);
            }
        });
        on("server_time", r -> map("time", System.currentTimeMillis() + clockOffset, "local_time", r.body.get("local_time").getAsLong()));
        on("device_info", r -> {
            devices.put(r.body.get("terminal_id").getAsString(), r.body);
            return map();
        });
        Handler apk = r -> {
            apkRequests.put(r.body.get("terminal_id").getAsString(), r.body);
            return map("version", offeredApkVersion);
        };
        on("check_apk_update", apk);
        on("apk_update_status", apk);
        on("handover", r -> {
            int id = handoverProtocolIds.incrementAndGet();
            JsonObject protocolData = new JsonObject();
            for (String key : new String[]{"providerDriverId", "receiverDriverId", "vehicleId", "trailerId", "typeId", "virtualTrailerId"}) {
                if (r.body.has(key)) protocolData.add(key, r.body.get(key));
            }
            protocolData.add("firmId", r.body.get("companyId"));
            protocolData.addProperty("protocolNumber", id);
            protocolData.addProperty("fullProtocolNumber", "HP/" + id);
            protocolData.addProperty("status", 0);
            JsonObject data = handoverConfiguration.deepCopy();
            data.addProperty("protocolId", id);
            data.add("protocolData", protocolData);
            return map("data", data);
        });
        on("handover_update", r -> {
            JsonObject data = r.body.getAsJsonObject("data");
            handoverProtocols.put(data.get("protocolId").getAsInt(), data);
            JsonObject message = new JsonObject();
            message.add("protocolId", data.get("protocolId"));
            message.add("protocolTerminalId", data.get("protocolTerminalId"));
            return map("message", message.toString());
        });
        for (String key : new String[]{"time", "device_info", "apk_update"}) {
            bind("amq.direct", key);
        }
    }

    /** Also consumes what the app publishes to this exchange (in vhost fs) with this routing key. */
    public void bind(String exchange, String routingKey) throws Exception {
        channel.queueBind(queue, exchange, routingKey);
    }

    public void on(String type, Handler handler) {
        handlers.put(type, handler);
    }

    /** Pushes a message of this type, with this body as JSON, to the exchange (in vhost fs) with the routing key. */
    public void push(String exchange, String routingKey, String type, Object body) throws Exception {
        channel.basicPublish(exchange, routingKey, new AMQP.BasicProperties.Builder().type(type).build(),
                gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends a command of this type with these headers on amq.direct to the routing key (e.g. TERMINAL.id); the
     * terminal's reply to it arrives in {@link #reply}.
     */
    public String command(String routingKey, String type, Map<String, Object> headers) throws Exception {
        String correlationId = UUID.randomUUID().toString();
        pendingCommands.put(correlationId, new JsonObject());
        AMQP.BasicProperties properties = new AMQP.BasicProperties.Builder().type(type).headers(headers)
                .correlationId(correlationId).replyTo(queue).build();
        channel.basicPublish("amq.direct", routingKey, properties, new byte[0]);
        return correlationId;
    }

    /** The reply to a command, waiting at most that long; null if none came. */
    public JsonObject reply(String correlationId, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(100)) {
            JsonObject reply = pendingCommands.get(correlationId);
            if (reply != null && reply.size() > 0) return reply;
        }
        return null;
    }

    private void deliver(Envelope envelope, AMQP.BasicProperties properties, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        JsonObject json = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        if (!parsed.isJsonObject()) json.add("items", parsed);
        String correlationId = properties.getCorrelationId();
        if (correlationId != null && pendingCommands.containsKey(correlationId)) {
            pendingCommands.put(correlationId, json);
            return;
        }
        Request request = new Request(envelope, properties, json);
        received.add(request);
        // A request tunnelled as REST (FleetRequest) has no type: it is served by its routing key.
        Handler handler = handlers.get(properties.getType() != null ? properties.getType() : envelope.getRoutingKey());
        try {
            Map<String, Object> answer = handler == null ? map("code", 404) : handler.answer(request);
            if (answer != null && properties.getReplyTo() != null) {
                Map<String, Object> reply = map("code", 200);
                reply.putAll(answer);
                channel.basicPublish("", properties.getReplyTo(), new AMQP.BasicProperties.Builder()
                        .correlationId(correlationId).type(properties.getType()).build(),
                        gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The requests of that type received so far. */
    public List<Request> received(String type) {
        List<Request> of = new CopyOnWriteArrayList<>();
        for (Request r : received) if (type.equals(r.type)) of.add(r);
        return of;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Override
    public void close() throws Exception {
        for (Connection connection : connections.values()) {
            connection.close();
        }
    }
}
