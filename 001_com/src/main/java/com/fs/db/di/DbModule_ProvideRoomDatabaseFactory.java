/*
 * Dagger factory for the FsRoomDatabase binding: each get() call reads a Context and a test-mode
 * flag from its providers and passes them to DbModule.provideRoomDatabase through the static
 * helper.
 */
package com.fs.db.di;

import android.content.Context;

import com.fs.data.local.room.FsRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class DbModule_ProvideRoomDatabaseFactory implements Factory<FsRoomDatabase> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Boolean> isTestModeProvider;

  private DbModule_ProvideRoomDatabaseFactory(
      DbModule module,
      Provider<Context> contextProvider,
      Provider<Boolean> isTestModeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.isTestModeProvider = isTestModeProvider;
  }

  @Override
  public FsRoomDatabase get() {
    // The Boolean from isTestModeProvider is unboxed here, so a null flag would throw
    // NullPointerException before the module is called.
    return provideRoomDatabase(module, contextProvider.get(), isTestModeProvider.get());
  }

  public static DbModule_ProvideRoomDatabaseFactory create(
      DbModule module,
      Provider<Context> contextProvider,
      Provider<Boolean> isTestModeProvider) {
    return new DbModule_ProvideRoomDatabaseFactory(module, contextProvider, isTestModeProvider);
  }

  public static FsRoomDatabase provideRoomDatabase(
      DbModule instance, Context context, boolean isTestMode) {
    // A null return from the module method makes this throw instead of being handed to consumers.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRoomDatabase(context, isTestMode));
  }
}
