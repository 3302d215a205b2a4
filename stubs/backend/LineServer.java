// A stand-in for the fleet backend's line server: the TLS line protocol of app.sync.parser.BaseClient, here only the key exchange (FIRST_SYNCH).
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Listens on 127.0.0.1 (port 0 takes a free one) and answers each request line "T;seq;HEADER;..."
 * with "R;seq;o|e;tokens". It holds no activation keys: the activation key is a licence check, so
 * every FIRST_SYNCH is refused with INV_KEY. Its TLS certificate is a self-signed one made by the
 * JDK's keytool into {@link #certificateStore()}, a PKCS12 store a client may trust.
 */
public class LineServer implements AutoCloseable {

    public static final String STORE_PASSWORD = "standin";

    private final File store;
    private final SSLServerSocket server;
    private final List<String> received = new CopyOnWriteArrayList<>();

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
        try (Socket s = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                received.add(line);
                String answer = answer(line.split(";"));
                if (answer != null) {
                    out.write((answer + "\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException ignored) {
        }
    }

    /** FIRST_SYNCH;key;terminal;...: no key is known here, so each is invalid. Other lines get no answer. */
    private String answer(String[] frame) {
        if (frame.length > 3 && frame[2].equals("FIRST_SYNCH")) {
            return "R;" + frame[1] + ";e;INV_KEY";
        }
        return null;
    }

    @Override
    public void close() throws IOException {
        server.close();
        store.delete();
    }
}
