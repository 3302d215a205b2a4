/*
 * Variant of LoggerModule that reports test mode, debug mode and log level 2. provideLogger()
 * reads these overridable methods, so the DefaultLogger it builds is configured for tests.
 */
package com.zalvelin.rabbitmq.di;

import android.content.Context;

import com.zalvelin.rabbitmq.logger.di.LoggerModule;

import eu.zalvelin.fs.commons.logger.ILogger;

public class TestLoggerModule extends LoggerModule {
    public static final int TEST_LOG_LEVEL = 2;

    @Override
    public int getLogLevel() {
        return TEST_LOG_LEVEL;
    }

    @Override
    public boolean isTestMode() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
        return true;
    }

    @Override
    public ILogger provideLogger(Context ctx) {
        return super.provideLogger(ctx);
    }
}
