package com.fs.injection.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Turns GsonModule's default-Gson method into a Factory, so the component obtains the Gson through
 * get(). Each call here builds a new Gson.
 */
public final class GsonModule_ProvideDefaultGsonFactory implements Factory<Gson> {
  private final GsonModule module;

  private GsonModule_ProvideDefaultGsonFactory(GsonModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideDefaultGson(module);
  }

  public static GsonModule_ProvideDefaultGsonFactory create(GsonModule module) {
    return new GsonModule_ProvideDefaultGsonFactory(module);
  }

  public static Gson provideDefaultGson(GsonModule instance) {
    // Fails with an exception if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultGson());
  }
}
