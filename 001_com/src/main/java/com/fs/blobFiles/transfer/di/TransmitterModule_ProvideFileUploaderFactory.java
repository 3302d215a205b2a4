/*
 * Produces a FileUploader for Dagger by giving TransmitterModule.provideFileUploader a
 * MinioClient. That client is taken from its provider on every get() call rather than at
 * construction. A null result from the module is turned into a NullPointerException by the static
 * helper.
 */
package com.fs.blobFiles.transfer.di;

import com.fs.blobFiles.transfer.FileUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.minio.MinioClient;

import javax.inject.Provider;

public final class TransmitterModule_ProvideFileUploaderFactory implements Factory<FileUploader> {
  private final TransmitterModule module;

  private final Provider<MinioClient> minioClientProvider;

  public TransmitterModule_ProvideFileUploaderFactory(TransmitterModule module,
      Provider<MinioClient> minioClientProvider) {
    this.module = module;
    this.minioClientProvider = minioClientProvider;
  }

  @Override
  public FileUploader get() {
    // Each call asks the module again, so the module method alone decides whether uploaders are
    // new or reused objects.
    return provideFileUploader(module, minioClientProvider.get());
  }

  public static TransmitterModule_ProvideFileUploaderFactory create(TransmitterModule module,
      Provider<MinioClient> minioClientProvider) {
    return new TransmitterModule_ProvideFileUploaderFactory(module, minioClientProvider);
  }

  public static FileUploader provideFileUploader(TransmitterModule instance,
      MinioClient minioClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileUploader(minioClient));
  }
}
