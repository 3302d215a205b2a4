package rabbitmq2;

import po.r_2;

import rabbitmq.ConnectionConfig;

import vm.d1_2;
import vm.h1_2;

public interface RabbitMQConnection {

    boolean isConnected();

    boolean shutdownAndWait();

    d1_2 openChannel();

    h1_2 getRawConnection();

    void setConfig(ConnectionConfig config);

    void connect();

    void removeListener(ConnectionStateListener listener);

    void addListener(ConnectionStateListener listener);

    r_2 getMainScheduler();

    /**
     * RabbitMQConnectionImpl calls these on getMainScheduler() for every registered listener; an
     * exception from one is logged and the rest still run.
     */
    interface ConnectionStateListener {
        void onConnected();
        void onDisconnected();
    }

    interface ConnectionReadyListener {
        void onConnectionReady();
        void onConnectionNotReady();
    }
}
