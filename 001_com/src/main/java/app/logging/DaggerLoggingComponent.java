package app.logging;

import android.content.Context;

import app.AppModule;
import app.ContextFactory;

import com.fs.system.logging.LocalStorageInjector;
import com.fs.system.logging.LocalStorageInterceptor;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.logger.Logger;
import eu.zalvelin.fs.commons.logger.LoggerAccessor;

import logstorage.LogStorage;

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

    private AppModule appModule;

    private LogStorageModule logStorageModule;

    private Builder() {
    }

    public Builder setLoggerConfigModule(LoggerConfigModule loggerConfigModule) {
      this.loggerConfigModule = co.b_2.b(loggerConfigModule);
      return this;
    }

    public Builder setAppModule(AppModule appModule) {
      this.appModule = co.b_2.b(appModule);
      return this;
    }

    public Builder setLogStorageModule(LogStorageModule logStorageModule) {
      this.logStorageModule = co.b_2.b(logStorageModule);
      return this;
    }

    public LoggingComponent build() {
      // AppModule gets no default below, unlike the other two modules, so it must be set before
      // build().
      co.b_2.a(appModule, AppModule.class);
      // Modules left unset are created here with their no-argument constructors.
      if (loggerConfigModule == null) {
        this.loggerConfigModule = new LoggerConfigModule();
      }
      if (logStorageModule == null) {
        this.logStorageModule = new LogStorageModule();
      }
      return new LoggingComponentImpl(loggerConfigModule, appModule, logStorageModule);
    }
  }

  private static final class LoggingComponentImpl implements LoggingComponent {
    private final LoggingComponentImpl loggingComponentImpl = this;

    private co.c_2<Logger> loggerProvider;

    private final LoggerConfigModule loggerConfigModule;

    private co.c_2<Context> contextProvider;

    private co.c_2<LogStorage> logStorageProvider;

    private LoggingComponentImpl(LoggerConfigModule loggerConfigModule, AppModule appModule,
        LogStorageModule logStorageModule) {
      this.loggerConfigModule = loggerConfigModule;

      initialize(loggerConfigModule, appModule, logStorageModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoggerConfigModule loggerConfigModule, final AppModule appModule,
        final LogStorageModule logStorageModule) {
      // contextProvider must be assigned first: LoggerFactory.create captures it, and passing it
      // while still null would leave the logger factory without a context source.
      this.contextProvider =
          co.a_2.c(ContextFactory.create(appModule));
      this.loggerProvider =
          co.a_2.c(
              LoggerFactory.create(loggerConfigModule, contextProvider));
      this.logStorageProvider =
          co.a_2.c(LogStorageFactory.create(logStorageModule));
    }

    @Override
    public void injectFrameworkLogger(LogFacade l) {
      performFrameworkInjection(l);
    }

    @Override
    public int getLogLevel() {
      // Read from the config module on every call, so it reflects settings at call time rather
      // than the level the logger was built with.
      return loggerConfigModule.getLogLevel();
    }

    @Override
    public LogStorage getLogStorage() {
      return logStorageProvider.get();
    }

    @Override
    public void injectLogger(LocalStorageInterceptor i) {
      performLoggerInjection(i);
    }

    @SuppressWarnings("unchecked")
    private LocalStorageInterceptor performLoggerInjection(LocalStorageInterceptor instance) {
      // LoggerConfigModule.createLoggers calls injectLogger through ComponentHolder for the
      // interceptor it builds.
      LocalStorageInjector.injectStorage(instance, logStorageProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private LogFacade performFrameworkInjection(LogFacade instance) {
      // The logger comes from LoggerFactory, which builds it with LoggerConfigModule.createLogger.
      LoggerAccessor.injectLogger(instance, loggerProvider.get());
      return instance;
    }
  }
}
