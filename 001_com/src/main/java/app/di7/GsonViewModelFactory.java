package app.di7;

import androidx.lifecycle.a1_2;

import com.google.gson.Gson;

public final class GsonViewModelFactory implements co.c_2 {
  private final HandoverModule graph;

  private final co.c_2<Gson> gsonProvider;

  private GsonViewModelFactory(
      HandoverModule graph,
      co.c_2<Gson> gsonProvider) {
    this.graph = graph;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public a1_2.c_2 get() {
    // Gson is resolved on each get() and not kept here.
    return provideGsonViewModelFactory(graph, gsonProvider.get());
  }

  public static GsonViewModelFactory create(HandoverModule graph,
      co.c_2<Gson> gsonProvider) {
    return new GsonViewModelFactory(graph, gsonProvider);
  }

  public static a1_2.c_2 provideGsonViewModelFactory(HandoverModule instance, Gson gson) {
    // Uses the module's provideViewModelFactory; ViewModelFactory, despite its name, calls a
    // different module method.
    return co.b_2.c(instance.provideViewModelFactory(gson));
  }
}
