/*
 * Manages one RabbitMQ client connection as a small state machine (disconnected, disconnecting,
 * connecting, connected) and reconnects it on its own. connect builds a configured
 * ConnectionFactory and opens the connection on the connection scheduler through an RxJava Single.
 * Success stores the connection and notifies listeners; failure falls into disconnect. disconnect
 * arms a periodic watcher that calls connect while the state is disconnected, then closes the
 * current connection off the calling thread and waits for it. Client shutdown signals arrive
 * through shutdownCompleted, which runs disconnect followed by connect.
 */
package com.zalvelin.rabbitmq.connection;

import com.zalvelin.rabbitmq.RabbitConst;
import com.zalvelin.rabbitmq.config.RabbitMQConnectionConfig;
import com.zalvelin.rabbitmq.ssl.RabbitSSLSocketFactory;
import com.zalvelin.rabbitmq.ssl.TLSSocketFactory;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.ShutdownListener;
import com.rabbitmq.client.ShutdownSignalException;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RabbitMQConnectionImpl implements RabbitMQConnection, ShutdownListener {

    /**
     * States stored in mConnectionState. tryStartConnecting and the watcher act only on
     * DISCONNECTED and CONNECTED; the other two mark work in progress.
     */
    public final static int STATE_CONNECTED = 3;
    /**
     * Rabbit MQ connection status
     */
    public final static int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_DISCONNECTING = 1;
    private static final String TAG_FORMAT = "RBT.%s.CONN";
    /**
     * Seconds between watcher ticks. disconnect passes it to startConnectionWatcher, so a failed
     * attempt is retried about every 10 seconds.
     */
    private static int CONNECTION_WATCHER_PERIOD = 10; //default 10
    /**
     * Listeners told about connect and disconnect. The queue holds at most 100 and add throws
     * IllegalStateException once it is full. Duplicates are kept, and iteration is weakly
     * consistent, so listeners may be added or removed while a notification runs.
     */
    public final ArrayBlockingQueue<ConnectionListener> mConnectionListeners = new ArrayBlockingQueue<>(100);
    /**
     * Volatile because the watcher, the connection scheduler and client shutdown threads all read
     * and write it.
     */
    public volatile int mConnectionState = STATE_DISCONNECTED;
    //CompositeDisposable for watch connection state,if it need
    CompositeDisposable mConnectionWatcherDisposables = new CompositeDisposable();
    protected String TAG;
    /**
     * The open connection, or null before the first success and after a disconnect; getChannel and
     * isConnected read it from other threads.
     */
    private volatile Connection mConnection;
    private RabbitMQConnectionConfig mRabbitMQConnectionConfig;
    /**
     * Tracks notification and setConfig subscriptions so that finalize can dispose those still
     * pending.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Holds the in-flight connection attempt. Clearing it disposes the attempt, which resets the
     * state through doOnDispose and makes initializeConnection abort a connection that arrives
     * late.
     */
    private CompositeDisposable mToCloseCompositeDisposable;
    private final ScheduledExecutorService mHeartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
    private final ScheduledExecutorService mShutDownExecutor = Executors.newSingleThreadScheduledExecutor();
    private final ScheduledExecutorService mSharedExecutor = Executors.newSingleThreadScheduledExecutor();

    public RabbitMQConnectionImpl(RabbitMQConnectionConfig config) {
        mRabbitMQConnectionConfig = config;
        mCompositeDisposable = new CompositeDisposable();
        mToCloseCompositeDisposable = new CompositeDisposable();
        // For virtual host "orders" the tag is "RBT.ORDERS.CONN"; Locale.US keeps the upper-casing
        // independent of the default locale.
        TAG = String.format(TAG_FORMAT, config.getVirtualHost().toUpperCase(Locale.US));
    }

    @Override
    public void connect() {
        LogFacade.v(TAG, "connect");
        // getConfig can be overridden to supply another config. When it differs, the new one is
        // adopted and the old connection torn down before connecting.
        if (!mRabbitMQConnectionConfig.equals(getConfig())) {
            mRabbitMQConnectionConfig = getConfig();
            disconnect();
        }
        // Only the caller that moves the state from DISCONNECTED to CONNECTING starts an attempt.
        // Concurrent calls from the watcher or a shutdown signal take the else branch.
        if (tryStartConnecting()) {
            LogFacade.v(TAG, "STATE_CONNECTING");
            mToCloseCompositeDisposable.add(initializeConnection()
                    .doOnDispose(() -> {
                        mConnectionState = STATE_DISCONNECTED;
                    })
                    .subscribe(
                            connection -> {
                                mConnection = connection;
                                LogFacade.v(TAG, "STATE_CONNECTED");
                                mConnectionState = STATE_CONNECTED;
                                publicateConnected();
                            },
                            error -> {
                                mConnectionState = STATE_DISCONNECTED;
                                LogFacade.v(TAG, "error -> STATE_DISCONNECTED");
                                LogFacade.d(TAG, error.getMessage());
                                //hard reset, disconnect will reset ConnectionSchedulers
                                disconnect();
                            }));
        } else {
            LogFacade.d(TAG, "RabbitMQConnection is connected");
        }
    }

    /**
     * Synchronized so the check and the move to CONNECTING happen as one step. Clearing the holder
     * first drops any leftover attempt before connect adds a new one.
     */
    private synchronized boolean tryStartConnecting() {
        if (mConnectionState != STATE_DISCONNECTED) {
            return false;
        }
        mToCloseCompositeDisposable.clear();
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    @Override
    public boolean disconnect() {
        try {
            // The watcher is armed before closing. Once close leaves the state DISCONNECTED, the
            // next tick calls connect again, so every disconnect also schedules a reconnect.
            startConnectionWatcher(CONNECTION_WATCHER_PERIOD);
            // close runs on the disconnect scheduler and this thread blocks for at most 10
            // seconds. A timeout or an error lands in the catch block.
            boolean success = rxClose()
                    .timeout(10, TimeUnit.SECONDS)
                    .blockingGet();
            mConnection = null;
            return success;
        } catch (Throwable e) {
            mConnection = null;
            mConnectionState = STATE_DISCONNECTED;
            publicateDisconnect();
            return true;
        }
    }

    /**
     * The first tick comes one period after subscribing. Each tick calls connect while the state
     * is disconnected and stops the watcher once connected; during the other two states it waits.
     * Clearing first keeps at most one watcher running.
     */
    void startConnectionWatcher(int secondPeriod) {
        mConnectionWatcherDisposables.clear();
        mConnectionWatcherDisposables.add(Observable.interval(secondPeriod, TimeUnit.SECONDS)
                .subscribeOn(connectionWatcherScheduler())
                .subscribe(aLong -> {
                    LogFacade.d(TAG, "ConnectionWatcher connection state: " + mConnectionState);
                    if (mConnectionState == STATE_DISCONNECTED) {
                        LogFacade.d(TAG, "ConnectionWatcher start connect");
                        connect();
                    } else if (mConnectionState == STATE_CONNECTED) {
                        mConnectionWatcherDisposables.clear();
                    }
                }));

    }

    @Override
    public Single<Connection> initializeConnection() {
        // The blocking newConnection call runs inside Single.create on the connection scheduler.
        // The whole Single fails with a timeout after 90 seconds.
        return Single.create((SingleOnSubscribe<Connection>) emitter -> {
            Connection connection;
            try {
                ConnectionFactory factory = getConnectionConfiguredFactory();
                LogFacade.v(TAG, "try connect to: " + factory.getHost() + ":" + factory.getPort());
                connection = factory.newConnection(getConfig().getConnectionName());
                LogFacade.v(TAG, "connected to: " + connection.getAddress().toString());
                // Registered so that a later broker or network shutdown reaches shutdownCompleted.
                connection.addShutdownListener(this);
                // If the subscriber went away during the connect, through the timeout or close,
                // the emitter is disposed. Control then falls through to abort the new connection
                // rather than keep it open unused.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(connection);
                    return;
                }
            } catch (IOException e) {
                mConnectionState = STATE_DISCONNECTED;
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
                return;
            } catch (TimeoutException e) {
                mConnectionState = STATE_DISCONNECTED;
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
                return;
            }
            try {
                LogFacade.d(TAG, "emitter disposed, removing");
                connection.removeShutdownListener(this);
                // The listener is removed first, so aborting this connection does not reach
                // shutdownCompleted and start a reconnect; 5000 is the abort timeout in
                // milliseconds.
                connection.abort(5000);
            } catch (Throwable ignored) {
            }
        }).subscribeOn(connectionScheduler())
                .timeout(90, TimeUnit.SECONDS)
                .cast(Connection.class);
    }

    @Override
    public Connection getConnection() {
        return mConnection;
    }

    @Override
    public Channel getChannel() throws IOException {
        // Returns null when not connected. An exception from createChannel triggers disconnect,
        // and so a scheduled reconnect, and is rethrown wrapped in IOException. A null channel
        // also triggers disconnect but is still returned.
        try {
            if (isConnected()) {
                Channel channel = mConnection.createChannel();
                if (channel == null) {
                    disconnect();
                }
                return channel;
            } else {
                return null;
            }
        } catch (Exception e) {
            disconnect();
            throw new IOException(e);
        }
    }

    @Override
    public boolean isConnected() {
        // Read once into a local so the null check and isOpen see the same reference even if
        // another thread clears the field.
        Connection connection = mConnection;
        return connection != null && connection.isOpen();
    }

    @Override
    public void addConnectionListener(ConnectionListener connectionListener) {
        mConnectionListeners.add(connectionListener);
    }

    @Override
    public void removeConnectionListener(ConnectionListener connectionListener) {
        mConnectionListeners.remove(connectionListener);
    }

    @Override
    public void publicateConnected() {
        // Callbacks run on the operations scheduler, not on the caller thread. Each listener is
        // wrapped in its own try, so a failing listener does not stop the rest.
        subscribeTracked(Single.just(mConnectionListeners)
                .observeOn(operationsScheduler()),
                connectionListeners -> {
                    for (ConnectionListener mConnectionListener : connectionListeners) {
                        try {
                            mConnectionListener.onConnected();
                        } catch (Exception e) {
                            LogFacade.e(TAG, e.getMessage(), e);
                        }
                    }
                });

    }

    @Override
    public void publicateDisconnect() {
        // Delivered the same way as publicateConnected but calls onDisconnected; close and the
        // disconnect fallback both call it.
        subscribeTracked(Single.just(mConnectionListeners)
                .observeOn(operationsScheduler()),
                connectionListeners -> {
                    for (ConnectionListener mConnectionListener : connectionListeners) {
                        try {
                            mConnectionListener.onDisconnected();
                        } catch (Exception e) {
                            LogFacade.e(TAG, e.getMessage(), e);
                        }
                    }
                });
    }

    /**
     * The observer is added to mCompositeDisposable before subscribing so finalize can dispose it.
     * On success or error it is removed with delete, which does not dispose it, so the set does
     * not grow with each notification. Consumer exceptions are logged, not passed on.
     */
    private <T> void subscribeTracked(Single<T> single, Consumer<T> consumer) {
        DisposableSingleObserver<T> observer = new DisposableSingleObserver<T>() {
            @Override
            public void onSuccess(T value) {
                mCompositeDisposable.delete(this);
                try {
                    consumer.accept(value);
                } catch (Exception e) {
                    LogFacade.e(TAG, e.getMessage(), e);
                }
            }

            @Override
            public void onError(Throwable e) {
                mCompositeDisposable.delete(this);
                LogFacade.d(TAG, e.getMessage());
            }
        };
        mCompositeDisposable.add(observer);
        single.subscribe(observer);
    }

    /**
     * getConnectionFactory method
     * creates the plain factory, before configuration
     *
     * @return Factory
     */
    public ConnectionFactory getConnectionFactory() {
        return new MyConnectionFactory();
    }

    /**
     * getConnectionConfiguredFactory method
     *
     * @return Factory with all params
     */
    private ConnectionFactory getConnectionConfiguredFactory() {

        ConnectionFactory connectionFactory = getConnectionFactory();
        try {
            // Reconnection is left to shutdownCompleted and the watcher, not to the client
            // library.
            connectionFactory.setAutomaticRecoveryEnabled(false);

            connectionFactory.setUri(getConfig().getServerAddress());
            connectionFactory.setUsername(getConfig().getUsername());
            connectionFactory.setPassword(getConfig().getPassword());
            connectionFactory.setVirtualHost(getConfig().getVirtualHost());
            // Timeouts in milliseconds: 90 s to connect, 30 s for shutdown and handshake. The
            // heartbeat is requested in seconds, 30.
            connectionFactory.setConnectionTimeout(90000);
            connectionFactory.setShutdownTimeout(30000);
            connectionFactory.setRequestedHeartbeat(30);
            connectionFactory.setHandshakeTimeout(30000);
            // The same single-thread executors serve every connection attempt.
            connectionFactory.setHeartbeatExecutor(getHeartbeatExecutor());
            connectionFactory.setShutdownExecutor(getShutDownExecutor());
            connectionFactory.setSharedExecutor(getSharedExecutor());
            connectionFactory.setErrorOnWriteListener((connection, exception) -> LogFacade.d(TAG, exception.getMessage()));

            // isSSL returns true in this class. The TLS context and socket factory from
            // getTLSSocketFactory are therefore applied unless a subclass overrides it.
            if (isSSL()) {
                RabbitSSLSocketFactory factory = getTLSSocketFactory();
                connectionFactory.useSslProtocol(factory.getSSLContext());
                connectionFactory.setSocketFactory(factory.getSSLSocketFactory());
            }

            // merge custom capabilities into the client properties sent to the broker
            Map<String, Object> customClientPropCapabilities = getConfig().getClientPropertiesCapabilities().get();
            // A null or empty map leaves the client properties untouched.
            if (customClientPropCapabilities != null && customClientPropCapabilities.size() > 0) {
                Map<String, Object> mapClientProp = connectionFactory.getClientProperties();
                if (mapClientProp == null) {
                    mapClientProp = new HashMap<>();
                    connectionFactory.setClientProperties(mapClientProp);
                }
                // Existing capabilities are kept and extended; putAll replaces entries whose keys
                // match custom ones.
                Map<String, Object> mapClientPropCapabilities = (Map<String, Object>) mapClientProp.get("capabilities");
                if (mapClientPropCapabilities == null) {
                    mapClientPropCapabilities = new HashMap<>();
                    mapClientProp.put("capabilities", mapClientPropCapabilities);
                }
                mapClientPropCapabilities.putAll(customClientPropCapabilities);
            }

        } catch (KeyManagementException | NoSuchAlgorithmException | URISyntaxException | KeyStoreException e) {
            // Logged and rethrown, so the attempt fails instead of using a partly configured factory.
            LogFacade.e(TAG, e.getMessage(), e);
            throw new IllegalStateException(e);
        }

        return connectionFactory;
    }

    /**
     * Returns true; subclasses can override it to connect without TLS.
     */
    public boolean isSSL() throws URISyntaxException {
        return true;
    }

    public Single<Boolean> rxClose() {
        // Wraps close so disconnect can run it on the disconnect scheduler. mConnection is read
        // when the Single is subscribed, not when it is built.
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> emitter.onSuccess(close(mConnection))).subscribeOn(disconnectScheduler())
                .cast(Boolean.class);
    }

    private boolean close(Connection connection) {
        LogFacade.v(TAG, "state STATE_DISCONNECTING");
        // DISCONNECTING keeps tryStartConnecting from starting an attempt during teardown, and
        // clearing the holder disposes any pending attempt.
        mConnectionState = STATE_DISCONNECTING;
        mToCloseCompositeDisposable.clear();
        if (connection != null) {
            try {
                // The listener is removed before abort, so this close does not call
                // shutdownCompleted and reconnect from inside teardown. abort waits up to 5000 ms,
                // and its errors are only logged.
                connection.removeShutdownListener(this);
                connection.abort(5000);
            } catch (Throwable e) {
                LogFacade.v(TAG, e.getMessage());
            }
        }

        try {
            // Restarts the connection scheduler; a failure is only logged, so the state still ends
            // DISCONNECTED and listeners are told.
            restartConnectionScheduler();
        } catch (Throwable e) {
            LogFacade.d(TAG, e.getMessage());
        }
        mConnectionState = STATE_DISCONNECTED;
        LogFacade.v(TAG, "state STATE_DISCONNECTED");
        publicateDisconnect();
        // Every path through this method returns true.
        return true;
    }

    /**
     * Called by the client when a connection carrying this listener shuts down. It tears down,
     * waiting for close, and then tries to connect at once; disconnect also arms the watcher as a
     * retry.
     */
    @Override
    public void shutdownCompleted(ShutdownSignalException cause) {
        LogFacade.d(TAG, "shutdownCompleted: " + cause.getMessage());
        disconnect();
        connect();
    }

    public RabbitMQConnectionConfig getConfig() {
        return mRabbitMQConnectionConfig;
    }

    @Override
    public void setConfig(RabbitMQConnectionConfig config) {
        LogFacade.v(TAG, "setConfig: " + config);
        // An equal config is ignored. A changed one is applied at once, and the reconnect runs on
        // the connection scheduler so the caller does not block on disconnect's wait.
        if (!mRabbitMQConnectionConfig.equals(config)) {
            mRabbitMQConnectionConfig = config;
            mCompositeDisposable.add(Single.just(true)
                    .subscribeOn(connectionScheduler())
                    .subscribe(aBoolean -> {
                        disconnect();
                        connect();
                    }));
        }
    }

    /**
     * Shuts down and restarts the default connection scheduler from RabbitConst; protected, so
     * subclasses can replace it.
     */
    protected void restartConnectionScheduler() {
        RabbitConst.defaultConnectionScheduler().shutdown();
        RabbitConst.defaultConnectionScheduler().start();
    }

    @Override
    public Scheduler connectionScheduler() {
        return RabbitConst.defaultConnectionScheduler();
    }

    @Override
    public Scheduler operationsScheduler() {
        return RabbitConst.defaultOperationsScheduler();
    }

    @Override
    public RabbitSSLSocketFactory getTLSSocketFactory() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        return new TLSSocketFactory();
    }

    /**
     * getHeartbeatExecutor used by the factory for heartbeats
     *
     * @return ScheduledExecutorService
     */
    public ScheduledExecutorService getHeartbeatExecutor() {
        return mHeartbeatExecutor;
    }

    /**
     * getShutDownExecutor used by the factory on connection shutdown
     *
     * @return ScheduledExecutorService
     */
    public ScheduledExecutorService getShutDownExecutor() {
        return mShutDownExecutor;
    }

    /**
     * getSharedExecutor used by the factory as shared executor
     *
     * @return ScheduledExecutorService
     */
    public ScheduledExecutorService getSharedExecutor() {
        return mSharedExecutor;
    }

    /**
     * By default both the watcher and close use the operations scheduler, the same one that
     * delivers listener callbacks.
     */
    protected Scheduler connectionWatcherScheduler() {
        return RabbitConst.defaultOperationsScheduler();
    }

    protected Scheduler disconnectScheduler() {
        return RabbitConst.defaultOperationsScheduler();
    }

    @Override
    protected void finalize() throws Throwable {
        // When the object is collected, pending connection attempts and tracked subscriptions are
        // disposed.
        if (mToCloseCompositeDisposable != null && !mToCloseCompositeDisposable.isDisposed()) {
            mToCloseCompositeDisposable.dispose();
        }
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
        super.finalize();
    }

    @Override
    public String toString() {
        return "RabbitMQConnectionImpl{" +
                "mRabbitMQConnectionConfig=" + mRabbitMQConnectionConfig +
                ", mConnection=" + mConnection +
                ", mConnectionState=" + mConnectionState +
                '}';
    }
}
