/*
 * Exposes CoroutineModule's general dispatcher through the Factory interface. get() forwards to
 * the static helper, which calls the module each time.
 */
package com.fs.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvideDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineModule module;

  private CoroutineModule_ProvideDispatcherFactory(CoroutineModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDispatcher(module);
  }

  public static CoroutineModule_ProvideDispatcherFactory create(CoroutineModule module) {
    return new CoroutineModule_ProvideDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideDispatcher(CoroutineModule instance) {
    // A null dispatcher from the module is rejected here with an exception rather than passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideDispatcher());
  }
}
