package app.logging;

import android.content.Context;

import eu.zalvelin.fs.commons.logger.Logger;

public final class LoggerFactory implements dagger.internal.Provider {
  /**
   * The config instance.
   */
  private final LoggerConfigModule loggerConfigModule;

  /**
   * The context provider instance.
   */
  private final dagger.internal.Provider<Context> contextProvider;

  /**
   * Basic constructor.
   *
   * @param loggerConfigModule the config module instance.
   * @param contextProvider    the context provider instance.
   */
  private LoggerFactory(
      LoggerConfigModule loggerConfigModule,
      dagger.internal.Provider<Context> contextProvider) {
    this.loggerConfigModule = loggerConfigModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public Logger get() {
    // Context is resolved on each get(); each call builds a new logger through createLogger.
    return provideLogger(loggerConfigModule, contextProvider.get());
  }

  /**
   * Creates an instance of the given factory.
   *
   * @param loggerConfigModule the config module instance.
   * @param contextProvider    the context provider instance.
   * @return the {@link LoggerFactory}.
   */
  public static LoggerFactory create(LoggerConfigModule loggerConfigModule,
      dagger.internal.Provider<Context> contextProvider) {
    return new LoggerFactory(loggerConfigModule, contextProvider);
  }

  /**
   * Provide a valid {@link Logger} instance.
   *
   * @param instance the config module instance.
   * @return the instance.
   */
  public static Logger provideLogger(LoggerConfigModule instance, Context context) {
    // createLogger reads the level settings at this moment and, outside emergency mode, creates a
    // new LocalStorageInterceptor.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createLogger(context));
  }
}
