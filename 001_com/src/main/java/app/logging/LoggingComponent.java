package app.logging;

import com.fs.system.logging.LocalStorageInterceptor;

import eu.zalvelin.fs.commons.logger.LogFacade;

import com.fs.system.logging.storage.LogStorageDomain;

/**
 * Instances of this interface allow access to the loggers and logging storage.
 */
public interface LoggingComponent {

  /**
   * Injects framework logger instance into framework class.
   *
   * @param logFacade Log facade instance.
   */
  void injectFrameworkLogger(LogFacade logFacade);

  /**
   * Returns log level.
   *
   * @return Log level.
   */
  int getLogLevel();

  /**
   * Returns LogStorageDomain instance for local logging.
   *
   * @return LogStorageDomain instance.
   */
  LogStorageDomain getLogStorage();

  /**
   * Injects logger instance into object.
   *
   * @param localStorageInterceptor Interceptor instance.
   */
  void injectLogger(LocalStorageInterceptor localStorageInterceptor);
}
