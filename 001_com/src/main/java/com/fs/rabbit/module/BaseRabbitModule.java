/*
 * Common base for RabbitMQ modules. It ties the parent module to app-wide test mode, schedulers
 * and library config, and can optionally persist queued requests. With auto-restore on, each
 * request added to the queue is saved to a buffer table under the module name and removed once
 * sent. On construction, any rows still stored for that name are read on the io scheduler and sent
 * again from the main one. It also stores the last exchange and routing key per module, and
 * decides whether to try initializing from test mode and network state.
 */
package com.fs.rabbit.module;

import android.text.TextUtils;

import app.di4.ComponentHolder;
import app.rabbit.buffer.BufferedMessage;
import app.rabbit.buffer.BufferedMessageAdapter;
import app.util2.NetworkUtil;

import com.zalvelin.rabbitmq.request.RabbitRequest;
import com.fs.FS;
import com.google.gson.Gson;

import com.fs.rx.ISchedulerProvider;

import eu.zalvelin.fs.commons.logger.LogFacade;

import com.raizlabs.android.dbflow.rx2.language.RXSQLite;

import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.Scheduler;

import rabbit.request.BufferedRequest;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;

import com.fs.rabbit.interpreter.autosave.AutoSaveInterpreter;

public abstract class BaseRabbitModule extends com.zalvelin.rabbitmq.module.RabbitModule {
	/**
	 * Taken from the app component at construction and also visible to subclasses.
	 */
	protected ISchedulerProvider mISchedulerProvider;

	/**
	 * Created on first use by getModuleScheduler and reused afterward.
	 */
	private Scheduler mModuleScheduler;
	private final boolean isTestMode;

	/**
	 * Fixed at construction. When true, mAutoSaveInterpreter is set, and the queue and send
	 * callbacks depend on it.
	 */
	private final boolean mIsAutoSafeRestore;
	private AutoSaveInterpreter  mAutoSaveInterpreter;



	BaseRabbitModule(final RabbitMQConnection rabbitConnection, final RabbitMQConfig config, Gson gson, boolean isAutoSafeRestore, boolean is) {
		super(rabbitConnection, config, gson);
		// getModuleName is called during this constructor, before any subclass constructor body
		// runs, so it must return a non-empty name without relying on subclass fields. A null or
		// empty name throws.
		isTestMode = ComponentHolder.INSTANCE.getAppComponent().isTestMode();
		mIsAutoSafeRestore = isAutoSafeRestore;
		mISchedulerProvider = ComponentHolder.INSTANCE.getAppComponent().getSchedulerProvider();
		if (TextUtils.isEmpty(getModuleName()))
			throw new IllegalArgumentException("method getModuleName return empty String.");

		if (mIsAutoSafeRestore){
			// The interpreter must exist before restoring starts, since both queue callbacks use
			// it whenever the flag is set.
			mAutoSaveInterpreter = new AutoSaveInterpreter(gson);
			restoreFromBuffer();
		}
	}

	private void restoreFromBuffer() {
		// The query subscription is kept with the module's other disposables.
		mFinalizeDisposables.add(
				RXSQLite.rx(
						new Select()
								.from(BufferedMessage.class)
								.where(BufferedMessageAdapter.MODULE_NAME.eq(getModuleName()))
				)
						.queryList()
						.subscribeOn(mISchedulerProvider.io())
						.observeOn(mISchedulerProvider.main())
						.subscribe(bufferedMessages -> {
							for (BufferedMessage bufferedMessage : bufferedMessages) {
								// Each stored row is wrapped as a BufferedRequest and sent again.
								// A query failure is only logged.
								sendRequest(new BufferedRequest(bufferedMessage));
							}
						}, e -> LogFacade.error(TAG, e))
		);
	}

	protected abstract RabbitMQConfig getConfig();


	@Override
	protected boolean allowTryInitialize() {
		// Initialization is refused in test mode, or when airplane mode is on with no Wi-Fi.
		// Airplane mode with Wi-Fi available still allows it.
		return !isTestMode && !(NetworkUtil.INSTANCE.isAirplaneModeOn(FS.getAppContext()) && !NetworkUtil.INSTANCE.isWifiAvailable(FS.getAppContext()));

	}

	@Override protected String getLastExchange(final String aModuleName) {
		// Keys are per module; for a module named x, this reads EX_x, the value written by
		// saveLastExchange.
		return FS.getLibraryConfig().getString("EX_" + aModuleName);
	}

	@Override protected String getLastRoutingKey(final String aModuleName) {
		return FS.getLibraryConfig().getString("RK_" + aModuleName);
	}

	@Override protected Scheduler getModuleScheduler() {
		// Cached so each module keeps one named scheduler. newThreadScheduler, by contrast, asks
		// the provider again on every call.
		if (mModuleScheduler == null) {
			mModuleScheduler = mISchedulerProvider.newThread(getModuleName());
		}
		return mModuleScheduler;
	}

	@Override protected Scheduler moduleWatcherScheduler() {
		return ComponentHolder.INSTANCE.getAppComponent().getSchedulerProvider().background();
	}

	@Override protected Scheduler newThreadScheduler() {
		return ComponentHolder.INSTANCE.getAppComponent().getSchedulerProvider().newThread(getModuleName());
	}

	@Override public void onAddRequestToQueue(final RabbitRequest aRabbitRequest) {
		// Together with onSentRequest, this keeps the buffer holding only requests that were
		// queued but not yet reported as sent.
		if (mIsAutoSafeRestore)
			mAutoSaveInterpreter.saveToBuffer(aRabbitRequest, getModuleName());
	}

	@Override
	public void onSentRequest(RabbitRequest request) {
		if (mIsAutoSafeRestore)
			mAutoSaveInterpreter.removeFromBuffer(request);
	}

	protected void reinitialize() {
		// Uses the current getConfig result, not the config passed to the constructor.
		maybeReinitialize(getConfig());
	}

	@Override protected void saveLastExchange(final String aModuleName, final String aLastExchange) {
		FS.getLibraryConfig().putString("EX_" + aModuleName, aLastExchange);
	}

	@Override protected void saveLastRoutingKey(final String aModuleName, final String aLastRoutingKey) {
		// Pairs with getLastRoutingKey under the RK_ prefix.
		FS.getLibraryConfig().putString("RK_" + aModuleName, aLastRoutingKey);
	}

}
