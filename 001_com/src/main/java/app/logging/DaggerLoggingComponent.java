/*
 * Assembles a LoggingComponent from three modules. Callers go through builder(): build() requires
 * the ContextModule and defaults the other two modules. LoggingComponentImpl then wraps the
 * context, logger and storage providers in DoubleCheck, so each is created at most once per
 * component. The injection methods hand the cached Logger to a LogFacade and the cached storage to
 * a LocalStorageInterceptor.
 */
package app.logging;

import android.content.Context;

import eu.zalvelin.fs.commons.di.ContextModule;

import com.fs.system.logging.LocalStorageInjector;
import com.fs.system.logging.LocalStorageInterceptor;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.logger.Logger;
import eu.zalvelin.fs.commons.logger.LoggerAccessor;

import com.fs.system.logging.storage.LogStorageDomain;

/**
 * Builder for {@link LoggingComponent}.
 */
public final class DaggerLoggingComponent {

  /**
   * Creates a builder for a DaggerLoggingComponent instance.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Construction helper for {@link LoggingComponent}.
   */
  @SuppressWarnings("unchecked")
  public static final class Builder {
    private LoggerConfigModule loggerConfigModule;

    private ContextModule appModule;

    private LogStorageModule logStorageModule;

    private Builder() {
    }

    /**
     * Each setter rejects null with a NullPointerException, so a module cannot be cleared once
     * set. Leaving a setter uncalled is how the default in build() is chosen.
     */
    public Builder setLoggerConfigModule(LoggerConfigModule loggerConfigModule) {
      this.loggerConfigModule = dagger.internal.Preconditions.checkNotNull(loggerConfigModule);
      return this;
    }

    public Builder setAppModule(ContextModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setLogStorageModule(LogStorageModule logStorageModule) {
      this.logStorageModule = dagger.internal.Preconditions.checkNotNull(logStorageModule);
      return this;
    }

    public LoggingComponent build() {
      // ContextModule gets no default below, unlike the other two modules, so it must be set before
      // build().
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, ContextModule.class);
      // Defaults are created only when no module was set, so a supplied LoggerConfigModule or
      // LogStorageModule always wins.
      if (loggerConfigModule == null) {
        this.loggerConfigModule = new LoggerConfigModule();
      }
      if (logStorageModule == null) {
        this.logStorageModule = new LogStorageModule();
      }
      // Each build() returns a new component with its own DoubleCheck providers, so two builds
      // give two separate Logger and log storage instances.
      return new LoggingComponentImpl(loggerConfigModule, appModule, logStorageModule);
    }
  }

  private static final class LoggingComponentImpl implements LoggingComponent {
    private final LoggingComponentImpl loggingComponentImpl = this;

    private dagger.internal.Provider<Logger> loggerProvider;

    private final LoggerConfigModule loggerConfigModule;

    private dagger.internal.Provider<Context> contextProvider;

    private dagger.internal.Provider<LogStorageDomain> logStorageProvider;

    private LoggingComponentImpl(LoggerConfigModule loggerConfigModule, ContextModule appModule,
        LogStorageModule logStorageModule) {
      this.loggerConfigModule = loggerConfigModule;

      initialize(loggerConfigModule, appModule, logStorageModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoggerConfigModule loggerConfigModule, final ContextModule appModule,
        final LogStorageModule logStorageModule) {
      // contextProvider must be assigned before loggerProvider, because LoggerFactory.create
      // captures the provider reference at this point. Swapping the lines would hand it null and
      // fail on the first Logger request.
      this.contextProvider =
          dagger.internal.DoubleCheck.provider((dagger.internal.Provider<Context>) appModule::provideContext);
      this.loggerProvider =
          dagger.internal.DoubleCheck.provider(
              LoggerFactory.create(loggerConfigModule, contextProvider));
      // LogStorageModule.createLogStorage builds a new repository on each call, so this
      // DoubleCheck is what makes getLogStorage and injectLogger share one instance.
      this.logStorageProvider =
          dagger.internal.DoubleCheck.provider(LogStorageFactory.create(logStorageModule));
    }

    @Override
    public void injectFrameworkLogger(LogFacade l) {
      performFrameworkInjection(l);
    }

    @Override
    public int getLogLevel() {
      // The level is read straight from the module on each call, not cached, so it follows the
      // module's current settings and debug flag.
      return loggerConfigModule.getLogLevel();
    }

    @Override
    public LogStorageDomain getLogStorage() {
      return logStorageProvider.get();
    }

    @Override
    public void injectLogger(LocalStorageInterceptor i) {
      performLoggerInjection(i);
    }

    @SuppressWarnings("unchecked")
    private LocalStorageInterceptor performLoggerInjection(LocalStorageInterceptor instance) {
      LocalStorageInjector.injectStorage(instance, logStorageProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private LogFacade performFrameworkInjection(LogFacade instance) {
      LoggerAccessor.injectLogger(instance, loggerProvider.get());
      return instance;
    }
  }
}
