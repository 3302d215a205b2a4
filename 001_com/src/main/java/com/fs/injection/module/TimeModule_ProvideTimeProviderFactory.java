/*
 * Produces a TimeProvider from TimeModule using local storage, which is resolved lazily through a
 * Provider. Every get() fetches the storage again and asks the module for a new result. That
 * result is checked for null before it is returned.
 */
package com.fs.injection.module;

import com.fs.sms.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

public final class TimeModule_ProvideTimeProviderFactory implements Factory<TimeProvider> {
  private final TimeModule module;

  /**
   * Queried on each get(), not when the factory is created.
   */
  private final Provider<ILocalStorage> localStorageProvider;

  private TimeModule_ProvideTimeProviderFactory(TimeModule module,
      Provider<ILocalStorage> localStorageProvider) {
    this.module = module;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public TimeProvider get() {
    // Fetches local storage and passes it straight to the module through the null-checking helper.
    return provideTimeProvider(module, localStorageProvider.get());
  }

  public static TimeModule_ProvideTimeProviderFactory create(TimeModule module,
      Provider<ILocalStorage> localStorageProvider) {
    return new TimeModule_ProvideTimeProviderFactory(module, localStorageProvider);
  }

  public static TimeProvider provideTimeProvider(TimeModule instance, ILocalStorage localStorage) {
    // Throws if the module returns no TimeProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeProvider(localStorage));
  }
}
