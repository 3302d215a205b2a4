package app.di7;

import com.fs.data.local.room.FsRoomDatabase;

import handover2.VirtualTrailerRepository;

public final class RepositoryFactory implements co.c_2 {
  private final HandoverModule graph;

  private final co.c_2<FsRoomDatabase> databaseProvider;

  private RepositoryFactory(
      HandoverModule graph,
      co.c_2<FsRoomDatabase> databaseProvider) {
    this.graph = graph;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VirtualTrailerRepository get() {
    // The database is resolved on each get().
    return provideRepository(graph, databaseProvider.get());
  }

  public static RepositoryFactory create(HandoverModule graph,
      co.c_2<FsRoomDatabase> databaseProvider) {
    return new RepositoryFactory(graph, databaseProvider);
  }

  public static VirtualTrailerRepository provideRepository(HandoverModule instance,
      FsRoomDatabase database) {
    // Third factory built over FsRoomDatabase; this one yields VirtualTrailerRepository through
    // provideVirtualTrailerRepository.
    return co.b_2.c(instance.provideVirtualTrailerRepository(database));
  }
}
