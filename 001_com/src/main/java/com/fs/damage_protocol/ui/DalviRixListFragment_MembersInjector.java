/*
 * Gives a DalviRixListFragment its ListScreenBinder through Dagger member injection. injectMembers
 * asks the provider for a binder and passes it to the static injectPresenter. injectPresenter only
 * writes the fragment's presenter field, so it can also be called directly with any binder.
 */
package com.fs.damage_protocol.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;
import list.ListScreenBinder;

public final class DalviRixListFragment_MembersInjector implements MembersInjector<DalviRixListFragment> {
  private final Provider<ListScreenBinder> presenterProvider;

  private DalviRixListFragment_MembersInjector(
      Provider<ListScreenBinder> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DalviRixListFragment> create(
      Provider<ListScreenBinder> presenterProvider) {
    return new DalviRixListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DalviRixListFragment instance) {
    // The provider is asked on each call, so injecting the same fragment twice stores whatever the
    // provider returns the second time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DalviRixListFragment instance,
      ListScreenBinder presenter) {
    instance.presenter = presenter;
  }
}
