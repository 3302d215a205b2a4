package app.di7;

import ui.adapter.HandoverScenarioProvider;

import com.google.gson.Gson;

import handover2.HandoverRepository;

import app.coroutines.j0_2;

public final class PipelineFactory implements co.c_2 {
  /**
   * The graph instance.
   */
  private final HandoverModule graph;

  /**
   * The service provider instance.
   */
  private final co.c_2<HandoverRepository> serviceProvider;

  /**
   * The GSON provider instance.
   */
  private final co.c_2<Gson> gsonProvider;

  /**
   * The session provider instance.
   */
  private final co.c_2<j0_2> sessionProvider;

  /**
   * The auxiliary session provider instance.
   */
  private final co.c_2<j0_2> auxSessionProvider;

  /**
   * Basic constructor.
   *
   * @param graph           the graph instance.
   * @param serviceProvider the service provider instance.
   */
  private PipelineFactory(
      HandoverModule graph,
      co.c_2<HandoverRepository> serviceProvider,
      co.c_2<Gson> gsonProvider,
      co.c_2<j0_2> sessionProvider,
      co.c_2<j0_2> auxSessionProvider) {
    this.graph = graph;
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.sessionProvider = sessionProvider;
    this.auxSessionProvider = auxSessionProvider;
  }

  @Override
  public HandoverScenarioProvider get() {
    // Every get() resolves all four providers, including both session providers, before calling
    // the module.
    return providePipeline(graph, serviceProvider.get(), gsonProvider.get(),
        sessionProvider.get(), auxSessionProvider.get());
  }

  /**
   * Creates an instance of the given factory.
   *
   * @param graph           the graph instance.
   * @param serviceProvider the service provider instance.
   * @return the {@link PipelineFactory}.
   */
  public static PipelineFactory create(
      HandoverModule graph,
      co.c_2<HandoverRepository> serviceProvider,
      co.c_2<Gson> gsonProvider,
      co.c_2<j0_2> sessionProvider,
      co.c_2<j0_2> auxSessionProvider) {
    // The two j0_2 providers are told apart only by position, here and in the constructor.
    return new PipelineFactory(graph, serviceProvider, gsonProvider, sessionProvider, auxSessionProvider);
  }

  /**
   * Provides a valid {@link HandoverScenarioProvider} instance.
   *
   * @return the new {@link HandoverScenarioProvider} instance.
   */
  public static HandoverScenarioProvider providePipeline(HandoverModule instance,
      HandoverRepository serviceProvider, Gson gsonProvider,
      j0_2 sessionProvider, j0_2 auxSessionProvider) {
    // Both session arguments are j0_2, so swapping sessionProvider and auxSessionProvider would
    // compile yet hand each value to the other slot. Despite their names, all four parameters are
    // resolved values, not providers.
    return co.b_2.c(instance.provideScenarioBuilder(serviceProvider,
        gsonProvider, sessionProvider, auxSessionProvider));
  }
}
