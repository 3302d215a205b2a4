// A stand-in for the fleet backend's chat over RabbitMQ (vhost mobile-chat): it keeps the messages between
// drivers and dispatchers, answers the app's max-id and packet requests from them, stores what the app sends and
// keeps the app's confirmations.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Declares chat.incoming (the exchange the app binds its queue to) and consumes what the app publishes on
 * chat.outgoing with the routing keys "read", "save" and "confirm": maxUserMessageId is answered with {id: the
 * user's highest message id}, userMessagePacket with the user's messages above the asked id (at most
 * {@link #packetSize}, by id), chat.message is kept under the next id, which is answered as maxUserMessageId; the confirmations
 * (message.receive, message.readConfirm, message.display) are kept in {@link #confirmed} by type.
 */
public class ChatServer implements AutoCloseable {

    private final Gson gson = new Gson();
    private final Connection connection;
    private final Channel channel;
    /** All messages, in the order kept; each has its serverId. */
    public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    /** The message ids confirmed, by confirmation type. */
    public final Map<String, List<Long>> confirmed = new ConcurrentHashMap<>();
    public volatile int packetSize = 2;

    public ChatServer(String host, int port, String user, String password) throws Exception {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(host);
        factory.setPort(port);
        factory.setUsername(user);
        factory.setPassword(password);
        factory.setVirtualHost("mobile-chat");
        connection = factory.newConnection("backend-chat");
        channel = connection.createChannel();
        channel.exchangeDeclare("chat.incoming", "topic", true);
        channel.exchangeDeclare("chat.outgoing", "topic", true);
        String queue = channel.queueDeclare().getQueue();
        for (String key : new String[]{"read", "save", "confirm"}) {
            channel.queueBind(queue, "chat.outgoing", key);
        }
        channel.basicConsume(queue, true, new DefaultConsumer(channel) {
            @Override
            public void handleDelivery(String tag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) {
                try {
                    answer(properties, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** A message from one user to another, sent that long ago; returns its server id. */
    public synchronized long add(int senderId, int recipientId, String text, long sendDate) {
        JsonObject message = new JsonObject();
        message.addProperty("senderId", senderId);
        message.addProperty("recipientId", recipientId);
        message.addProperty("message", text);
        message.addProperty("sendDate", sendDate);
        return keep(message);
    }

    private long keep(JsonObject message) {
        long id = 0;
        for (JsonObject kept : messages) id = Math.max(id, kept.get("serverId").getAsLong());
        message.addProperty("serverId", id + 1);
        messages.add(message);
        return id + 1;
    }

    private synchronized void answer(AMQP.BasicProperties properties, JsonElement request) throws Exception {
        String type = properties.getType() == null ? "" : properties.getType();
        JsonElement reply;
        if (type.equals("maxUserMessageId")) {
            long max = 0;
            for (JsonObject message : of(request.getAsJsonObject().get("userId").getAsInt())) {
                max = Math.max(max, message.get("serverId").getAsLong());
            }
            reply = idOf(max);
        } else if (type.equals("userMessagePacket")) {
            long after = request.getAsJsonObject().get("id").getAsLong();
            List<JsonObject> packet = new ArrayList<>();
            for (JsonObject message : of(request.getAsJsonObject().get("userId").getAsInt())) {
                if (message.get("serverId").getAsLong() > after) packet.add(message);
            }
            packet.sort((a, b) -> Long.compare(a.get("serverId").getAsLong(), b.get("serverId").getAsLong()));
            JsonArray array = new JsonArray();
            for (JsonObject message : packet.subList(0, Math.min(packetSize, packet.size()))) array.add(message);
            reply = array;
        } else if (type.equals("chat.message")) {
            JsonObject message = request.getAsJsonObject();
            reply = idOf(keep(message));
        } else if (type.startsWith("message.")) {
            List<Long> ids = confirmed.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>());
            for (JsonElement id : request.getAsJsonArray()) ids.add(id.getAsLong());
            reply = new JsonObject();
        } else {
            return;
        }
        if (properties.getReplyTo() != null) {
            channel.basicPublish("", properties.getReplyTo(), new AMQP.BasicProperties.Builder()
                    .correlationId(properties.getCorrelationId()).type(type.equals("chat.message") ? "maxUserMessageId" : type).build(),
                    gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private List<JsonObject> of(int userId) {
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject message : messages) {
            if (message.get("senderId").getAsInt() == userId || message.get("recipientId").getAsInt() == userId) of.add(message);
        }
        return of;
    }

    private static JsonObject idOf(long id) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        return json;
    }

    @Override
    public void close() throws Exception {
        connection.close();
    }
}
