/*
 * Supplies a TrafficRepository to Dagger by delegating to the held TransmitterModule. create
 * builds the factory around a module, and get routes each request through the static provide
 * method, calling the module again every time with no caching.
 */
package com.fs.blobFiles.transfer.di;

import com.fs.traffic.TrafficRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransmitterModule_ProvideFsTrafficRepositoryFactory implements Factory<TrafficRepository> {
  private final TransmitterModule module;

  private TransmitterModule_ProvideFsTrafficRepositoryFactory(TransmitterModule module) {
    this.module = module;
  }

  @Override
  public TrafficRepository get() {
    return provideFsTrafficRepository(module);
  }

  public static TransmitterModule_ProvideFsTrafficRepositoryFactory create(TransmitterModule module) {
    return new TransmitterModule_ProvideFsTrafficRepositoryFactory(module);
  }

  public static TrafficRepository provideFsTrafficRepository(TransmitterModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideFsTrafficRepository());
  }
}
