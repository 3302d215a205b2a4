/*
 * Ties a RabbitMQ module's connection to user logon state. The constructor subscribes to session
 * logon events on the network scheduler, disconnecting after logout and reinitializing after
 * login. Initialization is allowed only while a user is logged on. The module also registers as
 * its own connection-ready listener so it can record a "rabbit_initialized" flag in local
 * settings. Until that flag is set, the module reports that it cannot validate the last bound
 * routing key.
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

public abstract class SessionAwareRabbitModule extends BaseFSRabbitModule implements Consumer<Session.LogonEvent>,
        RabbitMQConnection.ConnectionReadyListener {

    protected SessionAwareRabbitModule(RabbitMQConnection rabbitMQConnection, RabbitMQConfig rabbitMQConfig, Gson gson) {
        super(rabbitMQConnection, rabbitMQConfig, gson, true, true);

        mFinalizeDisposables.add(FS.get().getSession().getLogonEvents()
                .observeOn(Injector.INSTANCE.get().getSchedulers().network())
                .subscribe(this));
        addConnectionReadyListener(this);
    }

    @Override
    public void accept(Session.LogonEvent logonEvent) {
        LogFacade.v(TAG, "session.event: " + logonEvent + ", this: " + this);
        if (logonEvent != null) {
            // Event types other than the two below are ignored, and a null event is only logged.
            switch (logonEvent.type) {
                case AFTER_LOGOUT:
                    // disconnect is called inside the log message, so its return value is
                    // recorded.
                    LogFacade.d(TAG, "close in AFTER_LOGOUT return: " + disconnect());
                    break;
                case AFTER_LOGIN:
                    reinitialize();
                    break;
            }
        }
    }

    @Override
    protected boolean allowTryInitialize() {
        return FS.get().getSession().isLoggedOnUser() && super.allowTryInitialize();
    }

    @Override
    public void onConnectionReady() {
        // Nothing in this class clears the flag, so once set it stays true, and
        // onConnectionNotReady leaves it untouched.
        FS.getLS().setBool("rabbit_initialized", true);
    }

    @Override
    public void onConnectionNotReady() {

    }

    @Override
    protected boolean isUnableToValidateLastBindedRoutingKey() {
        return !FS.getLS().getBool("rabbit_initialized");
    }
}
