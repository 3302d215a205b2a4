/*
 * Dagger factory that builds the logger by calling LoggerModule.provideLogger with the context
 * taken from its provider. Each get builds a new DefaultLogger, so DaggerLoggerComponent wraps
 * this factory in DoubleCheck to keep a single logger per component.
 */
package eu.zalvelin.fs.commons.logger.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.logger.ILogger;

public final class LoggerModule_ProvideLoggerFactory implements Factory<ILogger> {
  private final LoggerModule module;

  private final Provider<Context> ctxProvider;

  private LoggerModule_ProvideLoggerFactory(
      LoggerModule module, Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public ILogger get() {
    // The context is fetched on every get, not when the factory is created.
    return provideLogger(module, ctxProvider.get());
  }

  public static LoggerModule_ProvideLoggerFactory create(
      LoggerModule module, Provider<Context> ctxProvider) {
    return new LoggerModule_ProvideLoggerFactory(module, ctxProvider);
  }

  public static ILogger provideLogger(LoggerModule instance, Context ctx) {
    // A null logger from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLogger(ctx));
  }
}
