/*
 * Supplies a NavigationProvider to the dependency graph by taking an existing NavigationProvider
 * and a scheduler provider from their Providers and passing both to
 * NavigationModule.getNavigationDataStore. The static create method builds the factory. The static
 * getNavigationDataStore lets callers pass ready values instead of Providers, and throws if the
 * module method returns null.
 */
package com.fs.navigation;

import com.fs.navigation.base.NavigationProvider;
import com.fs.rx.ISchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationModule_GetNavigationDataStoreFactory
    implements Factory<NavigationProvider> {
  private final NavigationModule module;

  private final Provider<NavigationProvider> providerProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  public NavigationModule_GetNavigationDataStoreFactory(
      NavigationModule module,
      Provider<NavigationProvider> providerProvider,
      Provider<ISchedulerProvider> schedulerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Every call asks both Providers again, so whether the same object comes back depends on how
   * those Providers are scoped, not on this factory.
   */
  @Override
  public NavigationProvider get() {
    return getNavigationDataStore(module, providerProvider.get(), schedulerProvider.get());
  }

  public static NavigationModule_GetNavigationDataStoreFactory create(
      NavigationModule module,
      Provider<NavigationProvider> providerProvider,
      Provider<ISchedulerProvider> schedulerProvider) {
    return new NavigationModule_GetNavigationDataStoreFactory(module, providerProvider, schedulerProvider);
  }

  public static NavigationProvider getNavigationDataStore(
      NavigationModule instance,
      NavigationProvider provider,
      ISchedulerProvider schedulerProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null result never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.getNavigationDataStore(provider, schedulerProvider));
  }
}
