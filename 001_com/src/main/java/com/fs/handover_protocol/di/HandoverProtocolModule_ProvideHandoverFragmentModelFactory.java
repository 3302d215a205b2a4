/*
 * Supplies a HandoverFragmentModel by taking a HandoverProtocolRepository from its provider and
 * passing it to HandoverProtocolModule.provideHandoverFragmentModel. create keeps the module and
 * the repository provider. get runs the module method each time a model is requested.
 */
package com.fs.handover_protocol.di;

import com.fs.handover_protocol.storage.HandoverProtocolRepository;
import com.fs.handover_protocol.ui.models.HandoverFragmentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HandoverProtocolModule_ProvideHandoverFragmentModelFactory implements Factory<HandoverFragmentModel> {
  private final HandoverProtocolModule module;

  private final Provider<HandoverProtocolRepository> handoverProtocolRepositoryProvider;

  private HandoverProtocolModule_ProvideHandoverFragmentModelFactory(
      HandoverProtocolModule module,
      Provider<HandoverProtocolRepository> handoverProtocolRepositoryProvider) {
    this.module = module;
    this.handoverProtocolRepositoryProvider = handoverProtocolRepositoryProvider;
  }

  @Override
  public HandoverFragmentModel get() {
    // The repository is fetched at the moment of the call, so building the model also builds or
    // looks up its repository through that provider.
    return provideHandoverFragmentModel(module, handoverProtocolRepositoryProvider.get());
  }

  public static HandoverProtocolModule_ProvideHandoverFragmentModelFactory create(
      HandoverProtocolModule module,
      Provider<HandoverProtocolRepository> handoverProtocolRepositoryProvider) {
    return new HandoverProtocolModule_ProvideHandoverFragmentModelFactory(module, handoverProtocolRepositoryProvider);
  }

  public static HandoverFragmentModel provideHandoverFragmentModel(HandoverProtocolModule instance,
      HandoverProtocolRepository handoverProtocolRepository) {
    // A null model from the module throws here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideHandoverFragmentModel(handoverProtocolRepository));
  }
}
