/*
 * Supplies VirtualTrailerListViewModel objects. create wraps a repository provider, and every get
 * call fetches a repository from it and constructs a fresh view model through newInstance. Callers
 * that already hold a repository can use newInstance and skip the provider.
 */
package com.fs.handover_protocol.ui.viewmodels;

import com.fs.handover_protocol.storage.VirtualTrailerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VirtualTrailerListViewModel_Factory implements Factory<VirtualTrailerListViewModel> {
  private final Provider<VirtualTrailerRepository> repoProvider;

  private VirtualTrailerListViewModel_Factory(Provider<VirtualTrailerRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public VirtualTrailerListViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static VirtualTrailerListViewModel_Factory create(
      Provider<VirtualTrailerRepository> repoProvider) {
    return new VirtualTrailerListViewModel_Factory(repoProvider);
  }

  public static VirtualTrailerListViewModel newInstance(VirtualTrailerRepository repo) {
    return new VirtualTrailerListViewModel(repo);
  }
}
