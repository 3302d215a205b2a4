/*
 * Lets the graph obtain the interceptor array from a LoggerModule. get() and the static
 * getInterceptors() both call the module's method. They pass the result through Dagger's check
 * that a @Provides method returned a non-null value.
 */
package com.zalvelin.rabbitmq.logger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.zalvelin.fs.commons.logger.ILogInterceptor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoggerModule_GetInterceptorsFactory implements Factory<ILogInterceptor[]> {
  private final LoggerModule module;

  private LoggerModule_GetInterceptorsFactory(LoggerModule module) {
    this.module = module;
  }

  @Override
  public ILogInterceptor[] get() {
    return getInterceptors(module);
  }

  public static LoggerModule_GetInterceptorsFactory create(LoggerModule module) {
    return new LoggerModule_GetInterceptorsFactory(module);
  }

  public static ILogInterceptor[] getInterceptors(LoggerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getInterceptors());
  }
}
