/*
 * Dagger component implementation for the logging graph. The Builder collects a required
 * ContextModule and an optional FSLoggerModule and LogStorageModule, then builds
 * FSLoggerComponentImpl. That class wires caching providers for the Context, the ILogger and the
 * LogStorageDomain. The int and boolean settings are not cached: each accessor asks the module
 * again. The inject methods fill LogMgr's logger and LocalStorageInterceptor's storage from the
 * same single instances.
 */
package com.fs.system.logging.dagger;

import android.content.Context;

import com.fs.system.logging.LocalStorageInterceptor;
import com.fs.system.logging.LocalStorageInterceptor_MembersInjector;
import com.fs.system.logging.storage.LogStorageDomain;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.di.ContextModule;
import eu.zalvelin.fs.commons.di.ContextModule_ProvideContextFactory;
import eu.zalvelin.fs.commons.logger.ILogger;
import eu.zalvelin.fs.commons.logger.LogMgr;
import eu.zalvelin.fs.commons.logger.LogMgr_MembersInjector;

public final class DaggerFSLoggerComponent {
    private DaggerFSLoggerComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    private static final class FSLoggerComponentImpl implements FSLoggerComponent {
        private final FSLoggerComponentImpl fSLoggerComponentImpl = this;

        Provider<Context> provideContextProvider;

        Provider<ILogger> provideLoggerProvider;

        Provider<LogStorageDomain> getLogStorageDomainProvider;

        /**
         * The module is kept so that the named settings are read from it on every call, not
         * captured once.
         */
        private final FSLoggerModule fSLoggerModule;

        FSLoggerComponentImpl(ContextModule contextModuleParam, FSLoggerModule fSLoggerModuleParam, LogStorageModule logStorageModuleParam) {

            this.fSLoggerModule = fSLoggerModuleParam;
            // The module field is assigned before the providers are wired.
            initialize(contextModuleParam, fSLoggerModuleParam, logStorageModuleParam);
        }

        private void initialize(final ContextModule contextModuleParam, final FSLoggerModule fSLoggerModuleParam, final LogStorageModule logStorageModuleParam) {
            // DoubleCheck wraps each factory so it creates its instance lazily on the first get,
            // returns that same instance for the life of this component, and guards concurrent
            // first calls.
            this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
            // This must follow the context provider line, because the logger factory receives that
            // field; with the order swapped it would be given null.
            this.provideLoggerProvider = DoubleCheck.provider(FSLoggerModule_ProvideLoggerFactory.create(fSLoggerModuleParam, provideContextProvider));
            this.getLogStorageDomainProvider = DoubleCheck.provider(LogStorageModule_GetLogStorageDomainFactory.create(logStorageModuleParam));
        }

        @Override
        public ILogger getLogger() {
            // The first call builds and initializes the FSLogger through
            // FSLoggerModule.provideLogger, and later calls return the same logger.
            return this.provideLoggerProvider.get();
        }

        @Override
        public LogStorageDomain getLogStorageDomain() {
            return this.getLogStorageDomainProvider.get();
        }

        @Override
        public int getLogLevel() {
            // Each call reruns the module's logic, including its Config read, so the value can
            // differ between calls.
            return fSLoggerModule.getLogLevel();
        }

        @Override
        public int getLocalStorageIntercepterLogLevel() {
            return fSLoggerModule.getLocalStorageIntercepterLogLevel();
        }

        @Override
        public boolean isTestMode() {
            return fSLoggerModule.isTestMode();
        }

        @Override
        public boolean isDebug() {
            return fSLoggerModule.isDebugMode();
        }

        @Override
        public void inject(LogMgr logMgr) {
            injectLogMgr(logMgr);
        }

        @Override
        public void inject(LocalStorageInterceptor interceptor) {
            injectLocalStorageInterceptor(interceptor);
        }

        private LogMgr injectLogMgr(LogMgr instance) {
            // Uses the component's single logger, so every injected LogMgr shares one ILogger.
            LogMgr_MembersInjector.injectLogger(instance, this.provideLoggerProvider.get());
            return instance;
        }

        private LocalStorageInterceptor injectLocalStorageInterceptor(LocalStorageInterceptor instance) {
            // Every injected interceptor receives the same LogStorageDomain instance.
            LocalStorageInterceptor_MembersInjector.injectMLogStorageDomain(instance, this.getLogStorageDomainProvider.get());
            return instance;
        }
    }

    public static final class Builder {
        private ContextModule contextModule;

        private FSLoggerModule fSLoggerModule;

        private LogStorageModule logStorageModule;

        private Builder() {
        }

        public Builder contextModule(ContextModule contextModule) {
            // A null module is rejected here with an exception, before build is reached.
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        public Builder fSLoggerModule(FSLoggerModule fSLoggerModule) {
            this.fSLoggerModule = Preconditions.checkNotNull(fSLoggerModule);
            return this;
        }

        public Builder logStorageModule(LogStorageModule logStorageModule) {
            this.logStorageModule = Preconditions.checkNotNull(logStorageModule);
            return this;
        }

        public FSLoggerComponent build() {
            // ContextModule has no default and must be supplied; without it build throws instead
            // of returning a component.
            Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
            // FSLoggerModule and LogStorageModule, when not set, are created with their
            // no-argument constructors.
            if (fSLoggerModule == null) {
                this.fSLoggerModule = new FSLoggerModule();
            }
            if (logStorageModule == null) {
                this.logStorageModule = new LogStorageModule();
            }
            // Each build returns a separate component with its own single instances.
            return new FSLoggerComponentImpl(contextModule, fSLoggerModule, logStorageModule);
        }
    }
}
