/*
 * Wraps the base RabbitMQ connection with the app's own socket, TLS and threading choices. The
 * constructor stores the scheduler provider and, unless lazyInit is set, connects at once. The
 * overridden getters then hand the base class several things: a socket factory, an SSL provider,
 * executors named from the upper-cased virtual host, and RxJava schedulers. Each scheduler is
 * created on first request and kept in a public field. After a disconnect, the shared scheduler is
 * shut down and replaced.
 */
package app.net2;

import com.fs.rx.ISchedulerProvider;

import app.util.AppSettings;

import rabbitmq2.RabbitMQConnectionImpl;

import java.net.URI;
import java.util.concurrent.ScheduledExecutorService;

import lombok.SneakyThrows;

import io.reactivex.Scheduler;

import com.rabbitmq.client.ConnectionFactory;

import io.reactivex.disposables.CompositeDisposable;

import rabbitmq.ConnectionConfig;

import ssl.SslProvider;

import app.net.TrafficSslSocketFactory;

/**
 * Executors and schedulers come from the ISchedulerProvider and are named after the virtual host or
 * logTag.
 */
public class AmqpConnection extends RabbitMQConnectionImpl {

    private ISchedulerProvider schedulerFactory;
    public Scheduler mainStream;
    public Scheduler sharedStream;
    public Scheduler connectionWatcher;
    public Scheduler disconnectStream;
    private CompositeDisposable disposables = new CompositeDisposable();

    public AmqpConnection(ConnectionConfig connectionConfig, ISchedulerProvider schedulerFactory,
            boolean lazyInit) {
        super(connectionConfig);
        // Must stay before connect(), because every executor and scheduler getter here reads this
        // provider.
        this.schedulerFactory = schedulerFactory;

        if (!lazyInit) {
            connect();
        }
    }

    @Override
    public ConnectionFactory newConnectionFactory() {
        return new AmqpSocketProvider(logTag);
    }

    @Override
    public ScheduledExecutorService getHeartbeatExecutor() {
        // Each call asks the provider for an executor named from the virtual host, so host "app"
        // gives "APP_heartbeart". The same pattern with other suffixes names the shared and
        // shutdown executors.
        return schedulerFactory.rabbitExecutor(getConfig().getVirtualHost().toUpperCase() + "_heartbeart");
    }

    @Override
    public ScheduledExecutorService getSharedExecutor() {
        return schedulerFactory.rabbitExecutor(getConfig().getVirtualHost().toUpperCase() + "_shared");
    }

    @Override
    public ScheduledExecutorService getShutdownExecutor() {
        return schedulerFactory.rabbitExecutor(getConfig().getVirtualHost().toUpperCase() + "_shutdown");
    }

    @ Override
    public SslProvider getCredentials() {
        return new TrafficSslSocketFactory(logTag, AppSettings.usesNewCert(), AppSettings.isInternalCert());
    }

    // true when the server address uses one of the broker's TLS ports
    @SneakyThrows
    @ Override
    public boolean hasCredentials() {
          int amqpPort = (new URI(getConfig().getServerAddress())).getPort();
          return amqpPort == 5671 || amqpPort == 5673 || amqpPort == 5670;
    }

    @Override
    protected void onDisconnectCleanup() {
        if (sharedStream != null) {
          sharedStream.shutdown();
        }

        // A fresh scheduler is installed so that later getSubscribeScheduler calls get a live one
        // instead of the shut-down instance.
        sharedStream = schedulerFactory.newThread(logTag);
    }

    @Override
    protected void finalize() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        super.finalize();
    }

    @Override public Scheduler getMainScheduler() {
        if (mainStream == null) {
            mainStream = schedulerFactory.newThread(logTag);
        }

        return mainStream;
    }

    @Override
    public Scheduler getSubscribeScheduler() {
        if (sharedStream == null) {
            sharedStream = schedulerFactory.newThread(logTag);
        }

        return sharedStream;
    }

    @Override
    protected Scheduler getObserveScheduler() {
        if (connectionWatcher == null) {
           connectionWatcher = schedulerFactory.newThread(logTag + "_connection_watcher");
        }

      return connectionWatcher;
    }

    @Override
    protected Scheduler getUnsubscribeScheduler() {
        if (disconnectStream == null) {
            disconnectStream = schedulerFactory.newThread(logTag + "_disconnect");
        }

        return disconnectStream;
    }
}
