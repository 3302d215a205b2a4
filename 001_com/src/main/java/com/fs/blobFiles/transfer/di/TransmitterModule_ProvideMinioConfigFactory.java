/*
 * Supplies MinioConfig.Config to Dagger straight from TransmitterModule.provideMinioConfig, which
 * needs no inputs, so only the module is held. Each get() calls that method anew, and the static
 * helper throws NullPointerException on a null config.
 */
package com.fs.blobFiles.transfer.di;

import com.fs.blobFiles.transfer.minio.MinioConfig.Config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransmitterModule_ProvideMinioConfigFactory implements Factory<Config> {
  private final TransmitterModule module;

  public TransmitterModule_ProvideMinioConfigFactory(TransmitterModule module) {
    this.module = module;
  }

  @Override
  public Config get() {
    return provideMinioConfig(module);
  }

  public static TransmitterModule_ProvideMinioConfigFactory create(TransmitterModule module) {
    return new TransmitterModule_ProvideMinioConfigFactory(module);
  }

  public static Config provideMinioConfig(TransmitterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMinioConfig());
  }
}
