/*
 * Dagger factory for the max_duplicate_log_count limit, boxed to Integer.
 */
package com.fs.system.logging.dagger;

import dagger.internal.Factory;

public final class FSLoggerModule_GetMaxDuplicateLogCountFactory implements Factory<Integer> {
    private final FSLoggerModule module;

    private FSLoggerModule_GetMaxDuplicateLogCountFactory(FSLoggerModule module) {
        this.module = module;
    }

    @Override
    public Integer get() {
        // Each get recomputes the limit: 10 in diagnostic mode, otherwise the Config value, or 10
        // when that value is negative.
        return getMaxDuplicateLogCount(module);
    }

    public static FSLoggerModule_GetMaxDuplicateLogCountFactory create(FSLoggerModule module) {
        return new FSLoggerModule_GetMaxDuplicateLogCountFactory(module);
    }

    public static int getMaxDuplicateLogCount(FSLoggerModule instance) {
        return instance.getMaxDuplicateLogCount();
    }
}
