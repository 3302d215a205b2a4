/*
 * Supplies a SpinnerAdapterFactory built from a scheduler provider, an ItemDao and a
 * HandoverRepository. get() resolves all three providers in field order and hands them, with the
 * module, to the static providePoller. That method calls HandoverModule.provideDraftRepository and
 * rejects a null result. create and the constructor take the providers in the same order, and each
 * provider has a distinct type.
 */
package app.di7;

import app.blob.ItemDao;

import app.handover.scenario.SpinnerAdapterFactory;

import com.fs.rx.ISchedulerProvider;

import handover2.HandoverRepository;

public final class PollerFactory implements dagger.internal.Provider {
  private final HandoverModule graph;

  private final dagger.internal.Provider<ISchedulerProvider> configProvider;

  private final dagger.internal.Provider<ItemDao> clockProvider;

  private final dagger.internal.Provider<HandoverRepository> serviceProvider;

  private PollerFactory(
      HandoverModule graph,
      dagger.internal.Provider<ISchedulerProvider> configProvider,
      dagger.internal.Provider<ItemDao> clockProvider,
      dagger.internal.Provider<HandoverRepository> serviceProvider) {
    this.graph = graph;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SpinnerAdapterFactory get() {
    // The three get() calls run left to right, so the scheduler provider is resolved before the
    // ItemDao and the repository. A provider that throws stops the call before the module method
    // runs.
    return providePoller(
        graph, configProvider.get(), clockProvider.get(), serviceProvider.get());
  }

  public static PollerFactory create(
      HandoverModule graph,
      dagger.internal.Provider<ISchedulerProvider> configProvider,
      dagger.internal.Provider<ItemDao> clockProvider,
      dagger.internal.Provider<HandoverRepository> serviceProvider) {
    return new PollerFactory(graph, configProvider, clockProvider, serviceProvider);
  }

  public static SpinnerAdapterFactory providePoller(HandoverModule instance,
      ISchedulerProvider config, ItemDao clock, HandoverRepository service) {
    // Despite the field names, config is a ISchedulerProvider and clock an ItemDao; they go to
    // provideDraftRepository in that order with the repository last.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDraftRepository(config, clock, service));
  }
}
