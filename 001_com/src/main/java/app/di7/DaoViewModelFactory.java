/*
 * Builds a ViewModelProvider.Factory from a VirtualTrailerRepository. get() resolves the
 * repository from daoProvider and passes it, with the module, to the static
 * provideDaoViewModelFactory. That method calls HandoverModule.provideDamageViewModelFactory and
 * rejects a null result with a NullPointerException. GsonViewModelFactory and ViewModelFactory
 * return the same type through different module methods.
 */
package app.di7;

import androidx.lifecycle.ViewModelProvider;

import handover2.VirtualTrailerRepository;

public final class DaoViewModelFactory implements dagger.internal.Provider {
  private final HandoverModule graph;

  private final dagger.internal.Provider<VirtualTrailerRepository> daoProvider;

  private DaoViewModelFactory(
      HandoverModule graph,
      dagger.internal.Provider<VirtualTrailerRepository> daoProvider) {
    this.graph = graph;
    this.daoProvider = daoProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideDaoViewModelFactory(graph, daoProvider.get());
  }

  public static DaoViewModelFactory create(HandoverModule graph,
      dagger.internal.Provider<VirtualTrailerRepository> daoProvider) {
    return new DaoViewModelFactory(graph, daoProvider);
  }

  public static ViewModelProvider.Factory provideDaoViewModelFactory(HandoverModule instance,
      VirtualTrailerRepository vtrDao) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDamageViewModelFactory(vtrDao));
  }
}
