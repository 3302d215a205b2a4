/*
 * Supplies a HandoverRepository by passing a Room database to
 * HandoverModule.provideHandoverRepository. Each get() resolves the database anew and calls the
 * static provideService, which rejects a null result with a NullPointerException.
 * HandoverRepository is the type that PipelineFactory, PollerFactory, ServiceBundleFactory and
 * SyncWorkerFactory take through their serviceProvider fields.
 */
package app.di7;

import com.fs.data.local.room.FsRoomDatabase;

import handover2.HandoverRepository;

public final class ServiceFactory implements dagger.internal.Provider {
  private final HandoverModule graph;

  private final dagger.internal.Provider<FsRoomDatabase> databaseProvider;

  private ServiceFactory(
      HandoverModule graph,
      dagger.internal.Provider<FsRoomDatabase> databaseProvider) {
    this.graph = graph;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HandoverRepository get() {
    return provideService(graph, databaseProvider.get());
  }

  public static ServiceFactory create(HandoverModule graph,
      dagger.internal.Provider<FsRoomDatabase> databaseProvider) {
    return new ServiceFactory(graph, databaseProvider);
  }

  public static HandoverRepository provideService(HandoverModule instance,
      FsRoomDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHandoverRepository(database));
  }
}
