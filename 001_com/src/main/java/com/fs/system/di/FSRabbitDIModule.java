/*
 * Builds the RabbitMQ object graph: a Gson, a connection config, one AMQP connection, a default
 * and a session queue config, and two RabbitMQ modules. Both modules get the same singleton
 * connection and Gson and differ only in the config passed to them. The connection config and the
 * two queue configs carry no scope, so each injection builds a fresh one from FsRabbitConfig.
 */
package com.fs.system.di;

import rabbitmq.RabbitMQConfig;
import rabbitmq.ConnectionConfig;
import rabbitmq2.RabbitMQConnection;
import com.fs.FS;
import com.fs.rabbit.gson.FsGsonBuilder;
import com.fs.rx.ISchedulerProvider;
import deviceinfo.Session;
import com.fs.system.rabbit.FSRabbitMQModule;
import com.fs.system.rabbit.FSSessionRabbitMQModule;
import com.google.gson.Gson;

import app.fs.modules.FsRabbitConfig;
import app.net2.AmqpConnection;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class FSRabbitDIModule {
    @Provides
    @Named("fs_rabbit_gson")
    @Singleton
    Gson provideGson() {
        return new FsGsonBuilder().create();
    }

    @Provides
    @Named("fs_rabbit_connection_config")
    ConnectionConfig provideRabbitMQConnectionConfig() {
        return FsRabbitConfig.defaultConnectionBuilder().build();
    }

    /**
     * The test-mode flag comes from SystemDIComponent, which always supplies false.
     */
    @Provides
    @Named("fs_rabbit_connection")
    @Singleton
    RabbitMQConnection provideRabbitMQConnection(
            @Named("fs_rabbit_connection_config") ConnectionConfig config,
            ISchedulerProvider schedulerProvider,
            @Named("app_is_test_mode") boolean isTestMode) {
        return new AmqpConnection(config, schedulerProvider, isTestMode);
    }

    @Provides
    @Named("fs_rabbit_config")
    RabbitMQConfig provideFSRabbitMQConfig() {
        return FsRabbitConfig.defaultBuilder().build();
    }
    @Provides
    @Named("fs_session_rabbit_config")
    RabbitMQConfig provideFSSessionRabbitMQConfig() {
        return FsRabbitConfig.sessionBuilder().build();
    }

    /**
     * Takes the default config; provideSessionRabbitMQModule matches it except for receiving the
     * session config.
     */
    @Provides
    @Singleton
    FSRabbitMQModule provideAuthRabbitMQModule(@Named("fs_rabbit_connection") RabbitMQConnection connection,
                                               @Named("fs_rabbit_config") RabbitMQConfig config,
                                               @Named("fs_rabbit_gson") Gson gson
    ) {
        return new FSRabbitMQModule(connection, config, gson);
    }
    @Provides
    @Singleton
    FSSessionRabbitMQModule provideSessionRabbitMQModule(@Named("fs_rabbit_connection") RabbitMQConnection connection,
                                                         @Named("fs_session_rabbit_config") RabbitMQConfig config,
                                                         @Named("fs_rabbit_gson") Gson gson
    ) {
        return new FSSessionRabbitMQModule(connection, config, gson);
    }
    /**
     * As a singleton, the session read from FS.get() at first injection is the one every later
     * injection receives.
     */
    @Provides
    @Singleton
    Session provideSession() {
        return FS.get().getSession();
    }
}
