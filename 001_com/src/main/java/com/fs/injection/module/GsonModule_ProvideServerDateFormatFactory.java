package com.fs.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps the server date-format method in a Factory<String>, with the same null check as the other
 * module factories.
 */
public final class GsonModule_ProvideServerDateFormatFactory implements Factory<String> {
  private final GsonModule module;

  private GsonModule_ProvideServerDateFormatFactory(GsonModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // No value is stored; each get() asks the module again, and the module returns the same
    // pattern string every time.
    return provideServerDateFormat(module);
  }

  public static GsonModule_ProvideServerDateFormatFactory create(GsonModule module) {
    return new GsonModule_ProvideServerDateFormatFactory(module);
  }

  public static String provideServerDateFormat(GsonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideServerDateFormat());
  }
}
