/*
 * Supplies ISchedulerProvider instances to the injection framework by delegating to
 * DataSourceModule.provideDataSource; the static provideDataSource lets callers skip the factory
 * object, and get() routes through it, so both paths run the same checkProvided step.
 */
package app.di5;

import com.fs.rx.ISchedulerProvider;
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

  public static ISchedulerProvider provideDataSource(DataSourceModule module) {
    return Preconditions.checkProvided(module.provideDataSource());
  }

  @Override
  public ISchedulerProvider get() {
    // Combined with the module above, every get() yields a separate ISchedulerProvider.
    return provideDataSource(this.module);
  }
}
