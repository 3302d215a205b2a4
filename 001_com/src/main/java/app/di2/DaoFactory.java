/*
 * Turns AppModule.createLocalRepository into a source of DalviRixRepository. create only stores
 * the module and the providers of its two inputs. Each get call then pulls the database and the
 * Session from those providers and passes them to the static provideDao.
 */
package app.di2;

import com.fs.data.local.room.FsRoomDatabase;

import app.db.dalvirix.DalviRixRepository;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import deviceinfo.Session;

/**
 * Provides the {@link DalviRixRepository} created by {@link AppModule}.
 */
public final class DaoFactory implements Provider<DalviRixRepository> {
  private final AppModule module;
  private final Provider<FsRoomDatabase> databaseProvider;
  private final Provider<Session> configProvider;

  private DaoFactory(AppModule module, Provider<FsRoomDatabase> databaseProvider,
      Provider<Session> configProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.configProvider = configProvider;
  }

  public static DaoFactory create(AppModule module, Provider<FsRoomDatabase> databaseProvider,
      Provider<Session> configProvider) {
    return new DaoFactory(module, databaseProvider, configProvider);
  }

  /**
   * Static so that code already holding a database and Session can skip the providers. A null from
   * the module becomes a NullPointerException rather than a null injection.
   */
  public static DalviRixRepository provideDao(AppModule instance,
      FsRoomDatabase database,
      Session config) {
    return Preconditions.checkNotNullFromProvides(instance.createLocalRepository(database, config));
  }

  @Override
  public DalviRixRepository get() {
    return provideDao(module, databaseProvider.get(), configProvider.get());
  }
}
