/*
 * Opens the TCP connection, and when ssl is set the TLS connection, that the RabbitMQ client wraps
 * in a frame handler. create connects a plain socket first, then for TLS layers an SSL socket over
 * it with the stored factory and completes the handshake before returning, so handshake failures
 * surface as IOException from create. Any IOException closes whatever socket exists and is
 * rethrown.
 */
package com.zalvelin.rabbitmq.connection;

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
import java.util.concurrent.ExecutorService;

import javax.net.SocketFactory;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class MySocketFrameHandlerFactory extends SocketFrameHandlerFactory
{
    private static final String TAG = "RBT.SocketFrHandlerFact";

    /**
     * Kept for create, which uses it to wrap the connected socket; it must be an SSLSocketFactory
     * whenever ssl is true, or the cast there fails.
     */
    private final SocketFactory socketFactory;

    MySocketFrameHandlerFactory(int connectionTimeout, SocketFactory factory, SocketConfigurator configurator, boolean ssl)
    {
        super(connectionTimeout, factory, configurator, ssl);
        socketFactory = factory;
    }

    MySocketFrameHandlerFactory(int connectionTimeout, SocketFactory factory, SocketConfigurator configurator, boolean ssl, ExecutorService shutdownExecutor)
    {
        super(connectionTimeout, factory, configurator, ssl, shutdownExecutor);
        socketFactory = factory;
    }

    @Override
    public FrameHandler create(Address addr) throws IOException
    {
        String hostName = addr.getHost();
        // A port of -1 in the address is replaced by the client's default port, chosen by whether
        // ssl is set.
        int portNumber = ConnectionFactory.portOrDefault(addr.getPort(), ssl);
        Socket socket = null;
        try
        {
            // With ssl the TCP connection is made by the platform's default plain factory; the
            // configured factory is used only afterwards to wrap that socket.
            socket = ssl ? SocketFactory.getDefault().createSocket() : socketFactory.createSocket();
            // The connection timeout also serves as the read timeout, and the configurator runs
            // before connect so its options are in place for the connect and any handshake.
            socket.setSoTimeout(connectionTimeout);
            configurator.configure(socket);
            socket.connect(new InetSocketAddress(hostName, portNumber), connectionTimeout);
            if(ssl)
            {
                // Layers TLS over the already connected socket. With autoClose true, closing the
                // SSL socket also closes the underlying socket.
                SSLSocket sslSocket = (SSLSocket) ((SSLSocketFactory) socketFactory).createSocket(socket, hostName, portNumber, true);
                // Only logs the protocol and the subject of the first peer certificate; an
                // unverified peer is reported to Sentry as a warning rather than failing the
                // connection.
                sslSocket.addHandshakeCompletedListener(handshakeCompletedEvent ->
                {
                    try
                    {
                        Log.d(TAG, "handshakeCompletedEvent: " + handshakeCompletedEvent.toString());
                        Log.d(TAG, "Connected [" + handshakeCompletedEvent.getSource() + ", " + sslSocket.getSession().getProtocol() + ", " + sslSocket.getSession().getPeerCertificateChain()[0].getSubjectDN() + "]");
                    }
                    catch(SSLPeerUnverifiedException e)
                    {
                        SentryLogcatAdapter.w(e.getMessage(), e);
                    }
                });
                Log.d(TAG, "Starting SSL handshake for " + hostName + ":" + portNumber);
                // Blocks until the handshake ends; socket is reassigned only afterwards, so a
                // failure here closes the plain socket in the catch, which also ends the
                // connection.
                sslSocket.startHandshake();
                socket = sslSocket;
            }
            Log.d(TAG, "created socket: " + hostName + ":" + portNumber);
            // Hands the connected socket to the parent class, which builds the frame handler
            // around it.
            return create(socket);
        }
        catch(IOException ioe)
        {
            Log.d(TAG, "error create socket: " + ioe.getMessage());
            quietTrySocketClose(socket);
            throw ioe;
        }
    }

    /**
     * Null-safe close for the error path; an exception from close is only logged at verbose level,
     * so the caller still sees the original IOException.
     */
    private static void quietTrySocketClose(Socket socket)
    {
        if(socket != null)
        {
            try
            {
                socket.close();
            }
            catch(Exception e)
            {
                LogFacade.v(TAG, "close socket error: " + e.getMessage());
            }
        }
    }
}
