/*
 * Supplies a HandoverInitializeModel that depends on three things: a HandoverProtocolRepository, a
 * Gson and a VirtualTrailerRepository. Each comes from its own provider and all three go to
 * HandoverProtocolModule.provideHandoverInitializeModel. create keeps the module and the three
 * providers, and get builds a model when one is requested.
 */
package com.fs.handover_protocol.di;

import com.fs.handover_protocol.storage.HandoverProtocolRepository;
import com.fs.handover_protocol.storage.VirtualTrailerRepository;
import com.fs.handover_protocol.ui.scenarios.models.HandoverInitializeModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HandoverProtocolModule_ProvideHandoverInitializeModelFactory implements Factory<HandoverInitializeModel> {
  private final HandoverProtocolModule module;

  private final Provider<HandoverProtocolRepository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<VirtualTrailerRepository> virtualTrailerRepositoryProvider;

  private HandoverProtocolModule_ProvideHandoverInitializeModelFactory(
      HandoverProtocolModule module, Provider<HandoverProtocolRepository> repositoryProvider,
      Provider<Gson> gsonProvider,
      Provider<VirtualTrailerRepository> virtualTrailerRepositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
    this.virtualTrailerRepositoryProvider = virtualTrailerRepositoryProvider;
  }

  @Override
  public HandoverInitializeModel get() {
    // The providers are read left to right: repository, then Gson, then the virtual trailer
    // repository. Each is read again on every call.
    return provideHandoverInitializeModel(module, repositoryProvider.get(), gsonProvider.get(), virtualTrailerRepositoryProvider.get());
  }

  public static HandoverProtocolModule_ProvideHandoverInitializeModelFactory create(
      HandoverProtocolModule module, Provider<HandoverProtocolRepository> repositoryProvider,
      Provider<Gson> gsonProvider,
      Provider<VirtualTrailerRepository> virtualTrailerRepositoryProvider) {
    // The argument order here must match the constructor: repository provider, Gson provider, then
    // virtual trailer provider.
    return new HandoverProtocolModule_ProvideHandoverInitializeModelFactory(module, repositoryProvider, gsonProvider, virtualTrailerRepositoryProvider);
  }

  public static HandoverInitializeModel provideHandoverInitializeModel(
      HandoverProtocolModule instance, HandoverProtocolRepository repository, Gson gson,
      VirtualTrailerRepository virtualTrailerRepository) {
    // The same order is kept when calling the module, and a null result throws instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideHandoverInitializeModel(repository, gson, virtualTrailerRepository));
  }
}
