/*
 * Adapts FSRabbitDIModule.provideGson to a Factory; this class keeps no instance, so each get
 * builds a new Gson from FsGsonBuilder.
 */
package com.fs.system.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FSRabbitDIModule_ProvideGsonFactory implements Factory<Gson> {
  private final FSRabbitDIModule module;

  private FSRabbitDIModule_ProvideGsonFactory(FSRabbitDIModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static FSRabbitDIModule_ProvideGsonFactory create(FSRabbitDIModule module) {
    return new FSRabbitDIModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(FSRabbitDIModule instance) {
    // A null Gson throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
