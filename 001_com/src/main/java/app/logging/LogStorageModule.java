package app.logging;

import com.fs.system.logging.storage.repo.dbfllow.DBFLogStorageRepository;

import com.fs.system.logging.storage.LogStorageDomain;

/**
 * Module for log storage configuration.
 */
public class LogStorageModule {

  /**
   * Creates log storage instance.
   *
   * @return LogStorageDomain instance.
   */
  public LogStorageDomain createLogStorage() {
    // Returns a new DBFLogStorageRepository on every call.
    return new DBFLogStorageRepository();
  }
}
