/*
 * Fills three fields of an existing TmsRouteChecker: its rabbit module, storage domain and route
 * status changer. injectMembers takes one value from each Provider and passes it to the matching
 * static inject method, which writes the field directly. Those static methods can also be called
 * on their own to set a single field, and they need the fields to be visible from this package.
 */
package com.fs.tms;

import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.fs.tms.storage.TmsStorageDomain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TmsRouteChecker_MembersInjector implements MembersInjector<TmsRouteChecker> {
  private final Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider;

  private final Provider<TmsStorageDomain> mStorageDomainProvider;

  private final Provider<TmsRouteStatusChanger> mRouteStatusChangerProvider;

  public TmsRouteChecker_MembersInjector(Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider,
      Provider<TmsStorageDomain> mStorageDomainProvider,
      Provider<TmsRouteStatusChanger> mRouteStatusChangerProvider) {
    this.mTmsRabbitModuleProvider = mTmsRabbitModuleProvider;
    this.mStorageDomainProvider = mStorageDomainProvider;
    this.mRouteStatusChangerProvider = mRouteStatusChangerProvider;
  }

  public static MembersInjector<TmsRouteChecker> create(
      Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider,
      Provider<TmsStorageDomain> mStorageDomainProvider,
      Provider<TmsRouteStatusChanger> mRouteStatusChangerProvider) {
    return new TmsRouteChecker_MembersInjector(mTmsRabbitModuleProvider, mStorageDomainProvider, mRouteStatusChangerProvider);
  }

  @Override
  public void injectMembers(TmsRouteChecker instance) {
    // Fields are set in the order rabbit module, storage domain, route status changer. A Provider
    // that throws leaves the earlier fields assigned and the later ones unchanged. Injecting the
    // same instance twice can replace the fields with different objects unless the Providers are
    // scoped.
    injectMTmsRabbitModule(instance, mTmsRabbitModuleProvider.get());
    injectMStorageDomain(instance, mStorageDomainProvider.get());
    injectMRouteStatusChanger(instance, mRouteStatusChangerProvider.get());
  }

  public static void injectMTmsRabbitModule(TmsRouteChecker instance,
      TmsRabbitMQModule mTmsRabbitModule) {
    instance.mTmsRabbitModule = mTmsRabbitModule;
  }

  public static void injectMStorageDomain(TmsRouteChecker instance,
      TmsStorageDomain mStorageDomain) {
    instance.mStorageDomain = mStorageDomain;
  }

  public static void injectMRouteStatusChanger(TmsRouteChecker instance,
      TmsRouteStatusChanger mRouteStatusChanger) {
    instance.mRouteStatusChanger = mRouteStatusChanger;
  }
}
