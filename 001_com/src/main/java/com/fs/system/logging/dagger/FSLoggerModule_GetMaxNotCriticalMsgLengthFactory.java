/*
 * Dagger factory for the message length limit, boxed to Integer.
 */
package com.fs.system.logging.dagger;

import dagger.internal.Factory;

public final class FSLoggerModule_GetMaxNotCriticalMsgLengthFactory implements Factory<Integer> {
    private final FSLoggerModule module;

    private FSLoggerModule_GetMaxNotCriticalMsgLengthFactory(FSLoggerModule module) {
        this.module = module;
    }

    @Override
    public Integer get() {
        // Each get calls the module, which with FSLoggerModule returns the fixed 1024 without any
        // Config read.
        return getMaxNotCriticalMsgLength(module);
    }

    public static FSLoggerModule_GetMaxNotCriticalMsgLengthFactory create(FSLoggerModule module) {
        return new FSLoggerModule_GetMaxNotCriticalMsgLengthFactory(module);
    }

    public static int getMaxNotCriticalMsgLength(FSLoggerModule instance) {
        return instance.getMaxNotCriticalMsgLength();
    }
}
