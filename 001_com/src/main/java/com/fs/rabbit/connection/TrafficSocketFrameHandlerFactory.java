/*
 * Opens the TCP or TLS socket for a RabbitMQ connection and wraps it in a frame handler, logging
 * each step under the module tag. TLS is chosen by the factory's type: an SSLSocketFactory sets
 * ssl and is kept as _sslSocketFactory, and any other factory leaves that field null. create
 * follows the plain or TLS path, and on an IOException it closes the half-opened socket and
 * rethrows. The two constructors differ only in whether a shutdown executor reaches the base
 * class.
 */
package com.fs.rabbit.connection;

import android.util.Log;

import com.rabbitmq.client.Address;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.SocketConfigurator;
import com.rabbitmq.client.impl.FrameHandler;
import com.rabbitmq.client.impl.SocketFrameHandlerFactory;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;

import javax.net.SocketFactory;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TrafficSocketFrameHandlerFactory extends SocketFrameHandlerFactory {
    private static final String TAG = TrafficSocketFrameHandlerFactory.class.getSimpleName();
    private final SocketFactory _socketFactory;
    private final SSLSocketFactory _sslSocketFactory;
    private final String moduleTag;

    public TrafficSocketFrameHandlerFactory(int connectionTimeout, SocketFactory factory,
                                            SocketConfigurator configurator, String moduleTag) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        // The ssl flag and _sslSocketFactory come from the same instanceof test, so the TLS branch
        // in create never sees a null factory.
        super(connectionTimeout, factory, configurator, factory instanceof SSLSocketFactory);
        this._socketFactory = factory;
        if(factory instanceof SSLSocketFactory) {
            this._sslSocketFactory = (SSLSocketFactory) factory;
        } else {
            this._sslSocketFactory = null;
        }

        this.moduleTag = moduleTag;
    }

    public TrafficSocketFrameHandlerFactory(int connectionTimeout, SocketFactory factory,
                                            SocketConfigurator configurator, ExecutorService shutdownExecutor, String moduleTag) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        super(connectionTimeout, factory, configurator, factory instanceof SSLSocketFactory, shutdownExecutor);
        this._socketFactory = factory;
        if(factory instanceof SSLSocketFactory) {
            this._sslSocketFactory = (SSLSocketFactory) factory;
        } else {
            this._sslSocketFactory = null;
        }

        this.moduleTag = moduleTag;
    }

    @Override
    public FrameHandler create(Address addr) throws IOException {
        String hostName = addr.getHost();
        // An unset port is replaced by the AMQP default for the chosen mode, 5671 with TLS and
        // 5672 without.
        int portNumber = ConnectionFactory.portOrDefault(addr.getPort(), this.ssl);
        Socket socket = null;

        try {
            if(!this.ssl) {
                // Plain path: the read timeout and configurator are applied before connecting, so
                // they already hold during the connect.
                socket = this._socketFactory.createSocket();
                socket.setSoTimeout(this.connectionTimeout);
                this.configurator.configure(socket);
                socket.connect(new InetSocketAddress(hostName, portNumber), this.connectionTimeout);
            } else  {
                // TLS path: the socket connects first and is configured afterwards. The listener
                // is registered before startHandshake so it sees the completion event.
                socket = this._sslSocketFactory.createSocket();
                socket.connect(new InetSocketAddress(hostName, portNumber), this.connectionTimeout);
                socket.setSoTimeout(this.connectionTimeout);
                this.configurator.configure(socket);
                SSLSocket sslSocket = (SSLSocket) socket;
                sslSocket.addHandshakeCompletedListener(handshakeCompletedEvent -> {
                    try {
                        Log.d(moduleTag, "handshakeCompletedEvent: " + handshakeCompletedEvent.toString());
                        // Logs the protocol and the subject of the first peer certificate. An
                        // unverified peer is only reported as a warning and does not fail the
                        // connection.
                        Log.d(moduleTag, "Connected [" + handshakeCompletedEvent.getSource() + ", " +
                                sslSocket.getSession().getProtocol() +
                                ", " + sslSocket.getSession().getPeerCertificateChain()[0].getSubjectDN() + "]");
                    } catch (SSLPeerUnverifiedException e) {
                        SentryLogcatAdapter.w(e.getMessage(), e);
                    }
                });
                Log.d(moduleTag, "Starting SSL handshake for " + hostName + ":" + portNumber);
                // Starting the handshake here makes handshake errors surface as IOException inside
                // this try, where the socket gets closed.
                sslSocket.startHandshake();
            }

            Log.d(moduleTag, "created socket: " + hostName + ":" + portNumber);
            // The base class overload turns the connected socket into a frame handler.
            return this.create(socket);
        } catch(IOException ioe) {
            Log.d(moduleTag, "error create socket: " + ioe.getMessage());
            // The socket is still null if createSocket itself failed; quietTrySocketClose allows
            // for that.
            quietTrySocketClose(socket);
            throw ioe;
        }
    }

    /**
     * Close errors are only logged at verbose level, so the original IOException is the one the
     * caller sees.
     */
    private static void quietTrySocketClose(Socket socket) {
        if(socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                LogFacade.v(TAG, "close socket error: " + e.getMessage());
            }
        }
    }
}
