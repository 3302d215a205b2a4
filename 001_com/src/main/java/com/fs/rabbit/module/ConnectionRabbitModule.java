/*
 * Module whose connection follows user logon. It listens for logon events on the background
 * scheduler, disconnecting after logout and reinitializing after login. Initialization is allowed
 * only while a real user is logged in and the base checks pass. Once a connection is ready, it
 * sets a rabbit_initialized flag in library config; until that flag is set, it reports that it
 * cannot validate the last bound routing key.
 */
package com.fs.rabbit.module;

import app.di4.ComponentHolder;
import com.fs.FS;
import com.google.gson.Gson;

import deviceinfo.Session;

import eu.zalvelin.fs.commons.logger.LogFacade;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;

import io.reactivex.functions.Consumer;

public abstract class ConnectionRabbitModule extends BaseRabbitModule implements Consumer<Session.LogonEvent>, RabbitMQConnection.ConnectionReadyListener {

	protected ConnectionRabbitModule(RabbitMQConnection rabbitConnection, RabbitMQConfig config, Gson gson) {
		// Auto-restore is on, so queued requests are buffered and any left from before are sent
		// again.
		super(rabbitConnection, config, gson, true, true);
		mFinalizeDisposables.add(
				FS.getInstance()
						.getSessionController()
						.getLogonEvents()
						.observeOn(ComponentHolder.INSTANCE.getAppComponent().getSchedulerProvider().background())
						.subscribe(this)
		);

		// Registers this module so onConnectionReady can set the initialized flag.
		addConnectionReadyListener(this);
	}

	@Override protected boolean allowTryInitialize() {
		// The logon check runs first, so the network checks in the base class run only for a
		// logged-in real user.
		return FS.getInstance().getSessionController().isRealUserLoggedIn() && super.allowTryInitialize();
	}

	@Override protected boolean isUnableToValidateLastBindedRoutingKey() {
		return !FS.getLibraryConfig().getBoolean("rabbit_initialized");
	}

	@Override public void onConnectionNotReady() {

	}

	@Override public void onConnectionReady() {
		FS.getLibraryConfig().putBoolean("rabbit_initialized", true);
	}

	@Override
	public void accept(Session.LogonEvent logonEvent) {
		LogFacade.verbose(TAG, "session.event: " + logonEvent + ", this: " + this);
		// A null event, or any type other than the two handled below, is ignored.
		if (logonEvent == null) return;
		switch (logonEvent.type) {
			case AFTER_LOGOUT:
				LogFacade.debug(TAG, "close in AFTER_LOGOUT return: " + disconnect());
				break;

			case AFTER_LOGIN:
				reinitialize();

				break;
		}
	}
}
