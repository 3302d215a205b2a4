package app.di7;

import androidx.lifecycle.a1_2;

import handover2.VirtualTrailerRepository;

public final class DaoViewModelFactory implements co.c_2 {
  private final HandoverModule graph;

  private final co.c_2<VirtualTrailerRepository> daoProvider;

  private DaoViewModelFactory(
      HandoverModule graph,
      co.c_2<VirtualTrailerRepository> daoProvider) {
    this.graph = graph;
    this.daoProvider = daoProvider;
  }

  @Override
  public a1_2.c_2 get() {
    // The repository is resolved on each get().
    return provideDaoViewModelFactory(graph, daoProvider.get());
  }

  public static DaoViewModelFactory create(HandoverModule graph,
      co.c_2<VirtualTrailerRepository> daoProvider) {
    return new DaoViewModelFactory(graph, daoProvider);
  }

  public static a1_2.c_2 provideDaoViewModelFactory(HandoverModule instance,
      VirtualTrailerRepository vtrDao) {
    // Same input and result types as ViewModelFactory, but this one calls
    // provideDamageViewModelFactory, so the two are not interchangeable.
    return co.b_2.c(instance.provideDamageViewModelFactory(vtrDao));
  }
}
