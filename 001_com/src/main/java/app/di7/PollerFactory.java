package app.di7;

import app.blob.ItemDao;

import app.handover.scenario.SpinnerAdapterFactory;

import scheduler.SchedulerProvider;

import handover2.HandoverRepository;

public final class PollerFactory implements co.c_2 {
  private final HandoverModule graph;

  private final co.c_2<SchedulerProvider> configProvider;

  private final co.c_2<ItemDao> clockProvider;

  private final co.c_2<HandoverRepository> serviceProvider;

  private PollerFactory(
      HandoverModule graph,
      co.c_2<SchedulerProvider> configProvider,
      co.c_2<ItemDao> clockProvider,
      co.c_2<HandoverRepository> serviceProvider) {
    this.graph = graph;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SpinnerAdapterFactory get() {
    // The result type is SpinnerAdapterFactory; all three providers are resolved on each get().
    return providePoller(
        graph, configProvider.get(), clockProvider.get(), serviceProvider.get());
  }

  public static PollerFactory create(
      HandoverModule graph,
      co.c_2<SchedulerProvider> configProvider,
      co.c_2<ItemDao> clockProvider,
      co.c_2<HandoverRepository> serviceProvider) {
    return new PollerFactory(graph, configProvider, clockProvider, serviceProvider);
  }

  public static SpinnerAdapterFactory providePoller(HandoverModule instance,
      SchedulerProvider config, ItemDao clock, HandoverRepository service) {
    // Despite the field names, config is a SchedulerProvider and clock an ItemDao; they go to
    // provideDraftRepository in that order with the repository last.
    return co.b_2.c(instance.provideDraftRepository(config, clock, service));
  }
}
