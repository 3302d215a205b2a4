/*
 * Dagger factory that builds the logger through FSLoggerModule.provideLogger, using a Context from
 * its provider.
 */
package com.fs.system.logging.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.logger.ILogger;

public final class FSLoggerModule_ProvideLoggerFactory implements Factory<ILogger> {
    private final FSLoggerModule module;

    private final Provider<Context> ctxProvider;

    private FSLoggerModule_ProvideLoggerFactory(FSLoggerModule module, Provider<Context> ctxProvider) {
        this.module = module;
        this.ctxProvider = ctxProvider;
    }

    @Override
    public ILogger get() {
        // Each get creates and initializes a new FSLogger; the component wraps this factory in
        // DoubleCheck so that only one logger is made per component.
        return provideLogger(module, ctxProvider.get());
    }

    public static FSLoggerModule_ProvideLoggerFactory create(FSLoggerModule module, Provider<Context> ctxProvider) {
        return new FSLoggerModule_ProvideLoggerFactory(module, ctxProvider);
    }

    public static ILogger provideLogger(FSLoggerModule instance, Context ctx) {
        // If provideLogger returns null, checkNotNullFromProvides throws, so a null logger never
        // reaches the graph.
        return Preconditions.checkNotNullFromProvides(instance.provideLogger(ctx));
    }
}
