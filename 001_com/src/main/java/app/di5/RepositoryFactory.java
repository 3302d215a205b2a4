/*
 * Supplies ItemDao by asking AppProvidersModule.createDataSchedulers for one, given an
 * ISchedulerProvider. The factory holds a Provider for that dependency rather than a value, so
 * get() resolves it afresh each time before calling the static provideRepository, which callers
 * can also use directly with a ready value.
 */
package app.di5;

import app.blob.ItemDao;
import com.fs.rx.ISchedulerProvider;
import inject.Preconditions;
import dagger.internal.Provider;

public final class RepositoryFactory implements Provider {
  private final AppProvidersModule module;

  private final Provider<ISchedulerProvider> dataSourceProvider;

  private RepositoryFactory(AppProvidersModule module,
                            Provider<ISchedulerProvider> dataSource) {
    this.module = module;
    this.dataSourceProvider = dataSource;
  }

  public static RepositoryFactory create(AppProvidersModule module,
                                             Provider<ISchedulerProvider> dataSource) {
    return new RepositoryFactory(module, dataSource);
  }

  public static ItemDao provideRepository(AppProvidersModule module,
                                              ISchedulerProvider dataSource) {
    return Preconditions.checkProvided(module.createDataSchedulers(dataSource));
  }

  @Override
  public ItemDao get() {
    return provideRepository(this.module, this.dataSourceProvider.get());
  }
}
