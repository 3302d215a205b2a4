/*
 * Dagger factory that boxes the module's debug flag, which is true for a debug or test-environment
 * build, and recomputes it on every get.
 */
package com.fs.system.logging.dagger;

import dagger.internal.Factory;

public final class FSLoggerModule_IsDebugModeFactory implements Factory<Boolean> {
    private final FSLoggerModule module;

    private FSLoggerModule_IsDebugModeFactory(FSLoggerModule module) {
        this.module = module;
    }

    @Override
    public Boolean get() {
        return isDebugMode(module);
    }

    public static FSLoggerModule_IsDebugModeFactory create(FSLoggerModule module) {
        return new FSLoggerModule_IsDebugModeFactory(module);
    }

    public static boolean isDebugMode(FSLoggerModule instance) {
        return instance.isDebugMode();
    }
}
