package app.di7;

import com.fs.data.local.room.FsRoomDatabase;

import handover2.HandoverSettingRepository;

public final class CacheDaoFactory implements co.c_2 {
  private final HandoverModule graph;

  private final co.c_2<FsRoomDatabase> databaseProvider;

  private CacheDaoFactory(
      HandoverModule graph,
      co.c_2<FsRoomDatabase> databaseProvider) {
    this.graph = graph;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HandoverSettingRepository get() {
    // The database is resolved on each get().
    return provideCacheDao(graph, databaseProvider.get());
  }

  public static CacheDaoFactory create(HandoverModule graph,
      co.c_2<FsRoomDatabase> databaseProvider) {
    return new CacheDaoFactory(graph, databaseProvider);
  }

  public static HandoverSettingRepository provideCacheDao(HandoverModule instance,
      FsRoomDatabase database) {
    // Built from the same FsRoomDatabase as ServiceFactory and RepositoryFactory, but yields
    // HandoverSettingRepository through provideHandoverSettingsRepository.
    return co.b_2.c(instance.provideHandoverSettingsRepository(database));
  }
}
