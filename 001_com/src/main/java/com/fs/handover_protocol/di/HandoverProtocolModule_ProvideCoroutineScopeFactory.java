/*
 * Supplies a CoroutineScope by passing the IO CoroutineDispatcher from its provider to
 * HandoverProtocolModule.provideCoroutineScope. create wraps the module and the dispatcher
 * provider, and get builds the scope when it is asked for.
 */
package com.fs.handover_protocol.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HandoverProtocolModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final HandoverProtocolModule module;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private HandoverProtocolModule_ProvideCoroutineScopeFactory(HandoverProtocolModule module,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.module = module;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // Each call gets the dispatcher from the provider again and asks the module for a scope again.
    return provideCoroutineScope(module, ioDispatcherProvider.get());
  }

  public static HandoverProtocolModule_ProvideCoroutineScopeFactory create(
      HandoverProtocolModule module, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new HandoverProtocolModule_ProvideCoroutineScopeFactory(module, ioDispatcherProvider);
  }

  public static CoroutineScope provideCoroutineScope(HandoverProtocolModule instance,
      CoroutineDispatcher ioDispatcher) {
    // A null scope from the module makes this throw instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope(ioDispatcher));
  }
}
