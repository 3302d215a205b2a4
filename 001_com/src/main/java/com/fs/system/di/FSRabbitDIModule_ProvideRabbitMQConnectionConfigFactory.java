/*
 * Gives Dagger the connection settings from FsRabbitConfig.defaultConnectionBuilder through
 * FSRabbitDIModule, which feeds them into the AmqpConnection it builds; each get creates a new
 * ConnectionConfig.
 */
package com.fs.system.di;

import rabbitmq.ConnectionConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FSRabbitDIModule_ProvideRabbitMQConnectionConfigFactory implements Factory<ConnectionConfig> {
  private final FSRabbitDIModule module;

  private FSRabbitDIModule_ProvideRabbitMQConnectionConfigFactory(FSRabbitDIModule module) {
    this.module = module;
  }

  @Override
  public ConnectionConfig get() {
    return provideRabbitMQConnectionConfig(module);
  }

  public static FSRabbitDIModule_ProvideRabbitMQConnectionConfigFactory create(
      FSRabbitDIModule module) {
    return new FSRabbitDIModule_ProvideRabbitMQConnectionConfigFactory(module);
  }

  public static ConnectionConfig provideRabbitMQConnectionConfig(FSRabbitDIModule instance) {
    // checkNotNullFromProvides stops a null config here with a NullPointerException before it can
    // reach a connection.
    return Preconditions.checkNotNullFromProvides(instance.provideRabbitMQConnectionConfig());
  }
}
