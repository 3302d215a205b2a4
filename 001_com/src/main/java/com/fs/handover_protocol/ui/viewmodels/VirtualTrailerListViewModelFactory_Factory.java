/*
 * Builds VirtualTrailerListViewModelFactory objects for the injection graph. get resolves a
 * VirtualTrailerRepository from the stored provider on every call and passes it to newInstance, so
 * each call yields a new factory object. newInstance can also be called directly with a repository
 * already at hand.
 */
package com.fs.handover_protocol.ui.viewmodels;

import com.fs.handover_protocol.storage.VirtualTrailerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VirtualTrailerListViewModelFactory_Factory implements Factory<VirtualTrailerListViewModelFactory> {
  private final Provider<VirtualTrailerRepository> repoProvider;

  private VirtualTrailerListViewModelFactory_Factory(
      Provider<VirtualTrailerRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public VirtualTrailerListViewModelFactory get() {
    return newInstance(repoProvider.get());
  }

  public static VirtualTrailerListViewModelFactory_Factory create(
      Provider<VirtualTrailerRepository> repoProvider) {
    return new VirtualTrailerListViewModelFactory_Factory(repoProvider);
  }

  public static VirtualTrailerListViewModelFactory newInstance(VirtualTrailerRepository repo) {
    return new VirtualTrailerListViewModelFactory(repo);
  }
}
