// A stand-in for the fleet backend's vehicle notifications (alerts) over RabbitMQ: it keeps the notifications of
// each fleet vehicle, answers the app's max-id and packet requests from them and keeps the driver's confirmations.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Consumes (vhost fs) what the app publishes on amq.direct with the routing keys "read" and "confirm":
 * maxVehicleNotificationId is answered with {id: the vehicle's highest id}, vehicleNotificationsPacket with the
 * vehicle's notifications above the asked id (at most {@link #packetSize}, by id), vehicleNotificationConfirmed is
 * kept in {@link #confirmed}.
 */
public class Notifications implements AutoCloseable {

    private final Gson gson = new Gson();
    private final Connection connection;
    private final Channel channel;
    /** The notifications of each fleet vehicle id, in the order added. */
    public final Map<Integer, List<JsonObject>> byVehicle = new ConcurrentHashMap<>();
    /** The confirmations received, in order. */
    public final List<JsonObject> confirmed = new CopyOnWriteArrayList<>();
    public volatile int packetSize = 2;

    public Notifications(String host, int port, String user, String password) throws Exception {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(host);
        factory.setPort(port);
        factory.setUsername(user);
        factory.setPassword(password);
        factory.setVirtualHost("fs");
        connection = factory.newConnection("backend-notifications");
        channel = connection.createChannel();
        String queue = channel.queueDeclare().getQueue();
        channel.queueBind(queue, "amq.direct", "read");
        channel.queueBind(queue, "amq.direct", "confirm");
        channel.basicConsume(queue, true, new DefaultConsumer(channel) {
            @Override
            public void handleDelivery(String tag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) {
                try {
                    answer(properties, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** A notification for that fleet vehicle, as the server sends it (dates in epoch ms). */
    public void add(int fleetVehicleId, long id, String title, int level, long eventDate) {
        JsonObject alert = new JsonObject();
        alert.addProperty("id", id);
        alert.addProperty("title", title);
        alert.addProperty("body", title);
        alert.addProperty("level", level);
        alert.addProperty("eventDate", eventDate);
        alert.addProperty("status", 0);
        alert.addProperty("updatedAt", eventDate);
        byVehicle.computeIfAbsent(fleetVehicleId, v -> new CopyOnWriteArrayList<>()).add(alert);
    }

    private void answer(AMQP.BasicProperties properties, JsonObject request) throws Exception {
        String type = properties.getType() == null ? "" : properties.getType();
        Object reply;
        if (type.equals("vehicleNotificationConfirmed")) {
            confirmed.add(request);
            return;
        } else if (type.equals("maxVehicleNotificationId")) {
            long max = 0;
            for (JsonObject alert : of(request)) max = Math.max(max, alert.get("id").getAsLong());
            JsonObject id = new JsonObject();
            id.addProperty("id", max);
            reply = id;
        } else if (type.equals("vehicleNotificationsPacket")) {
            long after = request.get("notificationId").getAsLong();
            List<JsonObject> packet = new ArrayList<>();
            for (JsonObject alert : of(request)) if (alert.get("id").getAsLong() > after) packet.add(alert);
            packet.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
            reply = packet.subList(0, Math.min(packetSize, packet.size()));
        } else {
            return;
        }
        if (properties.getReplyTo() != null) {
            channel.basicPublish("", properties.getReplyTo(), new AMQP.BasicProperties.Builder()
                    .correlationId(properties.getCorrelationId()).type(type).build(),
                    gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private List<JsonObject> of(JsonObject request) {
        List<JsonObject> alerts = byVehicle.get(request.get("fleetVehicleId").getAsInt());
        return alerts == null ? new ArrayList<>() : alerts;
    }

    @Override
    public void close() throws Exception {
        connection.close();
    }
}
