/*
 * Dagger factory for the lsi_log_level setting; the module's int is boxed to Integer to fit the
 * Factory interface.
 */
package com.fs.system.logging.dagger;

import dagger.internal.Factory;

public final class FSLoggerModule_GetLocalStorageIntercepterLogLevelFactory implements Factory<Integer> {
    private final FSLoggerModule module;

    private FSLoggerModule_GetLocalStorageIntercepterLogLevelFactory(FSLoggerModule module) {
        this.module = module;
    }

    @Override
    public Integer get() {
        // Nothing is cached, so each get rereads diagnostic mode and Config, and a change shows in
        // the next value.
        return getLocalStorageIntercepterLogLevel(module);
    }

    public static FSLoggerModule_GetLocalStorageIntercepterLogLevelFactory create(FSLoggerModule module) {
        return new FSLoggerModule_GetLocalStorageIntercepterLogLevelFactory(module);
    }

    public static int getLocalStorageIntercepterLogLevel(FSLoggerModule instance) {
        return instance.getLocalStorageIntercepterLogLevel();
    }
}
