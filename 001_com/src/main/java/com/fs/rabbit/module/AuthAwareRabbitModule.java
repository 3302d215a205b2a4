/*
 * Ties a RabbitMQ module's connection to the authorization state of the app session. The
 * constructor subscribes to session auth events on the network scheduler. The module disconnects
 * before the session becomes unauthorized and reinitializes after it is authorized. Initialization
 * is allowed only for an authorized session that has a terminal id, on top of the base class's
 * test-mode and network checks.
 */
package com.fs.rabbit.module;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;
import com.fs.FS;
import com.fs.injection.Injector;
import deviceinfo.Session;
import com.google.gson.Gson;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.reactivex.functions.Consumer;

public abstract class AuthAwareRabbitModule extends BaseFSRabbitModule implements Consumer<Session.AuthEvent> {

    protected AuthAwareRabbitModule(RabbitMQConnection rabbitMQConnection, RabbitMQConfig rabbitMQConfig, Gson gson) {
        super(rabbitMQConnection, rabbitMQConfig, gson, true, true);

        // The subscription is kept in mFinalizeDisposables, alongside the buffer-restore query the
        // base constructor adds when auto-save restore is on.
        mFinalizeDisposables.add(FS.get().getSession().getAuthEvents()
                .observeOn(Injector.INSTANCE.get().getSchedulers().network())
                .subscribe(this));
    }

    @Override
    public void accept(Session.AuthEvent authEvent) {
        LogFacade.v(TAG, "session.event: " + authEvent + ", this: " + this);
        if (authEvent != null) {
            // Event types other than the two below are ignored, and a null event is only logged.
            switch (authEvent.type) {
                case BEFORE_UNAUTH:
                    disconnect();
                    break;
                case AFTER_AUTH:
                    reinitialize();
                    break;
            }
        }
    }

    @Override
    protected boolean isUnableToValidateLastBindedRoutingKey() {
        return false;
    }

    @Override
    protected boolean allowTryInitialize() {
        Session session = FS.get().getSession();
        return session.isAuthorized() && session.hasTerminalId() && super.allowTryInitialize();
    }
}
