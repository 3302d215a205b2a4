/*
 * Adapts FSRabbitDIModule.provideAuthRabbitMQModule to Dagger's Factory interface. On every get it
 * pulls a connection, a config and a Gson from their providers and passes them with the module to
 * the static method, which calls the module and rejects a null result. The factory keeps no
 * instance of its own, so each get builds a new FSRabbitMQModule.
 */
package com.fs.system.di;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;
import com.fs.system.rabbit.FSRabbitMQModule;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FSRabbitDIModule_ProvideAuthRabbitMQModuleFactory implements Factory<FSRabbitMQModule> {
  private final FSRabbitDIModule module;

  private final Provider<RabbitMQConnection> connectionProvider;

  private final Provider<RabbitMQConfig> configProvider;

  private final Provider<Gson> gsonProvider;

  private FSRabbitDIModule_ProvideAuthRabbitMQModuleFactory(
      FSRabbitDIModule module,
      Provider<RabbitMQConnection> connectionProvider,
      Provider<RabbitMQConfig> configProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.connectionProvider = connectionProvider;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FSRabbitMQModule get() {
    return provideAuthRabbitMQModule(module, connectionProvider.get(), configProvider.get(), gsonProvider.get());
  }

  public static FSRabbitDIModule_ProvideAuthRabbitMQModuleFactory create(FSRabbitDIModule module,
      Provider<RabbitMQConnection> connectionProvider, Provider<RabbitMQConfig> configProvider,
      Provider<Gson> gsonProvider) {
    return new FSRabbitDIModule_ProvideAuthRabbitMQModuleFactory(module, connectionProvider, configProvider, gsonProvider);
  }

  public static FSRabbitMQModule provideAuthRabbitMQModule(FSRabbitDIModule instance,
      RabbitMQConnection connection, RabbitMQConfig config, Gson gson) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never enters the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRabbitMQModule(connection, config, gson));
  }
}
