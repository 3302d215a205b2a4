/*
 * Supplies the ViewModelProvider.Factory for adding trailers by passing a VirtualTrailerRepository
 * from its provider to HandoverProtocolModule.provideHandoverAddTrailerViewModelFactory. create
 * keeps the module and the repository provider, and get builds the result when asked.
 */
package com.fs.handover_protocol.di;

import androidx.lifecycle.ViewModelProvider;

import com.fs.handover_protocol.storage.VirtualTrailerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HandoverProtocolModule_ProvideHandoverAddTrailerViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final HandoverProtocolModule module;

  private final Provider<VirtualTrailerRepository> repoProvider;

  private HandoverProtocolModule_ProvideHandoverAddTrailerViewModelFactoryFactory(
      HandoverProtocolModule module, Provider<VirtualTrailerRepository> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The repository is read from its provider on each call and passed on to the module.
    return provideHandoverAddTrailerViewModelFactory(module, repoProvider.get());
  }

  public static HandoverProtocolModule_ProvideHandoverAddTrailerViewModelFactoryFactory create(
      HandoverProtocolModule module, Provider<VirtualTrailerRepository> repoProvider) {
    return new HandoverProtocolModule_ProvideHandoverAddTrailerViewModelFactoryFactory(module, repoProvider);
  }

  public static ViewModelProvider.Factory provideHandoverAddTrailerViewModelFactory(
      HandoverProtocolModule instance, VirtualTrailerRepository repo) {
    // If the module returns null, checkNotNullFromProvides throws instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideHandoverAddTrailerViewModelFactory(repo));
  }
}
