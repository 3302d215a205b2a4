/*
 * Opens the socket behind each AMQP connection and hands it to the library's frame handler; the
 * socket is plain or TLS depending on whether the given socket factory is an SSLSocketFactory. For
 * TLS it connects, applies the timeout and configurator, then forces the handshake while logging
 * the negotiated protocol and the peer's subject. On any IOException the half-open socket is
 * closed and the error is rethrown.
 */
package app.net2;

import android.util.Log;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

import javax.net.SocketFactory;
import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import lombok.SneakyThrows;

import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.SocketConfigurator;
import com.rabbitmq.client.Address;

import com.rabbitmq.client.impl.FrameHandler;
import com.rabbitmq.client.impl.SocketFrameHandlerFactory;

public class SocketConnector extends SocketFrameHandlerFactory {

    private final SocketFactory plainSocketFactory;
    private final SSLSocketFactory sslSocketFactory;
    private static final String TAG = "d";
    private final String connectionName;

    public SocketConnector(int connectionTimeout,
                           SocketFactory socketFactory,
                           SocketConfigurator amqpSslConfig,
                           ExecutorService executor,
                           String connectionName)
            throws java.security.NoSuchAlgorithmException, java.security.KeyManagementException, java.security.KeyStoreException
    {
        // The ssl flag passed up is derived from the factory type, so in create a true this.ssl
        // always comes with a non-null sslSocketFactory.
        super(connectionTimeout, socketFactory, amqpSslConfig, socketFactory instanceof SSLSocketFactory, executor);
        this.plainSocketFactory = socketFactory;
        this.sslSocketFactory = socketFactory instanceof SSLSocketFactory ? (SSLSocketFactory) socketFactory : null;
        this.connectionName = connectionName;
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (Exception ex) {
                // Close failures are only logged, so the original IOException from create still
                // propagates.
                LogFacade.verbose(TAG, "close socket error: " + ex.getMessage());
            }
        }
    }

    private void logHandshakeCompleted(SSLSocket socket, HandshakeCompletedEvent event) {
        try {
            Log.d(connectionName, "handshakeCompletedEvent: " + event.toString());
            // Element 0 of the peer chain is the server's own certificate. An unverified peer
            // throws SSLPeerUnverifiedException, which is reported as a warning instead of failing
            // the connection.
            Log.d(connectionName, "Connected [" + event.getSource() + ", " + socket.getSession().getProtocol() + ", " + socket.getSession().getPeerCertificateChain()[0].getSubjectDN() + "]");
        } catch (SSLPeerUnverifiedException e) {
            SentryLogcatAdapter.w(e.getMessage(), e);
        }
    }

    @SneakyThrows
    @Override
    public FrameHandler create(Address remoteAddress) {
        String host = remoteAddress.getHost();
        // An address without a port (-1) falls back to the library's default plain or TLS port,
        // chosen by this.ssl.
        int port = ConnectionFactory.portOrDefault(remoteAddress.getPort(), this.ssl);

        Socket socket = null;
        try {
            if (!this.ssl) {
                socket = this.plainSocketFactory.createSocket();
                socket.setSoTimeout(this.connectionTimeout);
                this.configurator.configure(socket);
                socket.connect(new InetSocketAddress(host, port), this.connectionTimeout);
            } else {
                socket = this.sslSocketFactory.createSocket();
                // Unlike the plain branch, the TLS socket connects before the timeout and
                // configurator are applied.
                socket.connect(new InetSocketAddress(host, port), this.connectionTimeout);
                socket.setSoTimeout(connectionTimeout);
                this.configurator.configure(socket);
                SSLSocket sslSocket = (SSLSocket) socket;
                // The listener is registered before startHandshake so that the completion event is
                // logged.
                sslSocket.addHandshakeCompletedListener(event -> SocketConnector.this.logHandshakeCompleted(sslSocket, event));
                Log.d(connectionName, "Starting SSL handshake for " + host + ":" + port);
                // Starting the handshake here makes TLS errors surface as an IOException inside
                // this try, where the socket gets closed, rather than on the first frame read.
                sslSocket.startHandshake();
            }

            Log.d(connectionName, "created socket: " + host + ":" + port);
            return this.create(socket);
        } catch (IOException ioe) {
            Log.d(connectionName, "error create socket: " + ioe.getMessage());
            closeQuietly(socket);
            throw ioe;
        }
    }
}
