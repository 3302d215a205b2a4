/*
 * Provides a ListScreenBinder by passing the DalviRixRepository from its provider to
 * AppModule.createUseCase. get resolves the repository on every call, so whether several binders
 * share one repository depends on how that provider scopes it.
 */
package app.di2;

import app.db.dalvirix.DalviRixRepository;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import list.ListScreenBinder;

/**
 * Provides the {@link ListScreenBinder} created by {@link AppModule}.
 */
public final class RepositoryFactory implements Provider<ListScreenBinder> {
  private final AppModule module;
  private final Provider<DalviRixRepository> repositoryProvider;

  private RepositoryFactory(AppModule module,
      Provider<DalviRixRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static RepositoryFactory create(AppModule module,
      Provider<DalviRixRepository> repositoryProvider) {
    return new RepositoryFactory(module, repositoryProvider);
  }

  /**
   * Rejects a null result from createUseCase with NullPointerException, so callers never receive
   * null.
   */
  public static ListScreenBinder provideRepository(AppModule instance,
      DalviRixRepository repositoryImpl) {
    return Preconditions.checkNotNullFromProvides(instance.createUseCase(repositoryImpl));
  }

  @Override
  public ListScreenBinder get() {
    return provideRepository(module, repositoryProvider.get());
  }
}
