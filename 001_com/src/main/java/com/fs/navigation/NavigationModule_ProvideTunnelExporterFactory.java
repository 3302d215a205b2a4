/*
 * Supplies a TunnelExporter by taking a Context and a Kotlin CoroutineDispatcher from Providers
 * and passing them to NavigationModule.provideTunnelExporter. get() delegates to the static
 * provideTunnelExporter, and create is the static way to build the factory.
 */
package com.fs.navigation;

import android.content.Context;

import com.fs.navigation.base.TunnelExporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class NavigationModule_ProvideTunnelExporterFactory
    implements Factory<TunnelExporter> {
  private final NavigationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public NavigationModule_ProvideTunnelExporterFactory(
      NavigationModule module,
      Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TunnelExporter get() {
    return provideTunnelExporter(module, contextProvider.get(), dispatcherProvider.get());
  }

  public static NavigationModule_ProvideTunnelExporterFactory create(
      NavigationModule module,
      Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new NavigationModule_ProvideTunnelExporterFactory(module, contextProvider, dispatcherProvider);
  }

  public static TunnelExporter provideTunnelExporter(
      NavigationModule instance, Context context, CoroutineDispatcher dispatcher) {
    // Unlike the sibling factories, this one returns the module result without a null check, so a
    // null TunnelExporter goes straight to whoever requested it.
    return instance.provideTunnelExporter(context, dispatcher);
  }
}
