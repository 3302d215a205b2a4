/*
 * Creates the MinioClient for Dagger from a MinioConfig.Config and an OkHttpClient. Both are
 * fetched from their providers inside get() and handed in that order to
 * TransmitterModule.provideMinioClient. The static method wraps the result in a non-null check, so
 * a null client fails at this point instead of inside whatever later uses it.
 */
package com.fs.blobFiles.transfer.di;

import com.fs.blobFiles.transfer.minio.MinioConfig.Config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.minio.MinioClient;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class TransmitterModule_ProvideMinioClientFactory implements Factory<MinioClient> {
  private final TransmitterModule module;

  private final Provider<Config> configProvider;

  private final Provider<OkHttpClient> clientProvider;

  public TransmitterModule_ProvideMinioClientFactory(TransmitterModule module,
      Provider<Config> configProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public MinioClient get() {
    // Java evaluates the arguments left to right, so the config is resolved before the HTTP
    // client. This only matters if either provider has side effects or can fail.
    return provideMinioClient(module, configProvider.get(), clientProvider.get());
  }

  public static TransmitterModule_ProvideMinioClientFactory create(TransmitterModule module,
      Provider<Config> configProvider, Provider<OkHttpClient> clientProvider) {
    return new TransmitterModule_ProvideMinioClientFactory(module, configProvider, clientProvider);
  }

  public static MinioClient provideMinioClient(TransmitterModule instance, Config config,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideMinioClient(config, client));
  }
}
