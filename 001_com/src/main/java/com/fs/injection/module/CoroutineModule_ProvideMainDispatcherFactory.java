/*
 * Exposes CoroutineModule's main dispatcher as a Factory. It is kept apart from the general
 * dispatcher factory so the two can be bound separately.
 */
package com.fs.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvideMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineModule module;

  private CoroutineModule_ProvideMainDispatcherFactory(CoroutineModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideMainDispatcher(module);
  }

  public static CoroutineModule_ProvideMainDispatcherFactory create(CoroutineModule module) {
    return new CoroutineModule_ProvideMainDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideMainDispatcher(CoroutineModule instance) {
    // The module's result is checked for null before it is returned, and get() reaches the module
    // only through this helper.
    return Preconditions.checkNotNullFromProvides(instance.provideMainDispatcher());
  }
}
