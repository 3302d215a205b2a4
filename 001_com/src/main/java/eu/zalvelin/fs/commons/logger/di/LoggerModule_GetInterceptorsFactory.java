/*
 * Dagger factory that exposes LoggerModule.getInterceptors as a provider of the interceptor array,
 * either through get on an instance or through the static method.
 */
package eu.zalvelin.fs.commons.logger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.zalvelin.fs.commons.logger.ILogInterceptor;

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
    // A null result from the module is rejected with NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.getInterceptors());
  }
}
