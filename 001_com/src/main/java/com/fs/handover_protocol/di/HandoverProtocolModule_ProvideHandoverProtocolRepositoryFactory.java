/*
 * Supplies a HandoverProtocolRepository by taking the FsRoomDatabase from its provider and passing
 * it to HandoverProtocolModule.provideHandoverProtocolRepository. create stores the module and the
 * database provider, and get builds the repository on demand.
 */
package com.fs.handover_protocol.di;

import com.fs.data.local.room.FsRoomDatabase;
import com.fs.handover_protocol.storage.HandoverProtocolRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HandoverProtocolModule_ProvideHandoverProtocolRepositoryFactory implements Factory<HandoverProtocolRepository> {
  private final HandoverProtocolModule module;

  private final Provider<FsRoomDatabase> fsRoomDatabaseProvider;

  private HandoverProtocolModule_ProvideHandoverProtocolRepositoryFactory(
      HandoverProtocolModule module, Provider<FsRoomDatabase> fsRoomDatabaseProvider) {
    this.module = module;
    this.fsRoomDatabaseProvider = fsRoomDatabaseProvider;
  }

  @Override
  public HandoverProtocolRepository get() {
    // The database is fetched from its provider on each call and handed to the module, which is
    // asked for a repository every time.
    return provideHandoverProtocolRepository(module, fsRoomDatabaseProvider.get());
  }

  public static HandoverProtocolModule_ProvideHandoverProtocolRepositoryFactory create(
      HandoverProtocolModule module, Provider<FsRoomDatabase> fsRoomDatabaseProvider) {
    return new HandoverProtocolModule_ProvideHandoverProtocolRepositoryFactory(module, fsRoomDatabaseProvider);
  }

  public static HandoverProtocolRepository provideHandoverProtocolRepository(
      HandoverProtocolModule instance, FsRoomDatabase fsRoomDatabase) {
    // A null repository from the module throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideHandoverProtocolRepository(fsRoomDatabase));
  }
}
