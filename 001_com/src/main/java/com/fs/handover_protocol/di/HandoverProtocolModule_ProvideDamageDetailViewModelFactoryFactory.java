/*
 * Supplies the ViewModelProvider.Factory for damage details by passing a Gson from its provider to
 * HandoverProtocolModule.provideDamageDetailViewModelFactory. create stores the module and
 * provider, and get builds the result on demand.
 */
package com.fs.handover_protocol.di;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HandoverProtocolModule_ProvideDamageDetailViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final HandoverProtocolModule module;

  private final Provider<Gson> gsonProvider;

  private HandoverProtocolModule_ProvideDamageDetailViewModelFactoryFactory(
      HandoverProtocolModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The Gson is fetched at each call, so each result is built from whatever the provider returns
    // at that time.
    return provideDamageDetailViewModelFactory(module, gsonProvider.get());
  }

  public static HandoverProtocolModule_ProvideDamageDetailViewModelFactoryFactory create(
      HandoverProtocolModule module, Provider<Gson> gsonProvider) {
    return new HandoverProtocolModule_ProvideDamageDetailViewModelFactoryFactory(module, gsonProvider);
  }

  public static ViewModelProvider.Factory provideDamageDetailViewModelFactory(
      HandoverProtocolModule instance, Gson gson) {
    // A null from the module throws here rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideDamageDetailViewModelFactory(gson));
  }
}
