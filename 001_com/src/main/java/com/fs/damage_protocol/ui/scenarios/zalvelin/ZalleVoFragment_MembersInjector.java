/*
 * Supplies a ZalleVoFragment with two CoroutineDispatcher values through Dagger member injection,
 * after the fragment already exists. Both dispatchers share one type, so the @Named qualifiers on
 * the static setters keep the "io_dispatcher" and "main_dispatcher" bindings apart. injectMembers
 * reads each provider once and hands the values to those setters, which do nothing but assign
 * fields.
 */
package com.fs.damage_protocol.ui.scenarios.zalvelin;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ZalleVoFragment_MembersInjector implements MembersInjector<ZalleVoFragment> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private ZalleVoFragment_MembersInjector(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  public static MembersInjector<ZalleVoFragment> create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new ZalleVoFragment_MembersInjector(ioDispatcherProvider, mainDispatcherProvider);
  }

  @Override
  public void injectMembers(ZalleVoFragment instance) {
    // The two assignments touch separate fields, so neither depends on the other having run first.
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectMainDispatcher(instance, mainDispatcherProvider.get());
  }

  /**
   * The qualifier must match the binding name declared for this dispatcher, or Dagger resolves a
   * different binding or none.
   */
  @Named("io_dispatcher")
  public static void injectIoDispatcher(ZalleVoFragment instance,
      CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  @Named("main_dispatcher")
  public static void injectMainDispatcher(ZalleVoFragment instance,
      CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }
}
