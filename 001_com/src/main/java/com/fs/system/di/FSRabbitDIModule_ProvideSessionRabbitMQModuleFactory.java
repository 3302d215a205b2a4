/*
 * Builds an FSSessionRabbitMQModule through FSRabbitDIModule from a connection, the session
 * RabbitMQConfig and a Gson, each drawn from its provider on every get. It matches the auth module
 * factory except for the config it uses and the class it returns, so the two modules can receive
 * the same connection and Gson with different configs.
 */
package com.fs.system.di;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;
import com.fs.system.rabbit.FSSessionRabbitMQModule;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FSRabbitDIModule_ProvideSessionRabbitMQModuleFactory implements Factory<FSSessionRabbitMQModule> {
  private final FSRabbitDIModule module;

  private final Provider<RabbitMQConnection> connectionProvider;

  private final Provider<RabbitMQConfig> configProvider;

  private final Provider<Gson> gsonProvider;

  private FSRabbitDIModule_ProvideSessionRabbitMQModuleFactory(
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
  public FSSessionRabbitMQModule get() {
    // The providers are read in the order connection, config, Gson, so anything they build is
    // created in that order.
    return provideSessionRabbitMQModule(module, connectionProvider.get(), configProvider.get(), gsonProvider.get());
  }

  public static FSRabbitDIModule_ProvideSessionRabbitMQModuleFactory create(
      FSRabbitDIModule module, Provider<RabbitMQConnection> connectionProvider,
      Provider<RabbitMQConfig> configProvider, Provider<Gson> gsonProvider) {
    return new FSRabbitDIModule_ProvideSessionRabbitMQModuleFactory(module, connectionProvider, configProvider, gsonProvider);
  }

  public static FSSessionRabbitMQModule provideSessionRabbitMQModule(FSRabbitDIModule instance,
      RabbitMQConnection connection, RabbitMQConfig config, Gson gson) {
    // A null result from provideSessionRabbitMQModule is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionRabbitMQModule(connection, config, gson));
  }
}
