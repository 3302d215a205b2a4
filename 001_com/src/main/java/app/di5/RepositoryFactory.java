package app.di5;

import app.blob.ItemDao;
import app.scheduler.SchedulerProvider;
import inject.Preconditions;
import inject.Provider;

public final class RepositoryFactory implements Provider {
  private final AppProvidersModule module;

  private final Provider<SchedulerProvider> dataSourceProvider;

  private RepositoryFactory(AppProvidersModule module,
                            Provider<SchedulerProvider> dataSource) {
    this.module = module;
    this.dataSourceProvider = dataSource;
  }

  public static RepositoryFactory create(AppProvidersModule module,
                                             Provider<SchedulerProvider> dataSource) {
    return new RepositoryFactory(module, dataSource);
  }

  /**
   * The repository is built by the module's createDataSchedulers from the scheduler provider
   * passed in.
   */
  public static ItemDao provideRepository(AppProvidersModule module,
                                              SchedulerProvider dataSource) {
    return Preconditions.checkProvided(module.createDataSchedulers(dataSource));
  }

  @Override
  public ItemDao get() {
    // The scheduler provider is pulled from its Provider on every get(), before the repository is
    // built.
    return provideRepository(this.module, this.dataSourceProvider.get());
  }
}
