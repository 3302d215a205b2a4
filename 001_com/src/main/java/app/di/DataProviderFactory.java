/*
 * Supplies a DatabaseMigrator on demand: get() pulls a fresh Context and ILocalStorage from their
 * providers on every call and hands them, with the module, to the static provide method, which
 * delegates to StorageRepoFactory.create and passes its result through
 * Preconditions.checkProvided.
 */
package app.di;

import android.content.Context;

import dbmigration.DatabaseMigrator;

import inject.Preconditions;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataProviderFactory implements Provider<DatabaseMigrator> {
  private final StorageRepoFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<ILocalStorage> configProvider;

  private DataProviderFactory(StorageRepoFactory module, Provider<Context> contextProvider,
      Provider<ILocalStorage> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DatabaseMigrator get() {
    return provide(module, contextProvider.get(), configProvider.get());
  }

  // Only stores the module and the two providers; no Context or storage is fetched until get()
  // runs.
  public static DataProviderFactory create(StorageRepoFactory module,
      Provider<Context> contextProvider, Provider<ILocalStorage> configProvider) {
    return new DataProviderFactory(module, contextProvider, configProvider);
  }

  // Static so a caller that already holds a Context and storage can build the migrator without
  // going through the providers.
  public static DatabaseMigrator provide(StorageRepoFactory instance, Context context,
      ILocalStorage config) {
    return Preconditions.checkProvided(instance.create(context, config));
  }
}
