/*
 * Supplies TimeProvider objects built by TimeProviderModule.provideTimeProvider from an
 * ILocalStorage. The storage comes from a Provider held by the factory and resolved inside each
 * get(), so which storage instance is used depends on that provider. The static provideService
 * does the same work for callers that already hold a storage value.
 */
package app.di5;

import com.fs.sms.TimeProvider;
import eu.zalvelin.fs.commons.local_storage.ILocalStorage;
import inject.Preconditions;
import inject.Provider;

public final class ServiceFactory implements Provider {
  private final TimeProviderModule module;

  private final Provider<ILocalStorage> dependencyProvider;

  private ServiceFactory(TimeProviderModule module,
                             Provider<ILocalStorage> dependency) {
    this.module = module;
    this.dependencyProvider = dependency;
  }

  public static ServiceFactory create(TimeProviderModule module,
                                          Provider<ILocalStorage> dependency) {
    return new ServiceFactory(module, dependency);
  }

  public static TimeProvider provideService(TimeProviderModule module,
                                              ILocalStorage dependency) {
    return Preconditions.checkProvided(module.provideTimeProvider(dependency));
  }

  @Override
  public TimeProvider get() {
    return provideService(this.module, this.dependencyProvider.get());
  }
}
