/*
 * Keeps one RabbitMQ client connection alive and reports its state to listeners. connect moves the
 * state from 0 to 2 and builds the connection on a background scheduler; success stores it, sets
 * state 3 and notifies listeners. A connect error, a shutdown reported by the client and a config
 * change all go through shutdownAndWait. That method closes the connection, blocking for up to 10
 * seconds, and also starts a 10-second watchdog that calls connect whenever the state is back at 0
 * and stops once it reads 3. connectionState, connection and the composite disposables are touched
 * from the connection scheduler, the operations scheduler, the watchdog and callers' threads.
 */
package rabbitmq2;

import android.annotation.SuppressLint;

import eu.zalvelin.fs.commons.logger.LogFacade;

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

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableSingleObserver;

import rabbitmq.ConnectionConfig;

import com.zalvelin.rabbitmq.RabbitConst;

import ssl.SslProvider;

import io.reactivex.disposables.CompositeDisposable;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.ShutdownListener;
import com.rabbitmq.client.ShutdownSignalException;

/**
 * Registers itself as the client's ShutdownListener on each new connection, so shutdownCompleted
 * fires when that connection closes for any reason except disconnect, which unregisters it first.
 */
public class RabbitMQConnectionImpl implements RabbitMQConnection, ShutdownListener {

    /**
     * Delay between watchdog ticks; with 10, a dropped connection is retried on the first tick,
     * about 10 seconds after shutdownAndWait.
     */
    private static int watchdogIntervalSeconds = 10;
    /**
     * Bounded to 100 entries: addListener throws IllegalStateException once full, as
     * ArrayBlockingQueue.add does. A listener added twice is notified twice, and removeListener
     * drops one instance.
     */
    public final ArrayBlockingQueue<ConnectionStateListener> listeners =
            new ArrayBlockingQueue<>(100);
    // 0 = disconnected, 1 = disconnecting, 2 = connecting, 3 = connected
    public volatile int connectionState = 0;
    /**
     * Holds at most the one interval subscription from startWatchdog, which clears it before
     * adding.
     */
    CompositeDisposable watchdogDisposable = new CompositeDisposable();
    protected String logTag;
    /**
     * Volatile because watchdog, scheduler and caller threads read it; set to null once
     * shutdownAndWait finishes.
     */
    private volatile Connection connection;
    private ConnectionConfig config;
    /**
     * Tracks listener dispatches and config-change jobs so finalize can dispose them.
     */
    private CompositeDisposable connectDisposable;
    /**
     * Holds the pending or live connect subscription; clearing it disposes that subscription,
     * which also sets the state to 0 through doOnDispose.
     */
    private CompositeDisposable shutdownDisposable;
    /**
     * These three single-thread executors are handed to every factory this instance builds, so all
     * its connections share them.
     */
    private final ScheduledExecutorService heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
    private final ScheduledExecutorService shutdownExecutor = Executors.newSingleThreadScheduledExecutor();
    private final ScheduledExecutorService sharedExecutor = Executors.newSingleThreadScheduledExecutor();

    public RabbitMQConnectionImpl(ConnectionConfig config) {
        this.config = config;
        connectDisposable = new CompositeDisposable();
        shutdownDisposable = new CompositeDisposable();
        // Built once, so a later setConfig with another virtual host keeps this tag.
        logTag = String.format("RBT.%s.CONN", config.getVirtualHost().toUpperCase(Locale.US));
    }

    public Scheduler getSubscribeScheduler() {
        return RabbitConst.defaultConnectionScheduler();
    }

    protected Scheduler getObserveScheduler() {
        return RabbitConst.defaultOperationsScheduler();
    }

    protected Scheduler getUnsubscribeScheduler() {
        return RabbitConst.defaultConnectionScheduler();
    }


    public ConnectionConfig getConfig() {
        return config;
    }

    public ConnectionFactory newConnectionFactory() {
        return new ConnectionFactory();
    }

    /**
     * Runs when the connect subscription is disposed, for example when disconnect or
     * tryStartConnecting clears shutdownDisposable, so an abandoned attempt does not leave the
     * state at 2.
     */
    private void resetState() {
        connectionState = 0;
    }

    private void onConnectionEstablished(Connection rawConnection) {
        // The connection is stored and the state set to 3 before listeners are scheduled, so a
        // listener calling isConnected or openChannel finds it.
        this.connection = rawConnection;
        LogFacade.verbose(logTag, "STATE_CONNECTED");
        connectionState = 3;
        dispatchConnected();
    }

    private void onConnectionError(Throwable throwable) {
        // Drops to 0 first, then calls shutdownAndWait, which starts the watchdog; a failed
        // attempt is therefore retried on its first tick, about 10 seconds later.
        this.connectionState = 0;
        LogFacade.verbose(logTag, "error -> STATE_DISCONNECTED");
        LogFacade.debug(logTag, throwable.getMessage());
        shutdownAndWait();

    }

    private void onConnectionException(Connection rawConnection, IOException ex) {
        // Installed as the factory's write-error listener; it only logs the message.
        LogFacade.debug(logTag, ex.getMessage());
    }


    /**
     * Runs when connectObservable is subscribed. If the Single is already disposed, for example by
     * the 90-second timeout, the late connection is unregistered and closed instead of being
     * handed on. Exceptions other than IOException and TimeoutException, such as the
     * IllegalStateException from createConnectionFactory, leave the method, and Single.create
     * turns them into onError.
     */
    private void createConnection(SingleEmitter emitter) {
        try {
            ConnectionFactory rabbitFactory = createConnectionFactory();
            LogFacade.verbose(logTag, "try connect to: " + rabbitFactory.getHost() + ":" + rabbitFactory.getPort());
            Connection rawConnection = rabbitFactory.newConnection(getConfig().getConnectionName());
            LogFacade.verbose(logTag, "connected to: " + rawConnection.getAddress().toString());
            // Registered before the connection is handed on, so a shutdown during or after
            // delivery reaches shutdownCompleted.
            rawConnection.addShutdownListener(this);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(rawConnection);
            } else
                try {
                    LogFacade.debug(logTag, "emitter disposed, removing");
                    rawConnection.removeShutdownListener(this);
                    rawConnection.close(5000);
                } catch (Throwable t) {
                    /*ignored no needed*/
                }
        } catch (IOException e) {
            // The state is reset here as well as in onConnectionError, so it returns to 0 even
            // when the emitter is disposed and no error reaches downstream.
            connectionState = 0;
            if (!emitter.isDisposed())
                emitter.onError(e);
        } catch (TimeoutException e) {
            connectionState = 0;
            if (!emitter.isDisposed())
                emitter.onError(e);
        }
    }

    /**
     * The 90-second timeout matches the factory's 90000 ms connection timeout; the cast is needed
     * because the emitter in createConnection is raw.
     */
    public Single<Connection> connectObservable() {
        return Single.create(this::createConnection)
                .subscribeOn(getSubscribeScheduler())
                .timeout(90L, TimeUnit.SECONDS)
                .cast(Connection.class);
    }

    protected void onDisconnectCleanup() {
        // Shuts down and restarts the scheduler shared by connects and disconnects; disconnect
        // catches and logs any failure here.
        RabbitConst.defaultConnectionScheduler().shutdown();
        RabbitConst.defaultConnectionScheduler().start();
    }

    @SuppressWarnings("CheckResult")
    public void dispatchConnected() {
        subscribeTracked(Single.just(listeners)
                .observeOn(getMainScheduler()),
                listeners -> {
                    for (ConnectionStateListener listener : listeners) {
                        try {
                            listener.onConnected();
                        } catch (Exception e) {
                            LogFacade.e(logTag, e.getMessage(), e);
                        }
                    }
                });

    }

    @Override
    public Scheduler getMainScheduler() {
        return RabbitConst.defaultOperationsScheduler();
    }

    @SuppressWarnings("CheckResult")
    public void dispatchDisconnected() {
        subscribeTracked(Single.just(listeners)
                .observeOn(getMainScheduler()),
                listeners -> {
                    for (ConnectionStateListener listener : listeners) {
                        try {
                            listener.onDisconnected();
                        } catch (Exception e) {
                            LogFacade.e(logTag, e.getMessage(), e);
                        }
                    }
                });
    }

    /**
     * The observer joins connectDisposable before subscribing, so disposing the composite in
     * finalize cancels it. On success or error it deletes itself, which removes it without
     * disposing and keeps the composite from growing; consumer errors are logged, not passed on.
     */
    private <T> void subscribeTracked(Single<T> single, Consumer<T> consumer) {
        DisposableSingleObserver<T> observer = new DisposableSingleObserver<T>() {
            @Override
            public void onSuccess(T value) {
                connectDisposable.delete(this);
                try {
                    consumer.accept(value);
                } catch (Exception e) {
                    LogFacade.e(logTag, e.getMessage(), e);
                }
            }

            @Override
            public void onError(Throwable e) {
                connectDisposable.delete(this);
                LogFacade.debug(logTag, e.getMessage());
            }
        };
        connectDisposable.add(observer);
        single.subscribe(observer);
    }

    /**
     * disconnect only ever returns true, so the Single yields true; the connection field is read
     * at subscribe time, not when shutdownObservable is built.
     */
    private void closeOnSubscribe(SingleEmitter emitter) {
        emitter.onSuccess(disconnect(connection));
    }

    public Single<Boolean> shutdownObservable() {
        return Single
                .create(emitter -> closeOnSubscribe(emitter))
                .subscribeOn(getUnsubscribeScheduler())
                .cast(Boolean.class);
    }

    /**
     * The Boolean is ignored; it only triggers the shutdown and reconnect from setConfig.
     */
    private void onConfigChanged(Boolean changed) {
        shutdownAndWait();
        connect();
    }

    /**
     * Clearing first keeps at most one interval running; the first tick comes after a full
     * interval, not at once.
     */
    void startWatchdog(int seconds) {
        watchdogDisposable.clear();
        watchdogDisposable.add(Observable.interval(seconds, TimeUnit.SECONDS)
                .subscribeOn(getObserveScheduler())
                .subscribe(this::onWatchdogTick));
    }

    /**
     * State 0 starts a new attempt, 3 stops the watchdog, and 1 or 2 waits for the next tick.
     * Example: after shutdownAndWait at 0 s the state is 0, the tick at 10 s calls connect and
     * moves it to 2, and the first tick that reads 3 clears the interval.
     */
    private void onWatchdogTick(Long tick) {
        LogFacade.debug(logTag, "ConnectionWatcher connection state: " + connectionState);
        if (connectionState == 0) {
            LogFacade.debug(logTag, "ConnectionWatcher start connect");
            connect();
        } else if (connectionState == 3) {
            watchdogDisposable.clear();
        }
    }

    @Override
    public boolean isConnected() {
        // Copied to a local so a concurrent reset to null between the null check and isOpen cannot
        // cause a NullPointerException.
        Connection localConnection = connection;
        return localConnection != null && localConnection.isOpen();
    }

    /**
     * Starts the watchdog before closing, so a reconnect is scheduled even on the normal path,
     * then blocks the caller for up to 10 seconds. On timeout or any error the state is forced to
     * 0, listeners get onDisconnected and true is still returned, so the result is true on both
     * paths.
     */
    @Override
    public boolean shutdownAndWait() {
        try {

            startWatchdog(watchdogIntervalSeconds);

            boolean result = shutdownObservable()
                    .timeout(10, TimeUnit.SECONDS)
                    .blockingGet();

            connection = null;
            return result;
        } catch (Throwable e) {
            connection = null;
            this.connectionState = 0;
            dispatchDisconnected();
            return true;
        }
    }

    /**
     * Clearing shutdownDisposable first disposes any connect still in progress. The shutdown
     * listener is removed before close, so a deliberate close does not re-enter shutdownCompleted
     * and trigger another shutdown and reconnect. Close waits at most 5000 ms; its errors and
     * cleanup errors are only logged, so the state always ends at 0 and listeners are always told.
     */
    private boolean disconnect(Connection rawConnection) {
        LogFacade.verbose(logTag, "state STATE_DISCONNECTING");
        this.connectionState = 1;

        //noinspection CheckResult
        shutdownDisposable.clear();

        try {
            if (rawConnection != null) {
                rawConnection.removeShutdownListener(this);
                rawConnection.close(5000);
            }
        } catch (Throwable tx) {
            LogFacade.verbose(logTag, tx.getMessage());
        }
        try {
            onDisconnectCleanup();
        } catch (Throwable t) {
            LogFacade.debug(logTag, t.getMessage());
        }

        this.connectionState = 0;
        LogFacade.verbose(logTag, "state STATE_DISCONNECTED");
        dispatchDisconnected();
        return true;
    }

    @Override
    @SuppressLint("CheckResult")
    public void shutdownCompleted(ShutdownSignalException exception) {
        LogFacade.debug(logTag, "shutdownCompleted: " + exception.getMessage());
        shutdownAndWait();
        connect();
    }

    /**
     * Disposes both composites when the object is collected; any throwable from super.finalize is
     * rethrown unchecked through sneakyThrow.
     */
    @Override
    protected void finalize() {
        try {

            if (this.shutdownDisposable != null && !this.shutdownDisposable.isDisposed()) {
                this.shutdownDisposable.dispose();
            }
            if (this.connectDisposable != null && !this.connectDisposable.isDisposed()) {
                this.connectDisposable.dispose();
            }
            super.finalize();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns null when not connected. A null channel from createChannel, which the client gives
     * when no channel number is free, shuts the connection down and is still returned; any
     * exception also shuts down and is rethrown as an IOException through sneakyThrow without
     * being declared.
     */
    @Override
    public Channel openChannel() {
        try {
            try {
                if (isConnected()) {
                    Channel channel = connection.createChannel();
                    if (channel == null) {
                        shutdownAndWait();
                    }
                    return channel;
                }
            } catch (Exception e) {
                shutdownAndWait();
                throw new IOException(e);
            }
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Automatic recovery is off, leaving reconnection to shutdownCompleted and the watchdog.
     * Timeouts are 90000 ms to connect, 30000 ms for shutdown and for the handshake, with a
     * 30-second requested heartbeat.
     */
    private ConnectionFactory createConnectionFactory() {
        ConnectionFactory rabbitFactory = newConnectionFactory();
        try {
            rabbitFactory.setAutomaticRecoveryEnabled(false);
            rabbitFactory.setUri(getConfig().getServerAddress());
            rabbitFactory.setUsername(getConfig().getUsername());
            rabbitFactory.setPassword(getConfig().getPassword());
            rabbitFactory.setVirtualHost(getConfig().getVirtualHost());
            rabbitFactory.setConnectionTimeout(90000);
            rabbitFactory.setShutdownTimeout(30000);
            rabbitFactory.setRequestedHeartbeat(30);
            rabbitFactory.setHandshakeTimeout(30 * 1000);

            rabbitFactory.setHeartbeatExecutor(getHeartbeatExecutor());
            rabbitFactory.setSharedExecutor(getSharedExecutor());
            rabbitFactory.setShutdownExecutor(getShutdownExecutor());
            rabbitFactory.setErrorOnWriteListener(this::onConnectionException);

            // With credentials, TLS is enabled and the provider's port replaces the one taken from
            // the URI.
            if (hasCredentials()) {
                SslProvider sslCredentials = getCredentials();
                rabbitFactory.useSslProtocol(sslCredentials.getSslContext());
                rabbitFactory.setPort(sslCredentials.getPort());
            }
            // Payload entries are merged into the capabilities map inside the client properties,
            // creating either map when absent; putAll overwrites existing capabilities of the same
            // name.
            Map<String, Object> rabbitMQFactoryClientProperties = getConfig().getPayload().get();
            if (rabbitMQFactoryClientProperties != null && rabbitMQFactoryClientProperties.size() > 0) {
                Map<String, Object> clientProperties = rabbitFactory.getClientProperties();
                if (clientProperties == null) {
                    clientProperties = new HashMap<>();
                    rabbitFactory.setClientProperties(clientProperties);
                }

                // Unchecked cast: an existing capabilities value that is not a Map throws
                // ClassCastException, which the catch below does not cover.
                Map<String, Object> capabilities = (Map<String, Object>) clientProperties.get("capabilities");
                if (capabilities == null) {
                    capabilities = new HashMap<>();
                    clientProperties.put("capabilities", capabilities);
                }
                capabilities.putAll(rabbitMQFactoryClientProperties);
            }
        } catch (KeyManagementException | NoSuchAlgorithmException | URISyntaxException | KeyStoreException e) {
            // Logged and rethrown, so the attempt fails instead of using a partly configured factory.
            LogFacade.e(logTag, e.getMessage(), e);
            throw new IllegalStateException(e);
        }
        return rabbitFactory;
    }

    public ScheduledExecutorService getHeartbeatExecutor() {
        return heartbeatExecutor;
    }

    public ScheduledExecutorService getShutdownExecutor() {
        return shutdownExecutor;
    }

    public ScheduledExecutorService getSharedExecutor() {
        return sharedExecutor;
    }

    /**
     * Only asked for when hasCredentials is true.
     */
    public SslProvider getCredentials() {
        return null;
    }

    /**
     * The plain connection uses no TLS; subclasses that connect over TLS return true and give the
     * SSL context in getCredentials.
     */
    public boolean hasCredentials() {
        return false;
    }

    @Override
    public Connection getRawConnection() {
        return connection;
    }

    /**
     * Only a config that differs by equals triggers work: onConfigChanged then runs on the
     * connection scheduler, shutting down and reconnecting, while setConfig returns at once.
     */
    @Override
    public void setConfig(ConnectionConfig config) {
        LogFacade.verbose(logTag, "setConfig: " + config);
        if (!this.config.equals(config)) {
            this.config = config;
            connectDisposable.add(Single.just(true)
                    .subscribeOn(getSubscribeScheduler())
                    .subscribe(this::onConfigChanged));
        }
    }

    /**
     * getConfig returns this same field here, so the first check only fires when a subclass
     * overrides getConfig. tryStartConnecting refuses every state except 0, so a call while
     * connecting, connected or disconnecting only logs.
     */
    @Override
    public void connect() {
        LogFacade.verbose(logTag, "connect");

        if (!config.equals(getConfig())) {
            config = getConfig();
            shutdownAndWait();
        }
        if (tryStartConnecting()) {
            LogFacade.verbose(logTag, "STATE_CONNECTING");
            // The subscription goes into shutdownDisposable so disconnect or the next attempt can
            // cancel it; disposing it runs resetState.
            shutdownDisposable.add(connectObservable()
                    .doOnDispose(this::resetState)
                    .subscribe(this::onConnectionEstablished, this::onConnectionError));
        } else {
            LogFacade.debug(logTag, "RabbitMQConnection is connected");
        }
    }

    /**
     * Synchronized so two threads calling connect cannot both move the state from 0 to 2 and open
     * two connections. Clearing disposes any leftover subscription before the new one is added.
     */
    private synchronized boolean tryStartConnecting() {
        if (connectionState != 0) {
            return false;
        }
        //noinspection CheckResult
        shutdownDisposable.clear();
        connectionState = 2;
        return true;
    }


    @Override
    public void removeListener(ConnectionStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(ConnectionStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public String toString() {
        return "RabbitMQConnectionImpl{mRabbitMQConnectionConfig=" + this.config
                + ", mConnection=" + this.connection
                + ", mConnectionState=" + this.connectionState
                + "}";
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception passes through unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
