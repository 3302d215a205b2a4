/*
 * Builds the OkHttpClient for Dagger by handing a MinioConfig.Config to
 * TransmitterModule.provideOkHttpClient. The config is resolved from its provider on each get().
 * The static provideOkHttpClient can be called directly with a ready Config and throws
 * NullPointerException if the module returns null.
 */
package com.fs.blobFiles.transfer.di;

import com.fs.blobFiles.transfer.minio.MinioConfig.Config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class TransmitterModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final TransmitterModule module;

  /**
   * Held as a provider so the config is read only when a client is requested, and read again on
   * every request.
   */
  private final Provider<Config> configProvider;

  public TransmitterModule_ProvideOkHttpClientFactory(TransmitterModule module,
      Provider<Config> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, configProvider.get());
  }

  public static TransmitterModule_ProvideOkHttpClientFactory create(TransmitterModule module,
      Provider<Config> configProvider) {
    return new TransmitterModule_ProvideOkHttpClientFactory(module, configProvider);
  }

  public static OkHttpClient provideOkHttpClient(TransmitterModule instance, Config config) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(config));
  }
}
