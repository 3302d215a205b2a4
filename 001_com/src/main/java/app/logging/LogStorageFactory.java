package app.logging;

import com.fs.system.logging.storage.LogStorageDomain;

public final class LogStorageFactory implements dagger.internal.Provider {
  /**
   * The log storage module instance.
   */
  private final LogStorageModule logStorageModule;

  /**
   * Creates an instance of the given factory.
   *
   * @param logStorageModule the log storage module instance.
   * @return the {@link LogStorageFactory}.
   */
  public static LogStorageFactory create(LogStorageModule logStorageModule) {
    return new LogStorageFactory(logStorageModule);
  }

  /**
   * Provide a valid {@link LogStorageDomain} instance.
   *
   * @param instance the log storage module instance.
   * @return the instance.
   */
  public static LogStorageDomain provideLogStorage(LogStorageModule instance) {
    // Static, so callers can obtain storage from the module without a factory instance.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createLogStorage());
  }

  /**
   * Basic constructor.
   *
   * @param logStorageModule the log storage module instance.
   */
  private LogStorageFactory(
      LogStorageModule logStorageModule) {
    this.logStorageModule = logStorageModule;
  }

  @Override
  public LogStorageDomain get() {
    // No provider to resolve; each get() reaches createLogStorage, which returns a new
    // DBFLogStorageRepository.
    return provideLogStorage(logStorageModule);
  }
}
