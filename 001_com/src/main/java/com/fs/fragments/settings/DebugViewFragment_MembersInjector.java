/*
 * Sets DebugViewFragment's location field. injectMembers fetches a Location from the provider on
 * each call, while the static injectLocation assigns a value it is given.
 */
package com.fs.fragments.settings;

import com.fs.system.Location;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugViewFragment_MembersInjector implements MembersInjector<DebugViewFragment> {
  private final Provider<Location> locationProvider;

  public DebugViewFragment_MembersInjector(Provider<Location> locationProvider) {
    this.locationProvider = locationProvider;
  }

  public static MembersInjector<DebugViewFragment> create(Provider<Location> locationProvider) {
    return new DebugViewFragment_MembersInjector(locationProvider);
  }

  @Override
  public void injectMembers(DebugViewFragment instance) {
    injectLocation(instance, locationProvider.get());
  }

  public static void injectLocation(DebugViewFragment instance, Location location) {
    // This is a direct field write, so location must stay accessible from this package.
    instance.location = location;
  }
}
