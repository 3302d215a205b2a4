package com.fs.system.di;

import com.zalvelin.rabbitmq.config.RabbitMQConnectionConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the connection settings used by provideRabbitMQConnection.
 */
public final class FSRabbitDIModule_ProvideRabbitMQConnectionConfigFactory implements Factory<RabbitMQConnectionConfig> {
  private final FSRabbitDIModule module;

  private FSRabbitDIModule_ProvideRabbitMQConnectionConfigFactory(FSRabbitDIModule module) {
    this.module = module;
  }

  @Override
  public RabbitMQConnectionConfig get() {
    return provideRabbitMQConnectionConfig(module);
  }

  public static FSRabbitDIModule_ProvideRabbitMQConnectionConfigFactory create(
      FSRabbitDIModule module) {
    return new FSRabbitDIModule_ProvideRabbitMQConnectionConfigFactory(module);
  }

  public static RabbitMQConnectionConfig provideRabbitMQConnectionConfig(FSRabbitDIModule instance) {
    // Throws NullPointerException if the module method returns null. Each call builds a new
    // config.
    return Preconditions.checkNotNullFromProvides(instance.provideRabbitMQConnectionConfig());
  }
}
