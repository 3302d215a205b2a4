/*
 * Produces a FileDownloader for Dagger by passing a MinioClient to
 * TransmitterModule.provideFileDownloader. The MinioClient provider is resolved only inside get(),
 * once per call. The static provideFileDownloader throws NullPointerException if the module
 * returns null.
 */
package com.fs.blobFiles.transfer.di;

import com.fs.blobFiles.transfer.FileDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.minio.MinioClient;

import javax.inject.Provider;

public final class TransmitterModule_ProvideFileDownloaderFactory implements Factory<FileDownloader> {
  private final TransmitterModule module;

  private final Provider<MinioClient> minioClientProvider;

  public TransmitterModule_ProvideFileDownloaderFactory(TransmitterModule module,
      Provider<MinioClient> minioClientProvider) {
    this.module = module;
    this.minioClientProvider = minioClientProvider;
  }

  @Override
  public FileDownloader get() {
    // Whether successive downloaders share one MinioClient depends on the scope of the MinioClient
    // binding, not on this factory.
    return provideFileDownloader(module, minioClientProvider.get());
  }

  public static TransmitterModule_ProvideFileDownloaderFactory create(TransmitterModule module,
      Provider<MinioClient> minioClientProvider) {
    return new TransmitterModule_ProvideFileDownloaderFactory(module, minioClientProvider);
  }

  public static FileDownloader provideFileDownloader(TransmitterModule instance,
      MinioClient minioClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileDownloader(minioClient));
  }
}
