/*
 * Builds the SMS repository from the Room database and a TimeProvider, both held as Providers
 * until get(). The module's repository method is called with these two values in that order, and
 * its result is checked for null before it is returned. Neither dependency is looked up when the
 * factory is created.
 */
package com.fs.injection.module;

import com.fs.data.local.room.FsRoomDatabase;
import com.fs.sms.SmsRepository;
import com.fs.sms.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageModule_ProvideSmsRepositoryFactory implements Factory<SmsRepository> {
  private final StorageModule module;

  /**
   * Supplies the FsRoomDatabase handed to the repository.
   */
  private final Provider<FsRoomDatabase> fsRoomDatabaseProvider;

  /**
   * Supplies the TimeProvider handed to the repository alongside the database.
   */
  private final Provider<TimeProvider> timeProvider;

  private StorageModule_ProvideSmsRepositoryFactory(StorageModule module,
      Provider<FsRoomDatabase> fsRoomDatabaseProvider, Provider<TimeProvider> timeProvider) {
    this.module = module;
    this.fsRoomDatabaseProvider = fsRoomDatabaseProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public SmsRepository get() {
    // The database provider is called before the time provider, so if both fail, the database's
    // exception is the one that surfaces.
    return provideSmsRepository(module, fsRoomDatabaseProvider.get(), timeProvider.get());
  }

  public static StorageModule_ProvideSmsRepositoryFactory create(StorageModule module,
      Provider<FsRoomDatabase> fsRoomDatabaseProvider, Provider<TimeProvider> timeProvider) {
    return new StorageModule_ProvideSmsRepositoryFactory(module, fsRoomDatabaseProvider, timeProvider);
  }

  public static SmsRepository provideSmsRepository(StorageModule instance,
      FsRoomDatabase fsRoomDatabase, TimeProvider timeProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSmsRepository(fsRoomDatabase, timeProvider));
  }
}
