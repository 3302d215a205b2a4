/*
 * Declares the contract for a managed broker connection: set its config, connect and disconnect,
 * hand out the underlying Connection and Channels, produce it as an RxJava Single, and expose
 * separate schedulers for connection work and for other operations. The add and remove methods
 * take only ConnectionListener; no member of this interface uses ConnectionReadyListener.
 */
package com.zalvelin.rabbitmq.connection;

import com.zalvelin.rabbitmq.config.RabbitMQConnectionConfig;
import com.zalvelin.rabbitmq.ssl.RabbitSSLSocketFactory;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

public interface RabbitMQConnection
{
    void setConfig(final RabbitMQConnectionConfig config);

    void connect();
    boolean disconnect();
    boolean isConnected();

    Connection getConnection();
    Channel getChannel() throws IOException, InterruptedException;

    Single<Connection> initializeConnection();

    Scheduler connectionScheduler();
    Scheduler operationsScheduler();

    RabbitSSLSocketFactory getTLSSocketFactory() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException;

    void publicateDisconnect();
    void publicateConnected();

    void addConnectionListener(final ConnectionListener connectionListener);
    void removeConnectionListener(final ConnectionListener connectionListener);

    interface ConnectionReadyListener
    {
        void onConnectionReady();
        void onConnectionNotReady();
    }

    interface ConnectionListener
    {
        void onConnected();
        void onDisconnected();
    }
}
