/*
 * Dagger factory that boxes the module's test-mode flag; with FSLoggerModule every get returns
 * false.
 */
package com.fs.system.logging.dagger;

import dagger.internal.Factory;

public final class FSLoggerModule_IsTestModeFactory implements Factory<Boolean> {
    private final FSLoggerModule module;

    private FSLoggerModule_IsTestModeFactory(FSLoggerModule module) {
        this.module = module;
    }

    @Override
    public Boolean get() {
        return isTestMode(module);
    }

    public static FSLoggerModule_IsTestModeFactory create(FSLoggerModule module) {
        return new FSLoggerModule_IsTestModeFactory(module);
    }

    public static boolean isTestMode(FSLoggerModule instance) {
        return instance.isTestMode();
    }
}
