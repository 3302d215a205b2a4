/*
 * Lets Dagger obtain the default RabbitMQConfig from FSRabbitDIModule; each get asks the module
 * again and yields a newly built config.
 */
package com.fs.system.di;

import rabbitmq.RabbitMQConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FSRabbitDIModule_ProvideFSRabbitMQConfigFactory implements Factory<RabbitMQConfig> {
  private final FSRabbitDIModule module;

  private FSRabbitDIModule_ProvideFSRabbitMQConfigFactory(FSRabbitDIModule module) {
    this.module = module;
  }

  @Override
  public RabbitMQConfig get() {
    return provideFSRabbitMQConfig(module);
  }

  public static FSRabbitDIModule_ProvideFSRabbitMQConfigFactory create(FSRabbitDIModule module) {
    return new FSRabbitDIModule_ProvideFSRabbitMQConfigFactory(module);
  }

  public static RabbitMQConfig provideFSRabbitMQConfig(FSRabbitDIModule instance) {
    // A null from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFSRabbitMQConfig());
  }
}
