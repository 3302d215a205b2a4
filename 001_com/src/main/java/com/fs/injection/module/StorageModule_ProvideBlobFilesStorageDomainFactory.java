/*
 * Builds the blob-file storage domain from StorageModule, feeding it the scheduler provider. The
 * scheduler dependency is held as a Provider and resolved only when get() runs, not when the
 * factory is created. So building this factory does not force a scheduler provider to exist, and
 * each get() asks the Provider again.
 */
package com.fs.injection.module;

import com.fs.blobFiles.storage.BlobFilesStorageDomain;
import com.fs.rx.ISchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageModule_ProvideBlobFilesStorageDomainFactory implements Factory<BlobFilesStorageDomain> {
  private final StorageModule module;

  /**
   * Read on each get(); whether this returns a fresh or a shared ISchedulerProvider depends on how
   * that Provider is bound.
   */
  private final Provider<ISchedulerProvider> schedulersProvider;

  private StorageModule_ProvideBlobFilesStorageDomainFactory(StorageModule module,
      Provider<ISchedulerProvider> schedulersProvider) {
    this.module = module;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public BlobFilesStorageDomain get() {
    // Resolves the scheduler first, then passes it to the module through the null-checking helper.
    return provideBlobFilesStorageDomain(module, schedulersProvider.get());
  }

  public static StorageModule_ProvideBlobFilesStorageDomainFactory create(StorageModule module,
      Provider<ISchedulerProvider> schedulersProvider) {
    return new StorageModule_ProvideBlobFilesStorageDomainFactory(module, schedulersProvider);
  }

  public static BlobFilesStorageDomain provideBlobFilesStorageDomain(StorageModule instance,
      ISchedulerProvider schedulers) {
    return Preconditions.checkNotNullFromProvides(instance.provideBlobFilesStorageDomain(schedulers));
  }
}
