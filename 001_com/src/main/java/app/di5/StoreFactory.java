/*
 * Supplies SmsRepository objects from AppProvidersModule.provideScheduleRepository, which needs a
 * FsRoomDatabase and a TimeProvider. Both are held as Providers and resolved only when get() runs,
 * so creating the factory builds neither the database nor the time source.
 */
package app.di5;

import com.fs.sms.SmsRepository;
import com.fs.sms.TimeProvider;
import com.fs.data.local.room.FsRoomDatabase;
import inject.Preconditions;
import dagger.internal.Provider;

public final class StoreFactory implements Provider {
  private final AppProvidersModule module;

  private final Provider<FsRoomDatabase> database;

  private final Provider<TimeProvider> configProvider;

  private StoreFactory(AppProvidersModule module,
                           Provider<FsRoomDatabase> database,
                           Provider<TimeProvider> config) {
    this.module = module;
    this.database = database;
    this.configProvider = config;
  }

  public static StoreFactory create(AppProvidersModule module,
                                        Provider<FsRoomDatabase> database,
                                        Provider<TimeProvider> config) {
    return new StoreFactory(module, database, config);
  }

  public static SmsRepository provideStore(AppProvidersModule module,
                                             FsRoomDatabase database,
                                             TimeProvider config) {
    return Preconditions.checkProvided(module.provideScheduleRepository(database, config));
  }

  @Override
  public SmsRepository get() {
    // Java evaluates arguments left to right, so the database is resolved before the time source;
    // each get() pulls both again and makes a new module call.
    return provideStore(this.module, this.database.get(), this.configProvider.get());
  }
}
