// A stand-in for the fleet backend's MinIO object storage: starts the served fake S3 server npm `s3rver` over TLS on this machine.
package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Base64;

/**
 * Runs `s3rver` (installed by .ci/run into target/s3rver; another place through the system property
 * `s3rver`) on 127.0.0.1 with a temporary data directory and a self-signed certificate made by the
 * JDK's keytool, kept in {@link #certificateStore()}, a PKCS12 store a client may trust. s3rver's own
 * credentials are {@link #ACCESS_KEY} / {@link #SECRET_KEY}.
 */
public class ObjectStore implements AutoCloseable {

    public static final String ACCESS_KEY = "S3RVER";
    public static final String SECRET_KEY = "S3RVER";
    public static final String STORE_PASSWORD = "standin";

    private final File directory;
    private final File store;
    private final int port;
    private final Process server;

    public ObjectStore() throws Exception {
        directory = Files.createTempDirectory("object-store").toFile();
        store = new File(directory, "tls.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "storage", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        File key = pem(new File(directory, "key.pem"), "PRIVATE KEY",
                keys.getKey("storage", STORE_PASSWORD.toCharArray()).getEncoded());
        File cert = pem(new File(directory, "cert.pem"), "CERTIFICATE", keys.getCertificate("storage").getEncoded());
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File data = new File(directory, "data");
        data.mkdirs();
        String s3rver = System.getProperty("s3rver", new File("target/s3rver/node_modules/.bin/s3rver").getAbsolutePath());
        // s3rver's module (bin/s3rver.js's parent), run by node with MinIO's handling of a leading slash.
        File module = new File(s3rver).getCanonicalFile().getParentFile().getParentFile();
        server = new ProcessBuilder("node", "-e", SERVER, module.getPath(), data.getPath(), String.valueOf(port),
                key.getPath(), cert.getPath())
                .redirectErrorStream(true).redirectOutput(new File(directory, "s3rver.log")).start();
        for (int i = 0; i < 600; i++) { // up to a minute: node starts slowly on a loaded machine
            try (Socket ignored = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return;
            } catch (IOException notYet) {
                if (!server.isAlive()) break;
                Thread.sleep(100);
            }
        }
        close();
        throw new IOException("s3rver did not start: " + new String(Files.readAllBytes(new File(directory, "s3rver.log").toPath())));
    }

    /**
     * s3rver on 127.0.0.1 over TLS; as MinIO does, it drops a leading slash of an object name, so `bucket//a/b` is the
     * object `a/b` (s3rver itself answers 404 to such a path).
     */
    private static final String SERVER = "const [root, directory, port, key, cert] = process.argv.slice(1);\n"
            + "const fs = require('fs');\n"
            + "const server = new (require(root))({ directory, address: '127.0.0.1', port: Number(port), silent: true,\n"
            + "  key: fs.readFileSync(key), cert: fs.readFileSync(cert) });\n"
            + "server.middleware.unshift((ctx, next) => { ctx.path = ctx.path.replace(/^(\\/[^/]+)\\/+/, '$1/'); return next(); });\n"
            + "server.run().catch(error => { console.error(error); process.exit(1); });\n";

    private static File pem(File file, String type, byte[] der) throws IOException {
        String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(der);
        Files.write(file.toPath(), ("-----BEGIN " + type + "-----\n" + body + "\n-----END " + type + "-----\n")
                .getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    public int port() {
        return port;
    }

    public File certificateStore() {
        return store;
    }

    /** The stored copy of an object, as s3rver keeps it on disk, or null. */
    public File object(String bucket, String name) {
        File file = new File(directory, "data/" + bucket + "/" + name + "._S3rver_object");
        return file.exists() ? file : null;
    }

    @Override
    public void close() {
        server.destroy();
    }
}
