/*
 * Specialises a RabbitMQ connection base class with app-supplied schedulers, executors, socket and
 * TLS factories. Each Rx scheduler is created lazily from the scheduler provider on first request
 * and then reused from its field. Only the connection scheduler can be shut down and replaced,
 * through restartConnectionScheduler. Executors are requested from the provider under names built
 * from the virtual host. The constructor connects at once unless the test flag is set.
 */
package com.fs.rabbit.connection;

import com.zalvelin.rabbitmq.config.RabbitMQConnectionConfig;
import com.zalvelin.rabbitmq.connection.RabbitMQConnectionImpl;
import com.zalvelin.rabbitmq.ssl.RabbitSSLSocketFactory;
import com.fs.helpers.Config;
import com.fs.helpers.factory.TrafficSSLSocketFactory;
import com.fs.rx.ISchedulerProvider;
import com.rabbitmq.client.ConnectionFactory;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ScheduledExecutorService;

public class FSRabbitMQConnection extends RabbitMQConnectionImpl {

    public Scheduler mScheduler;
    public Scheduler mConnectionScheduler;
    public Scheduler mConnectionWatcherScheduler;
    public Scheduler mShutdownScheduler;
    private ISchedulerProvider mIRxSchedulers;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    public FSRabbitMQConnection(RabbitMQConnectionConfig config, ISchedulerProvider SchedulerProvider, boolean isTest) {
        super(config);
        // Assigned before connect() because connecting goes through the scheduler getters, which
        // read this provider.
        mIRxSchedulers = SchedulerProvider;
        // With isTest true, no connection is opened, so the object can be built without network
        // access.
        if (!isTest) {
            connect();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
        super.finalize();
    }

    @Override
    public ConnectionFactory getConnectionFactory() {
        // A new factory is returned on each call, with TAG as the module tag used for its thread
        // factory and socket log messages.
        return new TrafficConnectionFactory(TAG);
    }

    @Override
    public boolean isSSL() throws URISyntaxException {
        boolean ssl = false;
        URI uri = new URI(getConfig().getServerAddress());
        int port = uri.getPort();
        ssl = (port == 5671 || port == 5673 || port == 5670);

        return ssl;
    }


    @Override
    protected void restartConnectionScheduler() {
        // The old scheduler is shut down before it is replaced so its thread is not left running.
        if (mConnectionScheduler != null) {
            mConnectionScheduler.shutdown();
        }

        mConnectionScheduler = mIRxSchedulers.newThread(TAG);
    }

    @Override
    public Scheduler connectionScheduler() {
        // Created on first use and reused afterwards; restartConnectionScheduler is the only place
        // that replaces it.
        if (mConnectionScheduler == null) {
            mConnectionScheduler = mIRxSchedulers.newThread(TAG);
        }

        return mConnectionScheduler;
    }

    @Override
    public Scheduler operationsScheduler() {
        if (mScheduler == null) {
            mScheduler = mIRxSchedulers.newThread(TAG);
        }

        return mScheduler;
    }


    @Override
    protected Scheduler connectionWatcherScheduler() {
        if (mConnectionWatcherScheduler == null) {
            mConnectionWatcherScheduler = mIRxSchedulers.newThread(TAG + "_connection_watcher");
        }

        return mConnectionWatcherScheduler;
    }

    @Override
    protected Scheduler disconnectScheduler() {
        if (mShutdownScheduler == null) {
            mShutdownScheduler = mIRxSchedulers.newThread(TAG + "_disconnect");
        }

        return mShutdownScheduler;
    }

    @Override
    public ScheduledExecutorService getHeartbeatExecutor() {
        // Name example: virtual host "fleet" gives "FLEET_heartbeart"; the shutdown and shared
        // executors below differ only in suffix.
        return mIRxSchedulers.rabbitExecutor(getConfig().getVirtualHost().toUpperCase() + "_heartbeart");
    }

    @Override
    public ScheduledExecutorService getShutDownExecutor() {
        return mIRxSchedulers.rabbitExecutor(getConfig().getVirtualHost().toUpperCase() + "_shutdown");
    }


    @Override
    public ScheduledExecutorService getSharedExecutor() {
        return mIRxSchedulers.rabbitExecutor(getConfig().getVirtualHost().toUpperCase() + "_shared");
    }

    @Override
    public RabbitSSLSocketFactory getTLSSocketFactory() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        // A new TLS factory is built on each call from the current certificate flags in Config.
        return new TrafficSSLSocketFactory(TAG, Config.isNewCert(), Config.useInternalCert());
    }

}
