package app.di5;

import app.sms.TimeProvider;
import app.storage.LocalStorage;
import inject.Preconditions;
import inject.Provider;

public final class ServiceFactory implements Provider {
  private final TimeProviderModule module;

  private final Provider<LocalStorage> dependencyProvider;

  private ServiceFactory(TimeProviderModule module,
                             Provider<LocalStorage> dependency) {
    this.module = module;
    this.dependencyProvider = dependency;
  }

  public static ServiceFactory create(TimeProviderModule module,
                                          Provider<LocalStorage> dependency) {
    return new ServiceFactory(module, dependency);
  }

  /**
   * The module builds the TimeProvider on top of the given LocalStorage.
   */
  public static TimeProvider provideService(TimeProviderModule module,
                                              LocalStorage dependency) {
    return Preconditions.checkProvided(module.provideTimeProvider(dependency));
  }

  @Override
  public TimeProvider get() {
    // LocalStorage is resolved from its Provider every time get() runs.
    return provideService(this.module, this.dependencyProvider.get());
  }
}
