// A stand-in for the fleet backend's line server: the TLS line protocol of app.sync.parser.BaseClient (FIRST_SYNCH, INIT, STRUCT, the row pushes and ping).
package backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Listens on 127.0.0.1 (port 0 takes a free one) and answers each request line "T;seq;HEADER;..."
 * with "R;seq;o|e;tokens". It holds no activation keys: the activation key is a licence check, so
 * every FIRST_SYNCH is refused with INV_KEY. Its TLS certificate is a self-signed one made by the
 * JDK's keytool into {@link #certificateStore()}, a PKCS12 store a client may trust.
 * It keeps the terminals registered before (none through it), and table rows (users, vehicles,
 * dictionaries). An INIT is checked against them (KEY_EXPIRED, UNKNOWN_USER, UNKNOWN_VEHICLE,
 * FORCE_RELOGGING to the terminal's assigned vehicle); an accepted one gets every kept row pushed,
 * users and vehicles as I frames and each other table as one G frame, and later changes as I/U/D.
 * Pushed frames are acknowledged "S;nr;O|F" by the client.
 */
public class LineServer implements AutoCloseable {

    public static final String STORE_PASSWORD = "standin";

    private final File store;
    private final SSLServerSocket server;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> terminals = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, String>>> tables = new LinkedHashMap<>();
    private final List<OutputStream> sessions = new CopyOnWriteArrayList<>();
    private final Map<Integer, OutputStream> unacknowledged = new ConcurrentHashMap<>();
    private final AtomicInteger frameNr = new AtomicInteger();

    public LineServer(int port) throws Exception {
        store = File.createTempFile("line-server", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "backend", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLSv1.2");
        tls.init(kmf.getKeyManagers(), null, null);
        server = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "line-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public File certificateStore() {
        return store;
    }

    /** The request lines received so far. */
    public List<String> received() {
        return received;
    }

    /** Keeps a terminal registered at its first sync, with the vehicle assigned to it (0: none). */
    public void terminal(String terminalId, int vehicleId) {
        terminals.put(terminalId, vehicleId);
    }

    /** Keeps a row given as column, value pairs starting with id, and pushes it (I or U) to logged-in terminals. */
    public synchronized void put(String table, String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) row.put(pairs[i], pairs[i + 1]);
        Map<String, String> old = tables.computeIfAbsent(table, t -> new LinkedHashMap<>()).put(pairs[1], row);
        for (OutputStream out : sessions) {
            push(out, old == null ? "I;" + table + ";" + join(row) : "U;" + table + ";" + pairs[1] + join(row).substring(3 + pairs[1].length()));
        }
    }

    /** Drops a kept row and pushes the deletion. */
    public synchronized void delete(String table, String id) {
        tables.get(table).remove(id);
        for (OutputStream out : sessions) push(out, "D;" + table + ";" + id);
    }

    public void ping() {
        for (OutputStream out : sessions) push(out, "P");
    }

    /** Waits (bounded) until every pushed frame has been acknowledged. */
    public boolean awaitAcknowledged(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!unacknowledged.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50);
        return unacknowledged.isEmpty();
    }

    private static String join(Map<String, String> row) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : row.entrySet()) b.append(b.length() > 0 ? ";" : "").append(e.getKey()).append(';').append(e.getValue());
        return b.toString();
    }

    private void push(OutputStream out, String body) {
        int nr = frameNr.incrementAndGet();
        unacknowledged.put(nr, out);
        write(out, "S;" + nr + ";" + body);
    }

    private void write(OutputStream out, String line) {
        synchronized (out) {
            try {
                out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException gone) {
                sessions.remove(out);
            }
        }
    }

    /** All kept rows: users and vehicles row by row, each other table in one G frame. */
    private synchronized void pushAll(OutputStream out) {
        for (Map.Entry<String, Map<String, Map<String, String>>> table : tables.entrySet()) {
            if (table.getKey().equals("users") || table.getKey().equals("vehicles")) {
                for (Map<String, String> row : table.getValue().values()) push(out, "I;" + table.getKey() + ";" + join(row));
            } else if (!table.getValue().isEmpty()) {
                StringBuilder json = new StringBuilder("{\"frameList\":[");
                for (Map<String, String> row : table.getValue().values()) {
                    String f = ("I;" + table.getKey() + ";" + join(row)).replace("\\", "\\\\").replace("\"", "\\\"");
                    json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"f\":\"").append(f).append("\"}");
                }
                push(out, "G;" + json + "]}");
            }
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "line-server-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        OutputStream out = null;
        try (Socket s = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            out = s.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                received.add(line);
                String[] frame = line.split(";");
                if (frame.length < 3) continue;
                if (frame[0].equals("S")) {
                    if (frame[2].equals("O")) unacknowledged.remove(Integer.parseInt(frame[1]));
                    continue;
                }
                String answer = answer(frame);
                write(out, answer);
                if (answer.startsWith("R;" + frame[1] + ";O;") && frame[2].equals("INIT")) {
                    sessions.add(out);
                    pushAll(out);
                }
            }
        } catch (IOException ignored) {
        } finally {
            // A terminal opens a new connection for each login: what was pushed on this one is no longer awaited.
            OutputStream closed = out;
            sessions.remove(closed);
            unacknowledged.values().removeIf(o -> o == closed);
        }
    }

    /**
     * FIRST_SYNCH;key;terminal;...: no key is known here, so each is invalid.
     * INIT;login;password hash;terminal;network;[V;vehicle;]...: checked against the kept terminals and rows.
     * STRUCT;table: the kept table's columns. Other requests are kept in {@link #received()}.
     */
    private synchronized String answer(String[] frame) {
        String reply = "R;" + frame[1] + ";";
        if (frame[2].equals("FIRST_SYNCH")) {
            return reply + "e;INV_KEY";
        } else if (frame[2].equals("STRUCT")) {
            Map<String, Map<String, String>> rows = tables.get(frame[3]);
            return reply + "O;" + (rows == null || rows.isEmpty() ? "" : String.join(";", rows.values().iterator().next().keySet()));
        } else if (!frame[2].equals("INIT")) {
            return reply + "O";
        }
        Integer assigned = terminals.get(frame[5]);
        if (assigned == null) return reply + "F;KEY_EXPIRED";
        boolean known = false;
        for (Map<String, String> user : tables.getOrDefault("users", Map.of()).values()) {
            known |= frame[3].equals(user.get("login")) && frame[4].equals(user.get("haslo"));
        }
        if (!known) return reply + "F;DB_ERR;UNKNOWN_USER";
        for (int i = 7; i + 1 < frame.length; i++) {
            if (frame[i].equals("V")) {
                if (!tables.getOrDefault("vehicles", Map.of()).containsKey(frame[i + 1])) return reply + "F;DB_ERR;UNKNOWN_VEHICLE";
                if (assigned > 0 && !frame[i + 1].equals(String.valueOf(assigned))) return reply + "F;FORCE_RELOGGING;" + assigned;
            }
        }
        int count = 0;
        for (Map<String, Map<String, String>> rows : tables.values()) count += rows.size();
        return reply + "O;" + count;
    }

    @Override
    public void close() throws IOException {
        server.close();
        store.delete();
    }
}
