/*
 * Supplies a HandoverSettingRepository by handing a Room database to
 * HandoverModule.provideHandoverSettingsRepository. create stores the module and a database
 * provider. Each get() resolves the database first and then delegates to the static
 * provideCacheDao, which can also be called directly with a ready database.
 */
package app.di7;

import com.fs.data.local.room.FsRoomDatabase;

import handover2.HandoverSettingRepository;

public final class CacheDaoFactory implements dagger.internal.Provider {
  private final HandoverModule graph;

  private final dagger.internal.Provider<FsRoomDatabase> databaseProvider;

  private CacheDaoFactory(
      HandoverModule graph,
      dagger.internal.Provider<FsRoomDatabase> databaseProvider) {
    this.graph = graph;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HandoverSettingRepository get() {
    // The database is resolved on every call, so whether one database is reused depends on how the
    // passed provider was built.
    return provideCacheDao(graph, databaseProvider.get());
  }

  public static CacheDaoFactory create(HandoverModule graph,
      dagger.internal.Provider<FsRoomDatabase> databaseProvider) {
    return new CacheDaoFactory(graph, databaseProvider);
  }

  public static HandoverSettingRepository provideCacheDao(HandoverModule instance,
      FsRoomDatabase database) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the module returns null,
    // so get() never yields null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHandoverSettingsRepository(database));
  }
}
