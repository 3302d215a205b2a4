/*
 * Dagger members injector that sets LogMgr's logger field. injectMembers takes a fresh value from
 * the provider on each call, while the static injectLogger assigns a logger already obtained,
 * which is how DaggerLoggerComponent uses it.
 */
package eu.zalvelin.fs.commons.logger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LogMgr_MembersInjector implements MembersInjector<LogMgr> {
  private final Provider<ILogger> loggerProvider;

  private LogMgr_MembersInjector(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<LogMgr> create(Provider<ILogger> loggerProvider) {
    return new LogMgr_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(LogMgr instance) {
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(LogMgr instance, ILogger logger) {
    instance.logger = logger;
  }
}
