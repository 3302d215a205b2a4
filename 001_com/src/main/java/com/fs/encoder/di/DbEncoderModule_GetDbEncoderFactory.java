/*
 * Supplies a DbEncoder by taking a Context and an ILocalStorage from their providers and passing
 * both to DbEncoderModule.getDbEncoder. The module's result is checked for null before it is
 * handed out.
 */
package com.fs.encoder.di;

import android.content.Context;

import com.fs.encoder.DbEncoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DbEncoderModule_GetDbEncoderFactory implements Factory<DbEncoder> {
  private final DbEncoderModule module;

  private final Provider<Context> ctxProvider;

  private final Provider<ILocalStorage> storageProvider;

  private DbEncoderModule_GetDbEncoderFactory(DbEncoderModule module,
      Provider<Context> ctxProvider, Provider<ILocalStorage> storageProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public DbEncoder get() {
    // Each call reads both providers again and asks the module for a new result, so this factory
    // keeps nothing between calls.
    return getDbEncoder(module, ctxProvider.get(), storageProvider.get());
  }

  public static DbEncoderModule_GetDbEncoderFactory create(DbEncoderModule module,
      Provider<Context> ctxProvider, Provider<ILocalStorage> storageProvider) {
    return new DbEncoderModule_GetDbEncoderFactory(module, ctxProvider, storageProvider);
  }

  public static DbEncoder getDbEncoder(DbEncoderModule instance, Context ctx,
      ILocalStorage storage) {
    // If the module returns null, checkNotNullFromProvides throws instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.getDbEncoder(ctx, storage));
  }
}
