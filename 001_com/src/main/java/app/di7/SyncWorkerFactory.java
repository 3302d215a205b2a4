package app.di7;

import ui.adapter.HandoverScenarioProvider;

import app.handover.ui.HandoverProtocolUpdater;

import handover2.HandoverRepository;
import handover2.HandoverSettingRepository;
import handover2.VirtualTrailerRepository;

import app.coroutines.j0_2;
import app.coroutines.n0_2;

public final class SyncWorkerFactory implements co.c_2 {
  private final HandoverModule graph;

  private final co.c_2<HandoverScenarioProvider> pipelineProvider;

  private final co.c_2<HandoverRepository> serviceProvider;

  private final co.c_2<VirtualTrailerRepository> daoProvider;

  private final co.c_2<HandoverSettingRepository> cacheDaoProvider;

  private final co.c_2<j0_2> sessionProvider;

  private final co.c_2<n0_2> networkProvider;

  private SyncWorkerFactory(
      HandoverModule graph,
      co.c_2<HandoverScenarioProvider> pipelineProvider,
      co.c_2<HandoverRepository> serviceProvider,
      co.c_2<VirtualTrailerRepository> daoProvider,
      co.c_2<HandoverSettingRepository> cacheDaoProvider,
      co.c_2<j0_2> sessionProvider,
      co.c_2<n0_2> networkProvider) {
    this.graph = graph;
    this.pipelineProvider = pipelineProvider;
    this.serviceProvider = serviceProvider;
    this.daoProvider = daoProvider;
    this.cacheDaoProvider = cacheDaoProvider;
    this.sessionProvider = sessionProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public HandoverProtocolUpdater get() {
    // All six providers are resolved on each get(), in parameter order, before the module is
    // called.
    return provideSyncWorker(graph, pipelineProvider.get(), serviceProvider.get(),
        daoProvider.get(), cacheDaoProvider.get(), sessionProvider.get(), networkProvider.get());
  }

  /**
   * The result is a HandoverProtocolUpdater even though the factory and method names speak of a
   * sync worker.
   */
  public static SyncWorkerFactory create(
      HandoverModule graph,
      co.c_2<HandoverScenarioProvider> pipelineProvider,
      co.c_2<HandoverRepository> serviceProvider,
      co.c_2<VirtualTrailerRepository> daoProvider,
      co.c_2<HandoverSettingRepository> cacheDaoProvider,
      co.c_2<j0_2> sessionProvider,
      co.c_2<n0_2> networkProvider) {
    return new SyncWorkerFactory(graph, pipelineProvider, serviceProvider, daoProvider, cacheDaoProvider, sessionProvider, networkProvider);
  }

  public static HandoverProtocolUpdater provideSyncWorker(HandoverModule instance,
      HandoverScenarioProvider pipeline, HandoverRepository service, VirtualTrailerRepository dao,
      HandoverSettingRepository cacheDao, j0_2 connectionCallback,
      n0_2 networkCallback) {
    // Argument order must match provideScenarioCoordinator. The j0_2 value is passed as
    // connectionCallback and the n0_2 value as networkCallback; every argument has a distinct
    // type, so a misordering fails to compile.
    return co.b_2.c(instance.provideScenarioCoordinator(pipeline, service, dao, cacheDao, connectionCallback, networkCallback));
  }
}
