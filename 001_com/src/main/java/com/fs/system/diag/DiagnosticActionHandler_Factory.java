/*
 * Dagger factory that builds a DiagnosticActionHandler through its constructor, passing the
 * RabbitMQ module taken from the provider.
 */
package com.fs.system.diag;

import com.fs.system.rabbit.FSRabbitMQModule;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DiagnosticActionHandler_Factory implements Factory<DiagnosticActionHandler> {
    private final Provider<FSRabbitMQModule> mRabbitModuleProvider;

    private DiagnosticActionHandler_Factory(Provider<FSRabbitMQModule> mRabbitModuleProvider) {
        this.mRabbitModuleProvider = mRabbitModuleProvider;
    }

    @Override
    public DiagnosticActionHandler get() {
        // Each get fetches the module again and constructs a fresh handler, because no instance is
        // kept in this factory.
        return newInstance(mRabbitModuleProvider.get());
    }

    public static DiagnosticActionHandler_Factory create(Provider<FSRabbitMQModule> mRabbitModuleProvider) {
        return new DiagnosticActionHandler_Factory(mRabbitModuleProvider);
    }

    public static DiagnosticActionHandler newInstance(FSRabbitMQModule mRabbitModule) {
        return new DiagnosticActionHandler(mRabbitModule);
    }
}
