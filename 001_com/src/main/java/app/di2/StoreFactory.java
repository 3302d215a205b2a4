/*
 * Provides a ScenarioModel built by AppModule.createBlobSyncUseCase from five dependencies: an
 * Android Context, a scheduler provider, an ItemDao, the Room database and a Session. create only
 * captures the module and the five providers, and nothing is resolved until get. get pulls each
 * input in parameter order and passes them to the static provideStore.
 */
package app.di2;

import android.content.Context;

import com.fs.data.local.room.FsRoomDatabase;

import app.blob.ItemDao;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.fs.rx.ISchedulerProvider;
import deviceinfo.Session;
import zallevo.ScenarioModel;

/**
 * Provides the {@link ScenarioModel} created by {@link AppModule}.
 */
public final class StoreFactory implements Provider<ScenarioModel> {
  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ISchedulerProvider> schedulerProvider;
  private final Provider<ItemDao> itemDaoProvider;
  private final Provider<FsRoomDatabase> databaseProvider;
  private final Provider<Session> configProvider;

  private StoreFactory(AppModule module, Provider<Context> contextProvider,
      Provider<ISchedulerProvider> schedulerProvider, Provider<ItemDao> itemDaoProvider,
      Provider<FsRoomDatabase> databaseProvider, Provider<Session> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
    this.itemDaoProvider = itemDaoProvider;
    this.databaseProvider = databaseProvider;
    this.configProvider = configProvider;
  }

  public static StoreFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<ISchedulerProvider> schedulerProvider, Provider<ItemDao> itemDaoProvider,
      Provider<FsRoomDatabase> databaseProvider, Provider<Session> configProvider) {
    return new StoreFactory(module, contextProvider, schedulerProvider, itemDaoProvider,
        databaseProvider,
        configProvider);
  }

  /**
   * The five arguments go to createBlobSyncUseCase unchanged and in the same order. A null result
   * throws NullPointerException rather than being returned, and callers already holding the inputs
   * can use this method without a factory.
   */
  public static ScenarioModel provideStore(AppModule instance, Context context,
      ISchedulerProvider schedulerProvider,
      ItemDao itemDao, FsRoomDatabase database, Session config) {
    return Preconditions.checkNotNullFromProvides(instance.createBlobSyncUseCase(context, schedulerProvider, itemDao, database, config));
  }

  @Override
  public ScenarioModel get() {
    // Every provider is asked again on each call, so the result is only as shared as those
    // providers make their values.
    return provideStore(module, contextProvider.get(), schedulerProvider.get(), itemDaoProvider.get(),
        databaseProvider.get(), configProvider.get());
  }
}
