/*
 * Builds a NavigationProvider from five dependencies: Context, MapType, scheduler provider,
 * TunnelExporter and Location. Each comes from its own Provider and is passed on to
 * NavigationModule.provideNavigationProvider. MapType, TunnelExporter and Location are the types
 * returned by the sibling ProvideMapType, ProvideTunnelExporter and ProvideLocation factories. The
 * static provideNavigationProvider makes the module call behind a null check.
 */
package com.fs.navigation;

import android.content.Context;

import com.fs.navappclient_common.model.MapType;
import com.fs.navigation.base.NavigationProvider;
import com.fs.navigation.base.TunnelExporter;
import com.fs.rx.ISchedulerProvider;
import com.fs.system.Location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationModule_ProvideNavigationProviderFactory
    implements Factory<NavigationProvider> {
  private final NavigationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MapType> mapTypeProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<TunnelExporter> tunnelExporterProvider;

  private final Provider<Location> locationProvider;

  public NavigationModule_ProvideNavigationProviderFactory(
      NavigationModule module,
      Provider<Context> contextProvider,
      Provider<MapType> mapTypeProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<TunnelExporter> tunnelExporterProvider,
      Provider<Location> locationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapTypeProvider = mapTypeProvider;
    this.schedulerProvider = schedulerProvider;
    this.tunnelExporterProvider = tunnelExporterProvider;
    this.locationProvider = locationProvider;
  }

  /**
   * Java evaluates arguments from left to right, so the Providers are resolved in parameter order,
   * from Context to Location. Any side effects of those Providers happen in that order, and a
   * Provider that throws stops the ones after it.
   */
  @Override
  public NavigationProvider get() {
    return provideNavigationProvider(
        module,
        contextProvider.get(),
        mapTypeProvider.get(),
        schedulerProvider.get(),
        tunnelExporterProvider.get(),
        locationProvider.get());
  }

  public static NavigationModule_ProvideNavigationProviderFactory create(
      NavigationModule module,
      Provider<Context> contextProvider,
      Provider<MapType> mapTypeProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<TunnelExporter> tunnelExporterProvider,
      Provider<Location> locationProvider) {
    return new NavigationModule_ProvideNavigationProviderFactory(
        module,
        contextProvider,
        mapTypeProvider,
        schedulerProvider,
        tunnelExporterProvider,
        locationProvider);
  }

  public static NavigationProvider provideNavigationProvider(
      NavigationModule instance,
      Context context,
      MapType mapType,
      ISchedulerProvider schedulerProvider,
      TunnelExporter tunnelExporter,
      Location location) {
    // A null from the module throws a NullPointerException here instead of being handed to
    // callers.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNavigationProvider(
            context, mapType, schedulerProvider, tunnelExporter, location));
  }
}
