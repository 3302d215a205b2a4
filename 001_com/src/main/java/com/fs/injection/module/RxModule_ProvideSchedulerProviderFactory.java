package com.fs.injection.module;

import com.fs.rx.ISchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts RxModule's scheduler binding to the Factory interface. get() and the static helper both
 * end in one module call.
 */
public final class RxModule_ProvideSchedulerProviderFactory implements Factory<ISchedulerProvider> {
  private final RxModule module;

  private RxModule_ProvideSchedulerProviderFactory(RxModule module) {
    this.module = module;
  }

  @Override
  public ISchedulerProvider get() {
    return provideSchedulerProvider(module);
  }

  public static RxModule_ProvideSchedulerProviderFactory create(RxModule module) {
    return new RxModule_ProvideSchedulerProviderFactory(module);
  }

  public static ISchedulerProvider provideSchedulerProvider(RxModule instance) {
    // Rejects a null scheduler provider with an exception before any consumer can use it.
    return Preconditions.checkNotNullFromProvides(instance.provideSchedulerProvider());
  }
}
