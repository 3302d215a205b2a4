/*
 * Exposes SystemDIComponent.isTestMode as a Factory<Boolean>; get boxes the primitive result,
 * which needs no null check because a boolean can't be null.
 */
package com.fs.system.di;

import dagger.internal.Factory;

public final class SystemDIComponent_IsTestModeFactory implements Factory<Boolean> {
  private final SystemDIComponent module;

  private SystemDIComponent_IsTestModeFactory(SystemDIComponent module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return isTestMode(module);
  }

  public static SystemDIComponent_IsTestModeFactory create(SystemDIComponent module) {
    return new SystemDIComponent_IsTestModeFactory(module);
  }

  public static boolean isTestMode(SystemDIComponent instance) {
    return instance.isTestMode();
  }
}
