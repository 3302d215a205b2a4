/*
 * Dagger factory that returns the module's interceptor array and throws through
 * checkNotNullFromProvides if the module returns null.
 */
package com.fs.system.logging.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.zalvelin.fs.commons.logger.ILogInterceptor;

public final class FSLoggerModule_GetInterceptorsFactory implements Factory<ILogInterceptor[]> {
    private final FSLoggerModule module;

    private FSLoggerModule_GetInterceptorsFactory(FSLoggerModule module) {
        this.module = module;
    }

    @Override
    public ILogInterceptor[] get() {
        // Each get calls getInterceptors again, which outside diagnostic mode builds a new
        // LocalStorageInterceptor.
        return getInterceptors(module);
    }

    public static FSLoggerModule_GetInterceptorsFactory create(FSLoggerModule module) {
        return new FSLoggerModule_GetInterceptorsFactory(module);
    }

    public static ILogInterceptor[] getInterceptors(FSLoggerModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getInterceptors());
    }
}
