/*
 * Creates TmsRabbitMQModule for injection from three providers: the shared connection, the TMS
 * config and the TMS Gson. These match the named parameters of TmsDIModule.provideRabbitMQModule.
 * get() fetches each one in that order and delegates to the module, and this factory caches
 * nothing.
 */
package com.fs.tms.di;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TmsDIModule_ProvideRabbitMQModuleFactory implements Factory<TmsRabbitMQModule> {
    private final TmsDIModule module;

    private final Provider<RabbitMQConnection> connectionProvider;

    private final Provider<RabbitMQConfig> configProvider;

    private final Provider<Gson> gsonProvider;

    public TmsDIModule_ProvideRabbitMQModuleFactory(TmsDIModule module, Provider<RabbitMQConnection> connectionProvider, Provider<RabbitMQConfig> configProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.connectionProvider = connectionProvider;
        this.configProvider = configProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * The config binding is unscoped in TmsDIModule, so configProvider.get() can yield a newly
     * built config on each call.
     */
    @Override
    public TmsRabbitMQModule get() {
        return provideRabbitMQModule(module, connectionProvider.get(), configProvider.get(), gsonProvider.get());
    }

    public static TmsDIModule_ProvideRabbitMQModuleFactory create(TmsDIModule module, Provider<RabbitMQConnection> connectionProvider, Provider<RabbitMQConfig> configProvider, Provider<Gson> gsonProvider) {
        return new TmsDIModule_ProvideRabbitMQModuleFactory(module, connectionProvider, configProvider, gsonProvider);
    }

    /**
     * A null from the module method becomes a NullPointerException rather than an injected null.
     */
    public static TmsRabbitMQModule provideRabbitMQModule(TmsDIModule instance, RabbitMQConnection connection, RabbitMQConfig config, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideRabbitMQModule(connection, config, gson));
    }
}
