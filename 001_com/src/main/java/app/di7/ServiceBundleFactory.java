package app.di7;

import com.google.gson.Gson;

import handover.service.HandoverInitializeModel;

import handover2.HandoverRepository;
import handover2.VirtualTrailerRepository;

public final class ServiceBundleFactory implements dagger.internal.Provider {

  /**
   * The graph instance.
   */
  private final HandoverModule graph;

  /**
   * The handover service provider instance.
   */
  private final dagger.internal.Provider<HandoverRepository> serviceProvider;

  /**
   * The GSON provider instance.
   */
  private final dagger.internal.Provider<Gson> gsonProvider;

  /**
   * The DAO provider instance.
   */
  private final dagger.internal.Provider<VirtualTrailerRepository> daoProvider;

  /**
   * Basic constructor.
   *
   * @param graph           the graph instance.
   * @param serviceProvider the service provider instance.
   */
  private ServiceBundleFactory(
      HandoverModule graph,
      dagger.internal.Provider<HandoverRepository> serviceProvider,
      dagger.internal.Provider<Gson> gsonProvider,
      dagger.internal.Provider<VirtualTrailerRepository> daoProvider) {
    this.graph = graph;
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public HandoverInitializeModel get() {
    // All three providers are resolved on each get(), in the order service, Gson, repository,
    // before the module is called.
    return provideServiceBundle(graph, serviceProvider.get(), gsonProvider.get(), daoProvider.get());
  }

  /**
   * Creates an instance of the given factory.
   *
   * @param graph           the graph instance.
   * @param serviceProvider the service provider instance.
   * @return the {@link ServiceBundleFactory}.
   */
  public static ServiceBundleFactory create(HandoverModule graph,
      dagger.internal.Provider<HandoverRepository> serviceProvider,
      dagger.internal.Provider<Gson> gsonProvider,
      dagger.internal.Provider<VirtualTrailerRepository> daoProvider) {
    // Providers are only stored here; none is resolved until get().
    return new ServiceBundleFactory(graph, serviceProvider, gsonProvider, daoProvider);
  }

  /**
   * Provide a valid {@link HandoverInitializeModel} instance.
   *
   * @param instance the graph instance.
   * @return the instance.
   */
  public static HandoverInitializeModel provideServiceBundle(HandoverModule instance,
      HandoverRepository service, Gson gson, VirtualTrailerRepository dao) {
    // Argument order follows provideSyncRepository: handover repository, Gson, then trailer
    // repository. Despite the method name, the result is a HandoverInitializeModel.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSyncRepository(service, gson, dao));
  }

}
