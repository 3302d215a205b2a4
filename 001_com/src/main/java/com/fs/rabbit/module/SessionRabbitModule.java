/*
 * Module whose connection follows authorization. It listens for auth events on the background
 * scheduler, disconnecting before unauthorization and reinitializing after authorization.
 * Initialization also needs an auth code and a terminal id in the session, and this module never
 * reports that it cannot validate the last bound routing key.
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

public abstract class SessionRabbitModule extends BaseRabbitModule implements Consumer<Session.AuthEvent> {

	protected SessionRabbitModule(RabbitMQConnection rabbitConnection, RabbitMQConfig config, Gson gson) {
		// Auto-restore is on, as in ConnectionRabbitModule, so buffered requests are saved and
		// sent again.
		super(rabbitConnection, config, gson, true, true);
		mFinalizeDisposables.add(
				FS.getInstance().getSessionController()
						.getAuthEvents()
						.observeOn(ComponentHolder.INSTANCE.getAppComponent().getSchedulerProvider().background())
						.subscribe(this)
		);
	}

	@Override
	public void accept(Session.AuthEvent authEvent) {
		LogFacade.verbose(TAG, "session.event: " + authEvent + ", this: " + this);
		// A null event, or any type other than the two handled below, is ignored.
		if (authEvent == null) return;
		switch (authEvent.type) {
			case BEFORE_UNAUTH:
				disconnect();
				break;

			case AFTER_AUTH:
				reinitialize();

				break;
		}
	}

	@Override
	protected boolean allowTryInitialize() {
		final Session session = FS.getInstance().getSessionController();
		// Both session checks must pass before the base test-mode and network checks are
		// consulted.
		return session.hasAuthCode() && session.hasTerminalId() && super.allowTryInitialize();
	}

	@Override
	protected boolean isUnableToValidateLastBindedRoutingKey() {
		return false;
	}
}
