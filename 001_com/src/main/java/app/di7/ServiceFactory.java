package app.di7;

import com.fs.data.local.room.FsRoomDatabase;

import handover2.HandoverRepository;

public final class ServiceFactory implements co.c_2 {
  private final HandoverModule graph;

  private final co.c_2<FsRoomDatabase> databaseProvider;

  private ServiceFactory(
      HandoverModule graph,
      co.c_2<FsRoomDatabase> databaseProvider) {
    this.graph = graph;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HandoverRepository get() {
    // The database is resolved on each get().
    return provideService(graph, databaseProvider.get());
  }

  public static ServiceFactory create(HandoverModule graph,
      co.c_2<FsRoomDatabase> databaseProvider) {
    return new ServiceFactory(graph, databaseProvider);
  }

  public static HandoverRepository provideService(HandoverModule instance,
      FsRoomDatabase database) {
    // One of three factories built from the same FsRoomDatabase; this one yields
    // HandoverRepository through provideHandoverRepository.
    return co.b_2.c(instance.provideHandoverRepository(database));
  }
}
