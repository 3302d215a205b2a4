package app.di5;

import app.scheduler.SchedulerProvider;
import inject.Preconditions;
import inject.Provider;

public final class DataSourceFactory implements Provider {
  private final DataSourceModule module;

  private DataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  public static DataSourceFactory create(DataSourceModule module) {
    return new DataSourceFactory(module);
  }

  public static SchedulerProvider provideDataSource(DataSourceModule module) {
    return Preconditions.checkProvided(module.provideDataSource());
  }

  @Override
  public SchedulerProvider get() {
    // Combined with the module above, every get() yields a separate SchedulerProvider.
    return provideDataSource(this.module);
  }
}
