/*
 * Supplies a MapType by taking a Context from its Provider on each get() and passing it to
 * NavigationModule.provideMapType. The static provideMapType wraps the module call in a null
 * check, so a null MapType raises an exception instead of being injected.
 */
package com.fs.navigation;

import android.content.Context;

import com.fs.navappclient_common.model.MapType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationModule_ProvideMapTypeFactory implements Factory<MapType> {
  private final NavigationModule module;

  private final Provider<Context> contextProvider;

  public NavigationModule_ProvideMapTypeFactory(
      NavigationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapType get() {
    return provideMapType(module, contextProvider.get());
  }

  public static NavigationModule_ProvideMapTypeFactory create(
      NavigationModule module, Provider<Context> contextProvider) {
    return new NavigationModule_ProvideMapTypeFactory(module, contextProvider);
  }

  public static MapType provideMapType(NavigationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapType(context));
  }
}
