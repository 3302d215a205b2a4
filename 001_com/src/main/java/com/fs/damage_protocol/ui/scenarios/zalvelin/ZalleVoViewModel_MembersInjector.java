/*
 * Supplies the ZalleVoModel to a ZalleVoViewModel through Dagger member injection. injectMembers
 * reads the provider once per call and passes the result to the static injectZalleVoModel. That
 * setter is a plain field assignment and can also be used on its own.
 */
package com.fs.damage_protocol.ui.scenarios.zalvelin;

import com.fs.damage_protocol.ui.scenarios.zalvelin.model.ZalleVoModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * The model is assigned after the view model is constructed, so zalleVoModel stays unset until
 * injectMembers has run.
 */
public final class ZalleVoViewModel_MembersInjector implements MembersInjector<ZalleVoViewModel> {
  private final Provider<ZalleVoModel> zalleVoModelProvider;

  private ZalleVoViewModel_MembersInjector(
      Provider<ZalleVoModel> zalleVoModelProvider) {
    this.zalleVoModelProvider = zalleVoModelProvider;
  }

  public static MembersInjector<ZalleVoViewModel> create(
      Provider<ZalleVoModel> zalleVoModelProvider) {
    return new ZalleVoViewModel_MembersInjector(zalleVoModelProvider);
  }

  @Override
  public void injectMembers(ZalleVoViewModel instance) {
    // A second call on the same view model replaces the model with whatever the provider returns
    // then.
    injectZalleVoModel(instance, zalleVoModelProvider.get());
  }

  public static void injectZalleVoModel(ZalleVoViewModel instance,
      ZalleVoModel zalleVoModel) {
    instance.zalleVoModel = zalleVoModel;
  }
}
