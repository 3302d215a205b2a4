package app.logging;

import galtara.storage.DbLogRepository;

import logstorage.LogStorage;

/**
 * Module for log storage configuration.
 */
public class LogStorageModule {

  /**
   * Creates log storage instance.
   *
   * @return LogStorage instance.
   */
  public LogStorage createLogStorage() {
    // Returns a new DbLogRepository on every call.
    return new DbLogRepository();
  }
}
