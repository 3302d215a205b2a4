/*
 * Supplies the Gson instance from AppModule.createGson, throwing NullPointerException if it
 * returns null.
 */
package app.di2;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

public final class GsonFactory {

  public static Gson provideGson(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createGson());
  }

}
