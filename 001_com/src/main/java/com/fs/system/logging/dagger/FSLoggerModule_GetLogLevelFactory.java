/*
 * Dagger factory for the log_level setting; each get boxes the int and reruns the module's check
 * of diagnostic mode, the build flags and Config.
 */
package com.fs.system.logging.dagger;

import dagger.internal.Factory;

public final class FSLoggerModule_GetLogLevelFactory implements Factory<Integer> {
    private final FSLoggerModule module;

    private FSLoggerModule_GetLogLevelFactory(FSLoggerModule module) {
        this.module = module;
    }

    @Override
    public Integer get() {
        return getLogLevel(module);
    }

    public static FSLoggerModule_GetLogLevelFactory create(FSLoggerModule module) {
        return new FSLoggerModule_GetLogLevelFactory(module);
    }

    public static int getLogLevel(FSLoggerModule instance) {
        return instance.getLogLevel();
    }
}
