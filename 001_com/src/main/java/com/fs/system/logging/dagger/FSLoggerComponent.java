/*
 * Dagger component contract for logging. It exposes the logger, the log storage and the named
 * settings from FSLoggerModule, and its inject methods fill LogMgr and LocalStorageInterceptor.
 * The @Singleton scope makes each scoped binding one instance per component.
 */
package com.fs.system.logging.dagger;

import com.fs.system.logging.LocalStorageInterceptor;
import com.fs.system.logging.storage.LogStorageDomain;

import dagger.Component;

import eu.zalvelin.fs.commons.di.ContextModule;
import eu.zalvelin.fs.commons.logger.ILogger;
import eu.zalvelin.fs.commons.logger.LogMgr;

import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                ContextModule.class,
                FSLoggerModule.class,
                LogStorageModule.class
        }
)
public interface FSLoggerComponent {
    ILogger getLogger();
    LogStorageDomain getLogStorageDomain();

    // These qualifiers must match the names on FSLoggerModule's providers, or the binding cannot
    // be resolved.
    @Named("log_level")
    int getLogLevel();

    @Named("lsi_log_level")
    int getLocalStorageIntercepterLogLevel();

    @Named("is_test_mode")
    boolean isTestMode();

    @Named("is_debug_mode")
    boolean isDebug();


    void inject(LogMgr logMgr);
    void inject(LocalStorageInterceptor localStorageInterceptor);
}
