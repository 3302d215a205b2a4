/*
 * Wraps the module's provider method as a Dagger Factory. get() goes through the static helper,
 * which calls the module and rejects a null result before returning it.
 */
package com.fs.system.logging.dagger;

import com.fs.system.logging.storage.LogStorageDomain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogStorageModule_GetLogStorageDomainFactory implements Factory<LogStorageDomain> {
  private final LogStorageModule module;

  private LogStorageModule_GetLogStorageDomainFactory(LogStorageModule module) {
    this.module = module;
  }

  @Override
  public LogStorageDomain get() {
    return getLogStorageDomain(module);
  }

  public static LogStorageModule_GetLogStorageDomainFactory create(LogStorageModule module) {
    return new LogStorageModule_GetLogStorageDomainFactory(module);
  }

  public static LogStorageDomain getLogStorageDomain(LogStorageModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null storage.
    return Preconditions.checkNotNullFromProvides(instance.getLogStorageDomain());
  }
}
