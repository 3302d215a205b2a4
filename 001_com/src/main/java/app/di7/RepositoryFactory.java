/*
 * Supplies a VirtualTrailerRepository by passing a Room database to
 * HandoverModule.provideVirtualTrailerRepository. Each get() resolves the database from its
 * provider and calls the static provideRepository, which throws a NullPointerException on a null
 * result. This is the repository type that DaoViewModelFactory, ViewModelFactory and
 * ServiceBundleFactory take through their providers.
 */
package app.di7;

import com.fs.data.local.room.FsRoomDatabase;

import handover2.VirtualTrailerRepository;

public final class RepositoryFactory implements dagger.internal.Provider {
  private final HandoverModule graph;

  private final dagger.internal.Provider<FsRoomDatabase> databaseProvider;

  private RepositoryFactory(
      HandoverModule graph,
      dagger.internal.Provider<FsRoomDatabase> databaseProvider) {
    this.graph = graph;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VirtualTrailerRepository get() {
    return provideRepository(graph, databaseProvider.get());
  }

  public static RepositoryFactory create(HandoverModule graph,
      dagger.internal.Provider<FsRoomDatabase> databaseProvider) {
    return new RepositoryFactory(graph, databaseProvider);
  }

  public static VirtualTrailerRepository provideRepository(HandoverModule instance,
      FsRoomDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVirtualTrailerRepository(database));
  }
}
