/*
 * Lets Dagger obtain the session RabbitMQConfig, bound as "fs_session_rabbit_config", from
 * FSRabbitDIModule; nothing is cached, so each get builds a new one through
 * FsRabbitConfig.sessionBuilder.
 */
package com.fs.system.di;

import rabbitmq.RabbitMQConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FSRabbitDIModule_ProvideFSSessionRabbitMQConfigFactory implements Factory<RabbitMQConfig> {
  private final FSRabbitDIModule module;

  private FSRabbitDIModule_ProvideFSSessionRabbitMQConfigFactory(FSRabbitDIModule module) {
    this.module = module;
  }

  @Override
  public RabbitMQConfig get() {
    return provideFSSessionRabbitMQConfig(module);
  }

  public static FSRabbitDIModule_ProvideFSSessionRabbitMQConfigFactory create(
      FSRabbitDIModule module) {
    return new FSRabbitDIModule_ProvideFSSessionRabbitMQConfigFactory(module);
  }

  public static RabbitMQConfig provideFSSessionRabbitMQConfig(FSRabbitDIModule instance) {
    // checkNotNullFromProvides turns a null config into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFSSessionRabbitMQConfig());
  }
}
