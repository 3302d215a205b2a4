/*
 * Supplies a Gson by calling HandoverProtocolModule.provideGson. It needs no other dependencies,
 * so create takes only the module.
 */
package com.fs.handover_protocol.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HandoverProtocolModule_ProvideGsonFactory implements Factory<Gson> {
  private final HandoverProtocolModule module;

  private HandoverProtocolModule_ProvideGsonFactory(HandoverProtocolModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static HandoverProtocolModule_ProvideGsonFactory create(HandoverProtocolModule module) {
    return new HandoverProtocolModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(HandoverProtocolModule instance) {
    // The module is asked again on every call, and a null from it makes this throw.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
