/*
 * Provides a DalviRixDictionaryUpdater created by AppModule.createRepositoryImpl from a Context, a
 * DalviRixRepository, a Session and an ILocalStorage. create only keeps the module and the four
 * providers. get later resolves them in that order and hands the values to the static
 * provideSyncManager, which also serves callers that already hold the inputs.
 */
package app.di2;

import android.content.Context;

import app.db.dalvirix.DalviRixRepository;
import dalvirix.DalviRixDictionaryUpdater;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import deviceinfo.Session;
import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

/**
 * Provides the {@link DalviRixDictionaryUpdater} created by {@link AppModule}.
 */
public final class SyncManagerFactory implements Provider<DalviRixDictionaryUpdater> {
  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<DalviRixRepository> repositoryProvider;
  private final Provider<Session> configProvider;
  private final Provider<ILocalStorage> storeProvider;

  private SyncManagerFactory(AppModule module, Provider<Context> contextProvider, Provider<DalviRixRepository> repositoryProvider,
      Provider<Session> configProvider, Provider<ILocalStorage> storeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  public static SyncManagerFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<DalviRixRepository> repositoryProvider, Provider<Session> configProvider,
      Provider<ILocalStorage> storeProvider) {
    return new SyncManagerFactory(module, contextProvider, repositoryProvider, configProvider,
        storeProvider);
  }

  /**
   * Passes its four inputs straight to createRepositoryImpl and turns a null return into a
   * NullPointerException, so injection never yields null.
   */
  public static DalviRixDictionaryUpdater provideSyncManager(AppModule instance,
      Context context,
      DalviRixRepository repository, Session config, ILocalStorage store) {
    return Preconditions.checkNotNullFromProvides(instance.createRepositoryImpl(context, repository, config, store));
  }

  @Override
  public DalviRixDictionaryUpdater get() {
    // Providers are resolved per call, so two get calls may build updaters over different
    // instances.
    return provideSyncManager(module, contextProvider.get(), repositoryProvider.get(),
        configProvider.get(), storeProvider.get());
  }
}
