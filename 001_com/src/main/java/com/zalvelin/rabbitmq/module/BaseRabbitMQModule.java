/*
 * Manages one module's RabbitMQ queue on a shared connection. It builds a channel, queue, bindings
 * and consumer in one reactive chain, completes pending requests from their replies, and rebuilds
 * everything after failures. connect runs the setup chain on the module scheduler and moves
 * mModuleState from not initialized, through initializing, to initialized. A failure goes to
 * disconnect, which tears down, resets the state and starts a watcher that calls connect every few
 * seconds until the module is initialized. Connection events, channel shutdown signals and config
 * changes all feed this same connect/disconnect pair, while subclasses supply schedulers, the
 * module name and storage of the last bound exchange and routing key per unbind key.
 */
package com.zalvelin.rabbitmq.module;

import android.text.TextUtils;

import com.zalvelin.rabbitmq.request.RabbitRequest;
import com.google.gson.Gson;

import eu.zalvelin.fs.commons.logger.LogFacade;

import com.zalvelin.rabbitmq.client.PublishConsumer;
import com.zalvelin.rabbitmq.client.SubscribeConsumer;

import rabbitmq.RabbitMQConfig;
import rabbitmq.RabbitMQExchangeConfig;

import rabbitmq2.RabbitMQConnection;

import rx.DataHandler;
import rx.EmitterUtils;

import app.util2.ObjectUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import io.reactivex.disposables.CompositeDisposable;

import com.rabbitmq.client.AMQP.BasicProperties;
import com.rabbitmq.client.AMQP.Queue.BindOk;
import com.rabbitmq.client.AMQP.Queue.DeleteOk;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ShutdownSignalException;

/**
 * Registers itself as consumer callback, publish callback and connection state listener, so the
 * subscribe consumer, the publish consumer and the connection all report back into this one
 * instance.
 */
public abstract class BaseRabbitMQModule implements SubscribeConsumer.OnHandleMessageListener, PublishConsumer.OnPublishRequest, RabbitMQConnection.ConnectionStateListener {
    /**
     * Seconds between watcher ticks; it is read each time startModuleWatcher builds a new
     * interval.
     */
    static int MODULE_WATCHER_PERIOD = 5; //seconds
    /**
     * mModuleState takes only these three values: connect sets initializing, a successful setup
     * sets initialized, and any disconnect or disposal of the setup chain sets not initialized
     * again.
     */
    static final int STATE_NOT_INITIALIZED = 0;
    private static final int STATE_INITIALIZING = 1;
    static final int STATE_INITIALIZED = 2;
    /**
     * Volatile because it is written on the module, watcher and disconnect threads and read by
     * other threads without taking the lock.
     */
    public volatile int mModuleState;

    /**
     * Checked by connect and maybeReinitialize; when it returns false, connect returns at once and
     * the state stays not initialized.
     */
    protected abstract boolean allowTryInitialize();

    /**
     * Channel carrying the live consumer; it is set only after a successful setup, cleared by the
     * public disconnect, and closed at the start of the next connect.
     */
    private Channel mChannel;
    /**
     * Requests waiting for a reply, keyed by correlation id; handleMessage removes an entry when
     * its reply arrives.
     */
    private ConcurrentHashMap<String, RabbitRequest> mRequest = new ConcurrentHashMap<>();
    /**
     * Capacity is 100, so add throws IllegalStateException once 100 listeners are registered.
     */
    private final ArrayBlockingQueue<RabbitMQConnection.ConnectionReadyListener> mConnectionReadyListeners = new ArrayBlockingQueue<>(100);
    /**
     * Queue name of the previous connect attempt; the next attempt deletes that queue when the
     * current config is auto-delete.
     */
    private String mLastQueue = null;

    /**
     * Disposed only in finalize.
     */
    public CompositeDisposable mFinalizeDisposables = new CompositeDisposable();
    /**
     * Holds the setup chain and the constructor's start timer; each disconnect clears it, which
     * disposes any setup still running.
     */
    public CompositeDisposable mConnectDisposables = new CompositeDisposable();
    /**
     * Holds at most one watcher interval, because startModuleWatcher clears it before adding a new
     * one.
     */
    public CompositeDisposable mModuleWatcherDisposables = new CompositeDisposable();

    /**
     * Seconds each setup step may take before it fails with a timeout error.
     */
    private static final int OPERATION_TIMEOUT = 30;
    public String TAG;
    private static final String TAG_FORMAT = "RBT.%s";

    private RabbitMQConfig mRabbitMQConfig;
    private RabbitMQConnection mRabbitMQConnection;
    private PublishConsumer mPublishConsumer;
    private Gson mGson;

    /**
     * getModuleName is invoked here, so the subclass implementation runs before subclass field
     * initializers and must not depend on them; a module name "chat" gives TAG "RBT.CHAT".
     */
    public BaseRabbitMQModule(RabbitMQConnection rabbitMQConnection, RabbitMQConfig rabbitMQConfig, Gson gson) {
        TAG = String.format(TAG_FORMAT, getModuleName().toUpperCase(Locale.US));
        LogFacade.v(TAG, "BaseRabbitMQModule.constructor");
        mModuleState = STATE_NOT_INITIALIZED;
        mRabbitMQConfig = rabbitMQConfig;
        mRabbitMQConnection = rabbitMQConnection;
        mGson = gson;
        // The publish consumer starts without a connection; createSubscribes hands it the raw
        // connection once consuming has started.
        mPublishConsumer = new PublishConsumer(getModuleName().toUpperCase(Locale.US), this);
        mRabbitMQConnection.addListener(this);
        // If the connection is already open, onConnected is scheduled 5 seconds later so the
        // module sets itself up without waiting for a connection event; a disconnect before then
        // cancels the timer.
        if (getRabbitMQConnection().isConnected()) {
            mConnectDisposables.add(Single.timer(5, TimeUnit.SECONDS)
                    .subscribe(aLong -> onConnected()));
        }
    }

    protected abstract String getModuleName();

    public String getQueueName() {
        return mRabbitMQConfig.getQueueName();
    }

    /**
     * The get and save methods keep, per unbind key, the exchange and routing key of the last
     * binding, and bindQueue and unbindKeys use them.
     */
    protected abstract String getLastExchange(String unBindKey);

    protected abstract String getLastRoutingKey(String unBindKey);

    /**
     * When this returns true, unbindKeys removes nothing.
     */
    protected abstract boolean isUnableToValidateLastBindedRoutingKey();

    protected abstract void saveLastExchange(String unBindKey, String exchange);

    protected abstract void saveLastRoutingKey(String unBindKey, String routingKey);

    /**
     * Runs the watcher interval.
     */
    protected abstract Scheduler moduleWatcherScheduler();

    /**
     * Runs the whole setup chain in connect, including the blocking channel calls.
     */
    protected abstract Scheduler getModuleScheduler();

    /**
     * Each disconnect asks for a new scheduler and shuts it down afterwards.
     */
    protected abstract Scheduler newThreadScheduler();

    public RabbitMQConnection getRabbitMQConnection() {
        return mRabbitMQConnection;
    }

    public Gson getGson() {
        return mGson;
    }

    private Set<DataHandler> mMessageInterceptors;

    /**
     * The set is created on first use; publicateMessage logs and drops messages until an
     * interceptor is added.
     */
    public void addMsgInterceptor(DataHandler listener) {
        if (null == mMessageInterceptors) {
            mMessageInterceptors = new HashSet<>(2);
        }
        mMessageInterceptors.add(listener);
    }

    public void removeMsgInterceptor(DataHandler listener) {
        if (null != mMessageInterceptors) {
            mMessageInterceptors.remove(listener);
        }
    }

    public void addConnectionReadyListener(RabbitMQConnection.ConnectionReadyListener listener) {
        mConnectionReadyListeners.add(listener);
    }

    public void removeConnectionReadyListener(RabbitMQConnection.ConnectionReadyListener listener) {
        mConnectionReadyListeners.remove(listener);
    }

    /**
     * Dispatches over an array copy, so an interceptor that adds or removes itself inside
     * onMessage does not disturb the loop; an interceptor that throws is logged and the rest still
     * run.
     */
    private void publicateMessage(BasicProperties props, byte[] body) {
        if (null != mMessageInterceptors) {
            for (DataHandler listener : mMessageInterceptors.toArray(new DataHandler[0])) {
                try {
                    listener.onMessage(props, body);
                } catch (Exception exception) {
                    LogFacade.e(TAG, "Error while spreading rabbit message", exception);
                }
            }
        } else {
            LogFacade.i(TAG, "Empty interceptors?");
        }
    }

    /**
     * Listeners are called in queue order, and an exception from one is logged without stopping
     * the others.
     */
    private void publicateReadyConnected() {
        for (RabbitMQConnection.ConnectionReadyListener listener : mConnectionReadyListeners) {
            try {
                listener.onConnectionReady();
            } catch (Exception e) {
                LogFacade.e(TAG, e);
            }
        }
    }

    private void publicateReadyDisconnected() {
        for (RabbitMQConnection.ConnectionReadyListener listener : mConnectionReadyListeners) {
            try {
                listener.onConnectionNotReady();
            } catch (Exception e) {
                LogFacade.e(TAG, e);
            }
        }
    }

    /**
     * Synchronized so the state check-and-set cannot interleave between the watcher, onConnected
     * and maybeReinitialize; a module already initializing or initialized returns at once.
     */
    public synchronized void connect() {
        if (mModuleState != STATE_NOT_INITIALIZED) {
            LogFacade.d(TAG, "connect mModuleState != STATE_NOT_INITIALIZED");
            return;
        }
        if (!allowTryInitialize()) {
            return;
        }

        mModuleState = STATE_INITIALIZING;
        // The config is read once so every step uses the same config even if maybeReinitialize
        // replaces mRabbitMQConfig during the run.
        final RabbitMQConfig rabbitMQConfig = mRabbitMQConfig;

        // Holds the channel from the middle step for the later steps and final handlers; it stays
        // null when the chain fails before createChannel, so disconnect then gets a null channel.
        final AtomicReference<Channel> channelReference = new AtomicReference<>();

        // Steps run in order: close the old channel, delete the previous queue, record the new
        // queue name, open a channel, drop stale bindings, recreate the queue, bind it and start
        // consuming. Each flatMap ignores the previous Boolean, so only an error stops the chain.
        mConnectDisposables.add(cleanModuleChannel(mChannel)
                .flatMap(cleanResult -> deleteOldQueue(mLastQueue, rabbitMQConfig.isQueueAutoDelete()))
                .map(deleteResult -> mLastQueue = rabbitMQConfig.getQueueName())
                .flatMap(lastQueue -> createChannel())
                .map(channel -> {
                    channelReference.set(channel);
                    return channel;
                })
                .flatMap(channel -> unbindKeys(channelReference.get(), rabbitMQConfig))
                .flatMap(unbindResult -> createQueue(channelReference.get(), rabbitMQConfig))
                .flatMap(createQueueResult -> bindQueue(channelReference.get(), rabbitMQConfig))
                .flatMap(bindResult -> createSubscribes(channelReference.get(), rabbitMQConfig))
                .doOnError(throwable -> {
                    // A failure while the connection is down also asks the connection to
                    // reconnect; the error handler below still tears the module down.
                    if (!mRabbitMQConnection.isConnected()) {
                        LogFacade.d(TAG, "Rabbit connection not present, trying to connect...");
                        mRabbitMQConnection.connect();
                    }
                })
                .subscribeOn(getModuleScheduler())
                .doOnDispose(() -> mModuleState = STATE_NOT_INITIALIZED)
                .subscribe(moduleResult -> {
                    if (moduleResult) {
                        LogFacade.d(TAG, "Module initialized");
                        // The channel is stored and the state set before listeners are notified,
                        // so they observe an initialized module; the watcher is then stopped.
                        mChannel = channelReference.get();
                        mModuleState = STATE_INITIALIZED;
                        publicateReadyConnected();
                        mModuleWatcherDisposables.clear();
                    } else {
                        // A false result is torn down like an error.
                        disconnect(channelReference.get(), rabbitMQConfig);
                    }
                }, throwable -> {
                    LogFacade.d(TAG, "connect error: " + throwable.toString());
                    disconnect(channelReference.get(), rabbitMQConfig);
                }));

    }

    /**
     * Adds the shutdown listener before emitting. If the subscriber is already disposed, the
     * channel is closed rather than left open, and a null channel from openChannel becomes an
     * error that reports whether the connection is up.
     */
    Single<Channel> createChannel() {
        return Single.create(emitter -> {
            if (!emitter.isDisposed()) {
                try {

                    Channel channel = mRabbitMQConnection.openChannel();
                    if (null != channel) {
                        channel.addShutdownListener(this::onHandleShutdownSignal);
                        if (!EmitterUtils.emitValue(emitter, channel)) {
                            cleanUpChannel(channel);
                        }
                    } else {
                        if (!EmitterUtils.emitError(
                                emitter,
                                new Exception("Channel not available, isConnected: " + mRabbitMQConnection.isConnected()))) {
                            LogFacade.d(TAG, "skip emitted onError, disposed!");
                        }
                    }
                } catch (Exception e) {
                    if (!EmitterUtils.emitError(emitter, e)) {
                        LogFacade.d(TAG, "skip emitted onError, disposed!");
                    }
                }
            }
        })
                .timeout(OPERATION_TIMEOUT, TimeUnit.SECONDS)
                .cast(Channel.class);
    }

    /**
     * First, on a temporary channel, deletes the queue only if it is unused and empty; a failure
     * there, such as the queue being in use, is logged and ignored, and the temporary channel is
     * aborted. The queue is then declared non-exclusive on the module channel, and only a declare
     * failure fails this step.
     */
    Single<Boolean> createQueue(Channel channel, RabbitMQConfig rabbitMQConfig) {

        return Single.create(emitter -> {
            Channel tempChannel = null;

            try {
                tempChannel = mRabbitMQConnection.openChannel();
                if (tempChannel != null) {
                    tempChannel.queueDelete(rabbitMQConfig.getQueueName(), true, true);
                }
            } catch (Throwable e) {
                LogFacade.w(TAG, e.getMessage(), e);
            } finally {
                try {
                    if (tempChannel != null && tempChannel.isOpen()) {
                        tempChannel.abort();
                    }
                } catch (IOException ignored) {
                }
            }

            try {
                // The arguments are the non-exclusive flag plus the config's durable flag,
                // auto-delete flag and subscribe arguments.
                channel.queueDeclare(
                        rabbitMQConfig.getQueueName(),
                        rabbitMQConfig.isQueueDurable(),
                        false,
                        rabbitMQConfig.isQueueAutoDelete(),
                        rabbitMQConfig.getSubscribeArguments());

                if (!EmitterUtils.emitValue(emitter, true)) {
                    LogFacade.d(TAG, "createQueue disposed");
                }
            } catch (Throwable e) {
                if (!EmitterUtils.emitError(emitter, e)) {
                    LogFacade.d(TAG, "createQueue disposed");
                }
            }

        })
                .timeout(OPERATION_TIMEOUT, TimeUnit.SECONDS)
                .cast(Boolean.class);
    }

    /**
     * Starts the consumer with autoAck false, so acknowledging messages is left to
     * SubscribeConsumer. The publisher gets the raw connection only after basicConsume succeeds,
     * and only an IOException becomes an error.
     */
    Single<Boolean> createSubscribes(Channel channel, RabbitMQConfig rabbitMQConfig) {
        return Single.create(emitter -> {
            try {
                SubscribeConsumer responseConsumer = new SubscribeConsumer(getModuleName(), rabbitMQConfig.getQueueName(), channel, this);

                channel.basicConsume(rabbitMQConfig.getQueueName(),
                        false, rabbitMQConfig.getQueueArguments(), responseConsumer);
                mPublishConsumer.setConnection(mRabbitMQConnection.getRawConnection());
                if (!EmitterUtils.emitValue(emitter, true)) {
                    LogFacade.d(TAG, "createSubscribes disposed");
                }
            } catch (IOException e) {
                if (!EmitterUtils.emitError(emitter, e)) {
                    LogFacade.d(TAG, "createSubscribes disposed");
                }
            }
        })
                .timeout(OPERATION_TIMEOUT, TimeUnit.SECONDS)
                .cast(Boolean.class);
    }

    /**
     * Always emits true, even for a null or already closed channel, and has no timeout of its own.
     */
    Single<Boolean> cleanModuleChannel(Channel channel) {
        return Single.create(emitter -> {
            cleanUpChannel(channel);

            if (!EmitterUtils.emitBoolean(emitter, true)) {
                LogFacade.d(TAG, "cleanModuleChannel disposed");
            }
        });
    }

    /**
     * Close errors are ignored; because this close is application-initiated, the resulting
     * shutdown signal is ignored by onHandleShutdownSignal.
     */
    private void cleanUpChannel(Channel channel) {
        if (null != channel && channel.isOpen()) {
            try {
                channel.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Emits false without touching the broker when lastQueue is null, as on the first connect, or
     * when the queue is not auto-delete; otherwise it emits deleteQueue's result. For a previous
     * queue "q1" with auto-delete it calls deleteQueue("q1").
     */
    Single<Boolean> deleteOldQueue(String lastQueue, boolean isQueueAutoDelete) {
        return Single.create(emitter -> {
            if (null != lastQueue && isQueueAutoDelete && !emitter.isDisposed()) {
                LogFacade.d(TAG, "delete old queue: " + lastQueue);
                if (!EmitterUtils.emitValue(emitter, deleteQueue(lastQueue))) {
                    LogFacade.d(TAG, "deleteOldQueue disposed");
                }
            } else {
                if (!EmitterUtils.emitValue(emitter, false)) {
                    LogFacade.d(TAG, "deleteOldQueue disposed");
                }
            }
        })
                .timeout(OPERATION_TIMEOUT, TimeUnit.SECONDS)
                .cast(Boolean.class);
    }

    /**
     * Deletes the queue unconditionally, with both the unused and empty checks off, on a fresh
     * channel. It returns true only when the delete call returns, false for a null channel or any
     * throwable, and aborts the channel in both cases.
     */
    private boolean deleteQueue(String queueName) {
        boolean result = false;
        Channel channel = null;
        try {
            channel = mRabbitMQConnection.openChannel();
            if (channel != null) {
                DeleteOk ok = channel.queueDelete(queueName,
                        false, false);
                LogFacade.d(TAG, "delete queue " + queueName + ", ok: " + ok);

                result = true;
            }
        } catch (Throwable e) {
            LogFacade.d(TAG, "Unable to delete queue" + e.getMessage());
        }
        if (channel != null && channel.isOpen()) {
            try {
                channel.abort();
            } catch (IOException ignored) {
            }
        }
        return result;
    }

    /**
     * Detaches mChannel and the publisher's connection before tearing down with the current
     * config.
     */
    public boolean disconnect() {
        RabbitMQConfig rabbitMQConfig = mRabbitMQConfig;
        Channel chan = mChannel;
        mChannel = null;
        mPublishConsumer.setConnection(null);
        return disconnect(chan, rabbitMQConfig);
    }

    /**
     * Blocks the caller while, on a new thread, it deletes the current config's queue if
     * auto-delete, closes chan and notifies not-ready listeners, each step limited to 5 seconds.
     * The result comes from cleanModuleChannel, or is false when a step throws or times out.
     */
    private boolean disconnect(Channel chan, RabbitMQConfig rabbitMQConfig) {

        LogFacade.d(TAG, "Disconnect module");
        // Cleared first so an unfinished setup chain stops before teardown starts.
        mConnectDisposables.clear();
        Scheduler scheduler = newThreadScheduler();
        boolean result = false;
        try {
            result = deleteOldQueue(rabbitMQConfig.getQueueName(), rabbitMQConfig.isQueueAutoDelete())
                    .timeout(5, TimeUnit.SECONDS)
                    .flatMap(s -> cleanModuleChannel(chan).timeout(5, TimeUnit.SECONDS))
                    .doOnSuccess(x -> publicateReadyDisconnected())
                    .subscribeOn(scheduler)
                    .blockingGet();
        } catch (Throwable e) {
            LogFacade.d(TAG, e.getMessage());
        } finally {
            // The finally block always releases the thread, resets the state, starts the watcher
            // and returns result, so a teardown error never reaches the caller.
            scheduler.shutdown();
            mModuleState = STATE_NOT_INITIALIZED;
            startModuleWatcher();
            return result;
        }
    }

    @Override
    public void onHandleShutdownSignal(ShutdownSignalException sig) {
        LogFacade.d(TAG, "onHandleShutdownSignal " + sig.getMessage());
        if (sig.isInitiatedByApplication()) {
            return;
        }
        disconnect();
        startModuleWatcher();
    }

    /**
     * With a period of 5, every 5 seconds it calls connect when not initialized, does nothing
     * while initializing, and stops itself once initialized.
     */
    private void startModuleWatcher() {
        mModuleWatcherDisposables.clear();
        mModuleWatcherDisposables.add(Observable.interval(MODULE_WATCHER_PERIOD, TimeUnit.SECONDS)
                .subscribeOn(moduleWatcherScheduler())
                .subscribe(aLong -> {
                    LogFacade.d(TAG, "ModuleWatcher module state: " + mModuleState);
                    if (mModuleState == STATE_NOT_INITIALIZED) {
                        LogFacade.d(TAG, "ModuleWatcher start connect");
                        connect();
                    } else if (mModuleState == STATE_INITIALIZED) {
                        mModuleWatcherDisposables.clear();
                    }
                }));
    }

    /**
     * Binds the queue to each exchange config. For a config with an unbind key, a stored exchange
     * "ex1" and routing key "a.old" against a new key "a.new" unbinds ex1/a.old and then stores
     * the new pair. Only the routing keys are compared, so a changed exchange with the same key
     * unbinds nothing.
     */
    Single<Boolean> bindQueue(Channel channel, RabbitMQConfig rabbitMQConfig) {
        return Single.create(emitter -> {
            try {
                for (RabbitMQExchangeConfig exchangeConfig : rabbitMQConfig.getExchangeConfigs()) {
                    final BindOk bindOk = channel.queueBind(
                            rabbitMQConfig.getQueueName(),
                            exchangeConfig.getSubscribeExchange(),
                            exchangeConfig.getSubscribeRoutingKey(),
                            exchangeConfig.getArguments());
                    LogFacade.d(TAG, "BindOk: " + bindOk + ", queue: "
                            + rabbitMQConfig.getQueueName() +
                            ", subsExchange: " + exchangeConfig.getSubscribeExchange() +
                            ", subsRoutingKey: " + exchangeConfig.getSubscribeRoutingKey());
                    if (!TextUtils.isEmpty(exchangeConfig.getUnbindKey())) {
                        String unBindKey = exchangeConfig.getUnbindKey();
                        String lastRoutingKey = getLastRoutingKey(unBindKey);
                        String lastExchange = getLastExchange(unBindKey);
                        if (!TextUtils.isEmpty(lastRoutingKey)
                                && !TextUtils.isEmpty(lastExchange)
                                && !lastRoutingKey.equals(exchangeConfig.getSubscribeRoutingKey())) {
                            LogFacade.d(TAG, "Unbinding old binding: key: " + unBindKey
                                    + ", routingKey: " + exchangeConfig.getSubscribeRoutingKey() + ", exchange: " + lastExchange);
                            try {
                                // An unbind failure is only logged; a failed queueBind, by
                                // contrast, throws IOException and fails the whole step.
                                channel.queueUnbind(rabbitMQConfig.getQueueName(),
                                        lastExchange,
                                        lastRoutingKey);
                            } catch (Throwable e) {
                                LogFacade.w(TAG, "Unable to unbind, key: " + unBindKey
                                        + ", routingKey: " + exchangeConfig.getSubscribeRoutingKey() + ", exchange: " + lastExchange, e);
                            }
                        }
                        // Saved even when the unbind failed or was skipped, so the next connect
                        // compares against this binding.
                        saveLastRoutingKey(unBindKey, exchangeConfig.getSubscribeRoutingKey());
                        saveLastExchange(unBindKey, exchangeConfig.getSubscribeExchange());
                    }
                }
                if (!EmitterUtils.emitValue(emitter, true)) {
                    LogFacade.d(TAG, "bindQueue disposed");
                }
            } catch (IOException e) {
                if (!EmitterUtils.emitError(emitter, e)) {
                    LogFacade.d(TAG, "bindQueue disposed");
                }
            }
        })
                .timeout(OPERATION_TIMEOUT, TimeUnit.SECONDS)
                .cast(Boolean.class);
    }

    /**
     * Handles only unbind keys that no exchange config claims, since bindQueue handles the claimed
     * ones. With keys ["a","b"] and a config claiming "a", key "b" with a stored "x"/"k" unbinds
     * x/k and emits true. Failures are logged per key, the step never errors, and connect ignores
     * the value.
     */
    Single<Boolean> unbindKeys(Channel channel, RabbitMQConfig rabbitMQConfig) {
        return Single.create((emitter -> {
            boolean unbound = false;

            if (ObjectUtil.INSTANCE.isArrayNotEmpty(rabbitMQConfig.getUnbindKeys())
                    && !isUnableToValidateLastBindedRoutingKey()) {

                for (String unbindKey : rabbitMQConfig.getUnbindKeys()) {
                    boolean skip = false;
                    for (RabbitMQExchangeConfig conf : rabbitMQConfig.getExchangeConfigs()) {
                        if (!TextUtils.isEmpty(conf.getUnbindKey())
                                && conf.getUnbindKey().equals(unbindKey)) {
                            skip = true;
                            break;
                        }
                    }
                    if (!skip) {
                        String lastExchange = getLastExchange(unbindKey);
                        String lastRoutingKey = getLastRoutingKey(unbindKey);
                        if (!TextUtils.isEmpty(lastExchange) && !TextUtils.isEmpty(lastRoutingKey)) {
                            LogFacade.d(TAG, "Unbinding old binding: key: " + unbindKey
                                    + ", routingKey: " + lastRoutingKey + ", exchange: " + lastExchange);
                            try {
                                if (null != channel) {
                                    channel.queueUnbind(rabbitMQConfig.getQueueName(),
                                            lastExchange,
                                            lastRoutingKey);
                                }
                                unbound = true;
                            } catch (Throwable e) {
                                LogFacade.w(TAG, "Unable to unbind, key: " + unbindKey
                                        + ", routingKey: " + lastRoutingKey + ", exchange: " + lastExchange, e);
                            }
                        }
                    }
                }
            }

            if (!EmitterUtils.emitValue(emitter, unbound)) {
                LogFacade.d(TAG, "unbindKeys disposed");
            }
        }))
                .timeout(OPERATION_TIMEOUT, TimeUnit.SECONDS)
                .cast(Boolean.class);
    }

    /**
     * Publishes even when the module is not initialized, only logging the state. A request
     * expecting a reply is registered before publishing so a fast reply can find it, an existing
     * entry with the same id is kept, and any exception goes to request.error.
     */
    public void sendRequest(final RabbitRequest request) {
        try {
            if (mModuleState != STATE_INITIALIZED) {
                LogFacade.d(TAG, "sendRequest, mModuleState: " + mModuleState);
            }
            if (request.waitForResponse()) {
                if (!mRequest.containsKey(request.getCorrelationId())) {
                    mRequest.put(request.getCorrelationId(), request);
                }
            }
            mPublishConsumer.put(request);
        } catch (Exception e) {
            LogFacade.e(TAG, e);
            request.error(e);
        }
    }

    /**
     * Moves handling onto the connection's main scheduler, so request callbacks and interceptors
     * run there rather than on the consumer thread.
     */
    @Override
    public void handleMessage(BasicProperties props, byte[] body) {
        Single.create((e) -> {
            // A message whose correlation id is a pending key in mRequest completes that request; every
            // other message goes to the interceptors.
            if (props.getCorrelationId() != null && mRequest.containsKey(props.getCorrelationId())) {
                String corId = props.getCorrelationId();
                RabbitRequest request = mRequest.get(corId);
                if (request != null) {
                    request.success(props, body);
                }

                // The two-argument remove deletes the entry only if the id still maps to this same
                // request.
                mRequest.remove(corId, request);
            } else {
                publicateMessage(props, body);
            }

            if (!e.isDisposed()) {
                e.onSuccess(Boolean.TRUE);
            }
        })
                .subscribeOn(mRabbitMQConnection.getMainScheduler())
                .subscribe();

    }

    /**
     * Ignored when the connection reports not connected; otherwise connect, which does nothing
     * unless the module is not initialized.
     */
    @Override
    public void onConnected() {
        LogFacade.d(TAG, "onConnected");

        if (!isConnected()) {
            LogFacade.d(TAG, "onConnected when RabbitMQConnection is not connected: " + getRabbitMQConnection().toString());
            return;
        }

        connect();
    }

    public boolean isConnected() {
        return mRabbitMQConnection.isConnected();
    }

    /**
     * When disconnect returns false, its doOnSuccess notification may not have run, so listeners
     * are notified here; either way they get onConnectionNotReady.
     */
    @Override
    public void onDisconnected() {
        LogFacade.d(TAG, "onDisconnected");
        if (!disconnect()) {
            publicateReadyDisconnected();
        }
        LogFacade.d(TAG, "close in onDisconnected");
    }

    /**
     * Stores the new config even when nothing restarts, so the next connect uses it. A restart
     * happens when the configs differ by equals or the module is not initialized; disconnect then
     * uses the new config's queue, and connect deletes the previous queue through mLastQueue if
     * the new config is auto-delete.
     */
    protected void maybeReinitialize(RabbitMQConfig rabbitMQConfig) {
        final RabbitMQConfig oldConfig = mRabbitMQConfig;
        mRabbitMQConfig = rabbitMQConfig;

        if (allowTryInitialize() && isConnected()) {
            LogFacade.d(TAG, "module state: " + mModuleState);
            LogFacade.d(TAG, "oldConfig != currentConfig: " + (!oldConfig.equals(rabbitMQConfig)) + ", mModuleState == STATE_NOT_INITIALIZED: " + (mModuleState == STATE_NOT_INITIALIZED));
            if (!oldConfig.equals(rabbitMQConfig) || mModuleState == STATE_NOT_INITIALIZED) {
                disconnect();
                connect();
            }
        } else {
            LogFacade.d(TAG, "method maybeReinitialize: allowTryInitialize:" + allowTryInitialize() + ", isConnected:" + isConnected());
        }
    }

    /**
     * Disposes the watcher and finalize disposables and unregisters from the connection; any
     * throwable from these or super.finalize is rethrown unchecked through sneakyThrow.
     */
    @Override
    protected void finalize() {
        try {
            mModuleWatcherDisposables.dispose();
            mFinalizeDisposables.dispose();
            mRabbitMQConnection.removeListener(this);
            super.finalize();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
