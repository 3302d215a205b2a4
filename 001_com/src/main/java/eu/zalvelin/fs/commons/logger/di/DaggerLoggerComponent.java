/*
 * Builds the logger component: Builder collects a required ContextModule and an optional
 * LoggerModule, then LoggerComponentImpl wires the providers. The context and logger providers are
 * each wrapped in DoubleCheck, so each value is created once per component and then reused. As a
 * result, getLogger and inject(LogMgr) hand out the same logger. The logger provider reads the
 * context provider, so the context is resolved when the logger is first requested.
 */
package eu.zalvelin.fs.commons.logger.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.di.ContextModule;
import eu.zalvelin.fs.commons.di.ContextModule_ProvideContextFactory;
import eu.zalvelin.fs.commons.logger.ILogger;
import eu.zalvelin.fs.commons.logger.LogMgr;
import eu.zalvelin.fs.commons.logger.LogMgr_MembersInjector;

public final class DaggerLoggerComponent {
  private DaggerLoggerComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  private static final class LoggerComponentImpl implements LoggerComponent {
    private final LoggerComponentImpl loggerComponentImpl = this;

    private Provider<Context> provideContextProvider;

    private Provider<ILogger> provideLoggerProvider;

    private LoggerComponentImpl(ContextModule contextModuleParam, LoggerModule loggerModuleParam) {

      initialize(contextModuleParam, loggerModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final ContextModule contextModuleParam, final LoggerModule loggerModuleParam) {
      // This is built first because the logger factory takes it as input.
      this.provideContextProvider =
          DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
      this.provideLoggerProvider =
          DoubleCheck.provider(
              LoggerModule_ProvideLoggerFactory.create(
                  loggerModuleParam, provideContextProvider));
    }

    @Override
    public ILogger getLogger() {
      return provideLoggerProvider.get();
    }

    @Override
    public void inject(LogMgr instance) {
      injectLogMgr(instance);
    }

    private LogMgr injectLogMgr(LogMgr instance) {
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
      // A null argument fails here with NullPointerException rather than later, at build.
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder loggerModule(LoggerModule loggerModule) {
      this.loggerModule = Preconditions.checkNotNull(loggerModule);
      return this;
    }

    public LoggerComponent build() {
      // Throws IllegalStateException if contextModule was never set.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      // LoggerModule has a no-argument form, so a default one with level 3 and test mode off is
      // used when none was supplied.
      if (loggerModule == null) {
        this.loggerModule = new LoggerModule();
      }
      return new LoggerComponentImpl(contextModule, loggerModule);
    }
  }
}
