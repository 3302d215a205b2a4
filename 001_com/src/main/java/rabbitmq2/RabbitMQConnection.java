/*
 * Declares the contract for one managed RabbitMQ connection: starting and stopping it, opening
 * channels on it, swapping its configuration and telling registered listeners when it connects or
 * disconnects.
 */
package rabbitmq2;

import io.reactivex.Scheduler;

import rabbitmq.ConnectionConfig;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;

public interface RabbitMQConnection {

    boolean isConnected();

    boolean shutdownAndWait();

    Channel openChannel();

    Connection getRawConnection();

    void setConfig(ConnectionConfig config);

    void connect();

    void removeListener(ConnectionStateListener listener);

    void addListener(ConnectionStateListener listener);

    Scheduler getMainScheduler();

    interface ConnectionStateListener {
        void onConnected();
        void onDisconnected();
    }

    interface ConnectionReadyListener {
        void onConnectionReady();
        void onConnectionNotReady();
    }
}
