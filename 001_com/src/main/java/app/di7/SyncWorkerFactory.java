/*
 * Assembles a HandoverProtocolUpdater from a scenario provider, the handover, virtual-trailer and
 * settings repositories, a CoroutineDispatcher and a CoroutineScope. These are the types that
 * PipelineFactory, ServiceFactory, RepositoryFactory, CacheDaoFactory and SessionFactory return,
 * plus a bare dispatcher. get() resolves every provider in declaration order and passes the values
 * to the static provideSyncWorker. That method calls HandoverModule.provideScenarioCoordinator and
 * rejects a null result.
 */
package app.di7;

import ui.adapter.HandoverScenarioProvider;

import app.handover.ui.HandoverProtocolUpdater;

import handover2.HandoverRepository;
import handover2.HandoverSettingRepository;
import handover2.VirtualTrailerRepository;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class SyncWorkerFactory implements dagger.internal.Provider {
  private final HandoverModule graph;

  private final dagger.internal.Provider<HandoverScenarioProvider> pipelineProvider;

  private final dagger.internal.Provider<HandoverRepository> serviceProvider;

  private final dagger.internal.Provider<VirtualTrailerRepository> daoProvider;

  private final dagger.internal.Provider<HandoverSettingRepository> cacheDaoProvider;

  private final dagger.internal.Provider<CoroutineDispatcher> sessionProvider;

  /**
   * Despite its name, this provider yields a CoroutineScope, not a network object, and its value
   * reaches the module as the networkCallback argument.
   */
  private final dagger.internal.Provider<CoroutineScope> networkProvider;

  private SyncWorkerFactory(
      HandoverModule graph,
      dagger.internal.Provider<HandoverScenarioProvider> pipelineProvider,
      dagger.internal.Provider<HandoverRepository> serviceProvider,
      dagger.internal.Provider<VirtualTrailerRepository> daoProvider,
      dagger.internal.Provider<HandoverSettingRepository> cacheDaoProvider,
      dagger.internal.Provider<CoroutineDispatcher> sessionProvider,
      dagger.internal.Provider<CoroutineScope> networkProvider) {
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
    // The six provider lookups run left to right before the module is called, so a provider that
    // throws early in the list keeps the later ones from being resolved.
    return provideSyncWorker(graph, pipelineProvider.get(), serviceProvider.get(),
        daoProvider.get(), cacheDaoProvider.get(), sessionProvider.get(), networkProvider.get());
  }

  public static SyncWorkerFactory create(
      HandoverModule graph,
      dagger.internal.Provider<HandoverScenarioProvider> pipelineProvider,
      dagger.internal.Provider<HandoverRepository> serviceProvider,
      dagger.internal.Provider<VirtualTrailerRepository> daoProvider,
      dagger.internal.Provider<HandoverSettingRepository> cacheDaoProvider,
      dagger.internal.Provider<CoroutineDispatcher> sessionProvider,
      dagger.internal.Provider<CoroutineScope> networkProvider) {
    // The constructor is private, so create is the only way to build this factory, and it passes
    // the providers in the constructor's order.
    return new SyncWorkerFactory(graph, pipelineProvider, serviceProvider, daoProvider, cacheDaoProvider, sessionProvider, networkProvider);
  }

  public static HandoverProtocolUpdater provideSyncWorker(HandoverModule instance,
      HandoverScenarioProvider pipeline, HandoverRepository service, VirtualTrailerRepository dao,
      HandoverSettingRepository cacheDao, CoroutineDispatcher connectionCallback,
      CoroutineScope networkCallback) {
    // Argument order must match provideScenarioCoordinator. The CoroutineDispatcher value is passed as
    // connectionCallback and the CoroutineScope value as networkCallback; every argument has a distinct
    // type, so a misordering fails to compile.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideScenarioCoordinator(pipeline, service, dao, cacheDao, connectionCallback, networkCallback));
  }
}
