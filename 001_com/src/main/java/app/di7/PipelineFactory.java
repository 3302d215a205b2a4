package app.di7;

import ui.adapter.HandoverScenarioProvider;

import com.google.gson.Gson;

import handover2.HandoverRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PipelineFactory implements dagger.internal.Provider {
  /**
   * The graph instance.
   */
  private final HandoverModule graph;

  /**
   * The service provider instance.
   */
  private final dagger.internal.Provider<HandoverRepository> serviceProvider;

  /**
   * The GSON provider instance.
   */
  private final dagger.internal.Provider<Gson> gsonProvider;

  /**
   * The session provider instance.
   */
  private final dagger.internal.Provider<CoroutineDispatcher> sessionProvider;

  /**
   * The auxiliary session provider instance.
   */
  private final dagger.internal.Provider<CoroutineDispatcher> auxSessionProvider;

  /**
   * Basic constructor.
   *
   * @param graph           the graph instance.
   * @param serviceProvider the service provider instance.
   */
  private PipelineFactory(
      HandoverModule graph,
      dagger.internal.Provider<HandoverRepository> serviceProvider,
      dagger.internal.Provider<Gson> gsonProvider,
      dagger.internal.Provider<CoroutineDispatcher> sessionProvider,
      dagger.internal.Provider<CoroutineDispatcher> auxSessionProvider) {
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
      dagger.internal.Provider<HandoverRepository> serviceProvider,
      dagger.internal.Provider<Gson> gsonProvider,
      dagger.internal.Provider<CoroutineDispatcher> sessionProvider,
      dagger.internal.Provider<CoroutineDispatcher> auxSessionProvider) {
    // The two CoroutineDispatcher providers are told apart only by position, here and in the constructor.
    return new PipelineFactory(graph, serviceProvider, gsonProvider, sessionProvider, auxSessionProvider);
  }

  /**
   * Provides a valid {@link HandoverScenarioProvider} instance.
   *
   * @return the new {@link HandoverScenarioProvider} instance.
   */
  public static HandoverScenarioProvider providePipeline(HandoverModule instance,
      HandoverRepository serviceProvider, Gson gsonProvider,
      CoroutineDispatcher sessionProvider, CoroutineDispatcher auxSessionProvider) {
    // Both session arguments are CoroutineDispatcher, so swapping sessionProvider and auxSessionProvider would
    // compile yet hand each value to the other slot. Despite their names, all four parameters are
    // resolved values, not providers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideScenarioBuilder(serviceProvider,
        gsonProvider, sessionProvider, auxSessionProvider));
  }
}
