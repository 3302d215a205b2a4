/*
 * Builds the object graph that hands out one shared ILogger and injects it into LogMgr. The
 * Builder takes a required ContextModule and an optional LoggerModule. build() then feeds a cached
 * Context provider into the logger factory. The first call to getLogger() or inject() creates the
 * logger, and later calls reuse it.
 */
package com.zalvelin.rabbitmq.di;

import android.content.Context;

import com.zalvelin.rabbitmq.logger.di.LoggerModule;
import com.zalvelin.rabbitmq.logger.di.LoggerModule_ProvideLoggerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.di.ContextModule;
import eu.zalvelin.fs.commons.di.ContextModule_ProvideContextFactory;
import eu.zalvelin.fs.commons.logger.ILogger;
import eu.zalvelin.fs.commons.logger.LogMgr;
import eu.zalvelin.fs.commons.logger.LogMgr_MembersInjector;

public final class DaggerLoggerComponent {
  private DaggerLoggerComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  private static final class LoggerComponentImpl implements LoggerComponent {
    private final LoggerComponentImpl loggerComponentImpl = this;

    Provider<Context> provideContextProvider;

    Provider<ILogger> provideLoggerProvider;

    LoggerComponentImpl(ContextModule contextModuleParam, LoggerModule loggerModuleParam) {

      initialize(contextModuleParam, loggerModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ContextModule contextModuleParam, final LoggerModule loggerModuleParam) {
      // Context is wrapped first because the logger provider on the next line takes it as input.
      // DoubleCheck makes each provider compute its value once and cache it.
      this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
      this.provideLoggerProvider = DoubleCheck.provider(LoggerModule_ProvideLoggerFactory.create(loggerModuleParam, provideContextProvider));
    }

    @Override
    public ILogger getLogger() {
      return provideLoggerProvider.get();
    }

    @Override
    public void inject(LogMgr logMgr) {
      injectLogMgr(logMgr);
    }

    private LogMgr injectLogMgr(LogMgr instance) {
      // Uses the same cached provider as getLogger(), so the injected LogMgr and direct callers
      // share one logger instance.
      LogMgr_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
      return instance;
    }
  }

  public static final class Builder {
    private ContextModule contextModule;

    private LoggerModule loggerModule;

    private Builder() {
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder loggerModule(LoggerModule loggerModule) {
      this.loggerModule = Preconditions.checkNotNull(loggerModule);
      return this;
    }

    public LoggerComponent build() {
      // Throws if contextModule() was never called, because there is no default Context. A missing
      // LoggerModule, by contrast, is replaced with a new instance, whose level is 3.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      if (loggerModule == null) {
        this.loggerModule = new LoggerModule();
      }
      return new LoggerComponentImpl(contextModule, loggerModule);
    }
  }
}
