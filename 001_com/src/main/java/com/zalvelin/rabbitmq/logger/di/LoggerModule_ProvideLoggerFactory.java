/*
 * Adapts LoggerModule.provideLogger() to a Provider. On each call, get() pulls a Context from
 * ctxProvider and passes it, with the stored module, to the static provideLogger(), which rejects
 * a null result. No caching happens here, since DaggerLoggerComponent wraps this factory in
 * DoubleCheck so the logger is built once.
 */
package com.zalvelin.rabbitmq.logger.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.logger.ILogger;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoggerModule_ProvideLoggerFactory implements Factory<ILogger> {
  private final LoggerModule module;

  private final Provider<Context> ctxProvider;

  private LoggerModule_ProvideLoggerFactory(LoggerModule module, Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public ILogger get() {
    return provideLogger(module, ctxProvider.get());
  }

  public static LoggerModule_ProvideLoggerFactory create(LoggerModule module, Provider<Context> ctxProvider) {
    return new LoggerModule_ProvideLoggerFactory(module, ctxProvider);
  }

  public static ILogger provideLogger(LoggerModule instance, Context ctx) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogger(ctx));
  }
}
