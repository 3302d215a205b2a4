/*
 * Sets the two coroutine dispatcher fields of a PassAuthorizationActivity. create wraps two
 * providers, and injectMembers takes one value from each provider on every call and passes them to
 * the static inject methods, which write the activity's fields directly. The static methods can
 * also be called on their own to set a single field.
 */
package com.fs.activities;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PassAuthorizationActivity_MembersInjector implements MembersInjector<PassAuthorizationActivity> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private PassAuthorizationActivity_MembersInjector(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  public static MembersInjector<PassAuthorizationActivity> create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new PassAuthorizationActivity_MembersInjector(ioDispatcherProvider, mainDispatcherProvider);
  }

  @Override
  public void injectMembers(PassAuthorizationActivity instance) {
    // The I/O dispatcher is assigned before the main one, and each provider is asked again on
    // every injection.
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectMainDispatcher(instance, mainDispatcherProvider.get());
  }

  @Named("io_dispatcher")
  public static void injectIoDispatcher(PassAuthorizationActivity instance,
      CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  @Named("main_dispatcher")
  public static void injectMainDispatcher(PassAuthorizationActivity instance,
      CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }
}
