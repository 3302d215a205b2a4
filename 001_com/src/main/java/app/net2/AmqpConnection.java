package app.net2;

import concurrency.SchedulerProvider;

import app.util.AppSettings;

import rabbitmq2.RabbitMQConnectionImpl;

import java.net.URI;
import java.util.concurrent.ScheduledExecutorService;

import lombok.SneakyThrows;

import po.r_2;

import vm.j1_2;

import to.b_2;

import rabbitmq.ConnectionConfig;

import security.SslProvider;

import app.net.TrafficSslSocketFactory;

/**
 * Executors and schedulers come from the SchedulerProvider and are named after the virtual host or
 * logTag.
 */
public class AmqpConnection extends RabbitMQConnectionImpl {

    private SchedulerProvider schedulerFactory;
    public r_2 mainStream;
    public r_2 sharedStream;
    public r_2 connectionWatcher;
    public r_2 disconnectStream;
    private b_2 disposables = new b_2();

    public AmqpConnection(ConnectionConfig connectionConfig, SchedulerProvider schedulerFactory,
            boolean lazyInit) {
        super(connectionConfig);
        // Assigned before connect() so that overrides using schedulerFactory never see null during
        // an eager connect.
        this.schedulerFactory = schedulerFactory;

        // With lazyInit the caller must connect later.
        if (!lazyInit) {
            connect();
        }
    }

    @Override
    public j1_2 newConnectionFactory() {
        return new AmqpSocketProvider(logTag);
    }

    @Override
    public ScheduledExecutorService getHeartbeatExecutor() {
        // Each call creates a new executor. Example: virtual host "traffic" gives
        // "TRAFFIC_heartbeart".
        return schedulerFactory.createExecutor(getConfig().getVirtualHost().toUpperCase() + "_heartbeart");
    }

    @Override
    public ScheduledExecutorService getSharedExecutor() {
        return schedulerFactory.createExecutor(getConfig().getVirtualHost().toUpperCase() + "_shared");
    }

    @Override
    public ScheduledExecutorService getShutdownExecutor() {
        return schedulerFactory.createExecutor(getConfig().getVirtualHost().toUpperCase() + "_shutdown");
    }

    @ Override
    public SslProvider getCredentials() {
        return new TrafficSslSocketFactory(logTag, AppSettings.usesNewCert(), AppSettings.isInternalCert());
    }

    // true when the server address uses one of the broker's TLS ports
    @SneakyThrows
    @ Override
    public boolean hasCredentials() {
          // With no explicit port, getPort() returns -1, so this reports false. A malformed
          // address throws URISyntaxException unchecked.
          int amqpPort = (new URI(getConfig().getServerAddress())).getPort();
          return amqpPort == 5671 || amqpPort == 5673 || amqpPort == 5670;
    }

    @Override
    protected void onDisconnectCleanup() {
        // The old shared scheduler is released and replaced, so getSubscribeScheduler hands out a
        // fresh one after a disconnect.
        if (sharedStream != null) {
          sharedStream.f();
        }

        sharedStream = schedulerFactory.createScheduler(logTag);
    }

    @Override
    protected void finalize() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        super.finalize();
    }

    @Override public r_2 getMainScheduler() {
        // Created on first use and then reused until a disconnect.
        if (mainStream == null) {
            mainStream = schedulerFactory.createScheduler(logTag);
        }

        return mainStream;
    }

    @Override
    public r_2 getSubscribeScheduler() {
        if (sharedStream == null) {
            sharedStream = schedulerFactory.createScheduler(logTag);
        }

        return sharedStream;
    }

    @Override
    protected r_2 getObserveScheduler() {
        if (connectionWatcher == null) {
           connectionWatcher = schedulerFactory.createScheduler(logTag + "_connection_watcher");
        }

      return connectionWatcher;
    }

    @Override
    protected r_2 getUnsubscribeScheduler() {
        if (disconnectStream == null) {
            disconnectStream = schedulerFactory.createScheduler(logTag + "_disconnect");
        }

        return disconnectStream;
    }
}
