package app.di;

import android.content.Context;

import dbmigration.DatabaseMigrator;

import inject.Preconditions;
import inject.Provider;

import storage.LocalStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataProviderFactory implements Provider<DatabaseMigrator> {
  private final StorageRepoFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<LocalStorage> configProvider;

  private DataProviderFactory(StorageRepoFactory module, Provider<Context> contextProvider,
      Provider<LocalStorage> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DatabaseMigrator get() {
    return provide(module, contextProvider.get(), configProvider.get());
  }

  public static DataProviderFactory create(StorageRepoFactory module,
      Provider<Context> contextProvider, Provider<LocalStorage> configProvider) {
    return new DataProviderFactory(module, contextProvider, configProvider);
  }

  public static DatabaseMigrator provide(StorageRepoFactory instance, Context context,
      LocalStorage config) {
    return Preconditions.checkProvided(instance.create(context, config));
  }
}
