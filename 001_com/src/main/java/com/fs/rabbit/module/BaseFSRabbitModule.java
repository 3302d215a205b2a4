/*
 * Adds app-specific behaviour to the library RabbitMQ module. When auto-save restore is on, each
 * request added to the queue is saved to a local SQLite buffer and removed once sent. On
 * construction, the rows saved under this module's name are read back and sent again, so queued
 * requests survive a restart. The last routing key and exchange are stored per module name in
 * local settings. Initialization is gated on test mode and network state, and each module gets
 * schedulers named after it. Subclasses supply the config used when reinitializing.
 */
package com.fs.rabbit.module;

import android.text.TextUtils;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.zalvelin.rabbitmq.request.RabbitRequest;
import com.fs.FS;
import app.rabbit.buffer.BufferedMessage;
import app.rabbit.buffer.BufferedMessageAdapter;
import com.fs.injection.Injector;
import com.fs.rabbit.interpreter.autosave.AutoSaveInterpreter;
import com.fs.rx.ISchedulerProvider;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.NetworkUtil;

import io.reactivex.Scheduler;

import rabbit.request.BufferedRequest;

public abstract class BaseFSRabbitModule extends BaseRabbitMQModule {

    /**
     * Read once at construction; in test mode allowTryInitialize always returns false.
     */
    private final boolean isTestMode = Injector.INSTANCE.get().isTestMode();
    private final boolean mIsAutoSafeRestore;
    private AutoSaveInterpreter mAutoSaveInterpreter;

    protected ISchedulerProvider mISchedulerProvider;
    private Scheduler mModuleScheduler;

    BaseFSRabbitModule(RabbitMQConnection rabbitMQConnection, RabbitMQConfig rabbitMQConfig, Gson gson,
                               boolean autoSafeRestore, boolean autoReconnectOnNetworkChanges) {
        super(rabbitMQConnection, rabbitMQConfig, gson);
        mIsAutoSafeRestore = autoSafeRestore;
        mISchedulerProvider = Injector.INSTANCE.get().getSchedulers();

        // getModuleName runs inside this constructor, so overrides see subclass fields before they
        // are assigned. An empty name fails fast because the name keys the buffer rows, the
        // settings keys and the thread names.
        if (TextUtils.isEmpty(getModuleName())) {
            throw new IllegalArgumentException("method getModuleName return empty String.");
        }

        // mAutoSaveInterpreter stays null when restore is off, which is why every use of it first
        // checks mIsAutoSafeRestore.
        if (mIsAutoSafeRestore) {
            mAutoSaveInterpreter = new AutoSaveInterpreter(gson);
            restoreFromBuffer();
        }

    }

    @Override
    public void onAddRequestToQueue(RabbitRequest request) {
        if (mIsAutoSafeRestore) {
            mAutoSaveInterpreter.saveToBuffer(request, getModuleName());
        }
    }

    @Override
    public void onSentRequest(RabbitRequest request) {
        if (mIsAutoSafeRestore) {
            mAutoSaveInterpreter.removeFromBuffer(request);
        }
    }


    @Override
    protected boolean allowTryInitialize() {
        // Allowed outside test mode when airplane mode is off, or when Wi-Fi is connected even
        // though airplane mode is on.
        return !isTestMode && (!NetworkUtil.INSTANCE.isAirplaneMode(FS.getContext()) || NetworkUtil.INSTANCE.isWiFiConnection(FS.getContext()));
    }

    protected void reinitialize() {
        maybeReinitialize(getConfig());
    }

    protected abstract RabbitMQConfig getConfig();

    // Re-sends the requests of this module that were buffered but not yet sent.
    private void restoreFromBuffer() {
        // The query runs on the sqliteRead scheduler and the resend loop on computation. Each
        // stored row is wrapped in a BufferedRequest and passed to sendRequest, and a query error
        // is only logged.
        mFinalizeDisposables.add(RXSQLite.rx(
                (new Select()).from(BufferedMessage.class)
                        .where(BufferedMessageAdapter.MODULE_NAME.eq(getModuleName())))
                .queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead())
                .observeOn(mISchedulerProvider.computation())
                .subscribe(rabbitBuffers -> {
                    for (BufferedMessage reqBuffer : rabbitBuffers) {
                        sendRequest(new BufferedRequest(reqBuffer));
                    }
                }, throwable -> LogFacade.e(TAG, throwable)));
    }

    @Override
    protected String getLastRoutingKey(String moduleName) {
        // Keys are prefixed per module, so a module named "orders" reads "RK_orders"; exchanges
        // use the "EX_" prefix the same way.
        return FS.getLS().getString("RK_" + moduleName);
    }

    @Override
    protected void saveLastRoutingKey(String moduleName, String routingKey) {
        FS.getLS().setString("RK_" + moduleName, routingKey);
    }

    @Override
    protected String getLastExchange(String moduleName) {
        return FS.getLS().getString("EX_" + moduleName);
    }

    @Override
    protected void saveLastExchange(String moduleName, String exchangeName) {
        FS.getLS().setString("EX_" + moduleName, exchangeName);
    }

    @Override
    protected Scheduler getModuleScheduler() {
        // Created lazily on first call and reused afterwards, without synchronization.
        // newThreadScheduler below returns a fresh scheduler on every call instead.
        if (mModuleScheduler == null) {
            mModuleScheduler = mISchedulerProvider.newThread(getModuleName());
        }
        return mModuleScheduler;
    }

    @Override
    protected Scheduler newThreadScheduler() {
        return Injector.INSTANCE.get().getSchedulers().newThread(getModuleName());
    }

    @Override
    protected Scheduler moduleWatcherScheduler() {
        return Injector.INSTANCE.get().getSchedulers().network();
    }
}
