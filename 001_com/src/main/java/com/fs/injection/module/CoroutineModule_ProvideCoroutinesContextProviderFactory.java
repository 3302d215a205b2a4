/*
 * Wraps CoroutineModule's context-provider method in the Factory interface, so the component can
 * request a CoroutinesContextProvider through get() or call the static helper directly. get()
 * keeps no cached copy and calls the module method again on every request.
 */
package com.fs.injection.module;

import com.fs.coroutines.CoroutinesContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutineModule_ProvideCoroutinesContextProviderFactory implements Factory<CoroutinesContextProvider> {
  private final CoroutineModule module;

  private CoroutineModule_ProvideCoroutinesContextProviderFactory(CoroutineModule module) {
    this.module = module;
  }

  @Override
  public CoroutinesContextProvider get() {
    return provideCoroutinesContextProvider(module);
  }

  public static CoroutineModule_ProvideCoroutinesContextProviderFactory create(
      CoroutineModule module) {
    return new CoroutineModule_ProvideCoroutinesContextProviderFactory(module);
  }

  public static CoroutinesContextProvider provideCoroutinesContextProvider(CoroutineModule instance) {
    // Throws a NullPointerException if the module returns null, so consumers never receive a null
    // provider.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutinesContextProvider());
  }
}
