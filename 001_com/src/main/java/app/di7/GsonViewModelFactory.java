/*
 * Builds a ViewModelProvider.Factory from a Gson instance, the same type that GsonFactory returns.
 * Each get() pulls Gson from gsonProvider and passes it to the static provideGsonViewModelFactory.
 * That method delegates to HandoverModule.provideViewModelFactory and throws a
 * NullPointerException on a null result.
 */
package app.di7;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

public final class GsonViewModelFactory implements dagger.internal.Provider {
  private final HandoverModule graph;

  private final dagger.internal.Provider<Gson> gsonProvider;

  private GsonViewModelFactory(
      HandoverModule graph,
      dagger.internal.Provider<Gson> gsonProvider) {
    this.graph = graph;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // Gson is resolved anew on each call, and the module method runs each time.
    return provideGsonViewModelFactory(graph, gsonProvider.get());
  }

  public static GsonViewModelFactory create(HandoverModule graph,
      dagger.internal.Provider<Gson> gsonProvider) {
    return new GsonViewModelFactory(graph, gsonProvider);
  }

  public static ViewModelProvider.Factory provideGsonViewModelFactory(HandoverModule instance, Gson gson) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(gson));
  }
}
