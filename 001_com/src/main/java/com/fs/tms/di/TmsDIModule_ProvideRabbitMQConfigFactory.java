/*
 * Supplies RabbitMQConfig by calling TmsDIModule.provideRabbitMQConfig on the stored module. With
 * no dependencies, each get() just builds another default config.
 */
package com.fs.tms.di;

import rabbitmq.RabbitMQConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmsDIModule_ProvideRabbitMQConfigFactory implements Factory<RabbitMQConfig> {
    private final TmsDIModule module;

    public TmsDIModule_ProvideRabbitMQConfigFactory(TmsDIModule module) {
        this.module = module;
    }

    @Override
    public RabbitMQConfig get() {
        return provideRabbitMQConfig(module);
    }

    public static TmsDIModule_ProvideRabbitMQConfigFactory create(TmsDIModule module) {
        return new TmsDIModule_ProvideRabbitMQConfigFactory(module);
    }

    /**
     * Wraps the module call so that a null config fails with NullPointerException at injection
     * time.
     */
    public static RabbitMQConfig provideRabbitMQConfig(TmsDIModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideRabbitMQConfig());
    }
}
