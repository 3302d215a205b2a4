/*
 * Dagger factory that gets a DiagnosticActionHandler from the provideDiagnosticHandler method of a
 * SystemDIComponent instance, passing the RabbitMQ module taken from its provider. The static
 * helper can also be called directly, without building a factory object.
 */
package com.fs.system.di;

import com.fs.system.diag.DiagnosticActionHandler;
import com.fs.system.rabbit.FSRabbitMQModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SystemDIComponent_ProvideDiagnosticHandlerFactory implements Factory<DiagnosticActionHandler> {
    private final SystemDIComponent module;

    private final Provider<FSRabbitMQModule> rabbitModuleProvider;

    private SystemDIComponent_ProvideDiagnosticHandlerFactory(
            SystemDIComponent module,
            Provider<FSRabbitMQModule> rabbitModuleProvider) {
        this.module = module;
        this.rabbitModuleProvider = rabbitModuleProvider;
    }

    @Override
    public DiagnosticActionHandler get() {
        // The RabbitMQ module is read from its provider on each call to get, not when the factory
        // is created.
        return provideDiagnosticHandler(
                module,
                rabbitModuleProvider.get());
    }

    public static SystemDIComponent_ProvideDiagnosticHandlerFactory create(
            SystemDIComponent module,
            Provider<FSRabbitMQModule> rabbitModuleProvider) {
        return new SystemDIComponent_ProvideDiagnosticHandlerFactory(module, rabbitModuleProvider);
    }

    public static DiagnosticActionHandler provideDiagnosticHandler(
            SystemDIComponent instance,
            FSRabbitMQModule rabbitModule) {
        // If the component method returns null, checkNotNullFromProvides throws, so callers of get
        // never receive null.
        return Preconditions.checkNotNullFromProvides(instance.provideDiagnosticHandler(rabbitModule));
    }
}
