/*
 * Builds the RabbitMQConnection through FSRabbitDIModule, pulling a connection config, a scheduler
 * provider and the test-mode flag from their providers on every get. The module turns these into a
 * new AmqpConnection, and the static method checks that the result is not null. The factory keeps
 * no instance, so whether the graph has only one connection depends on scoping outside this class.
 */
package com.fs.system.di;

import rabbitmq.ConnectionConfig;
import rabbitmq2.RabbitMQConnection;
import com.fs.rx.ISchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FSRabbitDIModule_ProvideRabbitMQConnectionFactory implements Factory<RabbitMQConnection> {
  private final FSRabbitDIModule module;

  private final Provider<ConnectionConfig> configProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<Boolean> isTestModeProvider;

  private FSRabbitDIModule_ProvideRabbitMQConnectionFactory(
      FSRabbitDIModule module,
      Provider<ConnectionConfig> configProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<Boolean> isTestModeProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.schedulerProvider = schedulerProvider;
    this.isTestModeProvider = isTestModeProvider;
  }

  @Override
  public RabbitMQConnection get() {
    // The Boolean from isTestModeProvider is unboxed into the boolean parameter, so a provider
    // returning null would throw a NullPointerException here.
    return provideRabbitMQConnection(module, configProvider.get(), schedulerProvider.get(), isTestModeProvider.get());
  }

  public static FSRabbitDIModule_ProvideRabbitMQConnectionFactory create(FSRabbitDIModule module,
      Provider<ConnectionConfig> configProvider,
      Provider<ISchedulerProvider> schedulerProvider, Provider<Boolean> isTestModeProvider) {
    return new FSRabbitDIModule_ProvideRabbitMQConnectionFactory(module, configProvider, schedulerProvider, isTestModeProvider);
  }

  public static RabbitMQConnection provideRabbitMQConnection(FSRabbitDIModule instance,
      ConnectionConfig config, ISchedulerProvider schedulerProvider, boolean isTestMode) {
    return Preconditions.checkNotNullFromProvides(instance.provideRabbitMQConnection(config, schedulerProvider, isTestMode));
  }
}
