/*
 * Supplies a Location by taking an Android Context and a scheduler provider from injected
 * Providers and passing them to NavigationModule.provideLocation. get() delegates to the static
 * provideLocation, which throws instead of returning null; create is the static way to build the
 * factory.
 */
package com.fs.navigation;

import android.content.Context;

import com.fs.rx.ISchedulerProvider;
import com.fs.system.Location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationModule_ProvideLocationFactory implements Factory<Location> {
  private final NavigationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  public NavigationModule_ProvideLocationFactory(
      NavigationModule module,
      Provider<Context> contextProvider,
      Provider<ISchedulerProvider> schedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Nothing is cached here: each get() calls the module again, so a single shared Location depends
   * on the module or on scoping elsewhere.
   */
  @Override
  public Location get() {
    return provideLocation(module, contextProvider.get(), schedulerProvider.get());
  }

  public static NavigationModule_ProvideLocationFactory create(
      NavigationModule module,
      Provider<Context> contextProvider,
      Provider<ISchedulerProvider> schedulerProvider) {
    return new NavigationModule_ProvideLocationFactory(module, contextProvider, schedulerProvider);
  }

  public static Location provideLocation(
      NavigationModule instance, Context context, ISchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocation(context, schedulerProvider));
  }
}
