/*
 * Wraps GsonModule as a Provider: get() and the static provideGson both call the module's
 * provideGson and pass the result through checkProvided.
 */
package app.di5;

import com.google.gson.Gson;

import inject.Preconditions;
import inject.Provider;

public final class GsonFactory implements Provider {
  private final GsonModule module;

  private GsonFactory(GsonModule module) {
    this.module = module;
  }

  public static GsonFactory create(GsonModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(GsonModule module) {
    return Preconditions.checkProvided(module.provideGson());
  }

  @Override
  public Gson get() {
    return provideGson(this.module);
  }
}
