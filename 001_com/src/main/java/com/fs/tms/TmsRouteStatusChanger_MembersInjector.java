/*
 * Sets the rabbit module, storage domain and scheduler provider fields of an existing
 * TmsRouteStatusChanger. injectMembers takes one value from each of its three Providers and passes
 * it to the matching static inject method, which writes the field directly.
 * TmsRouteStatusChanger_Factory calls these static methods itself after construction, so they run
 * even when no instance of this injector exists.
 */
package com.fs.tms;

import com.fs.rx.ISchedulerProvider;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.fs.tms.storage.TmsStorageDomain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TmsRouteStatusChanger_MembersInjector
    implements MembersInjector<TmsRouteStatusChanger> {
  private final Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider;

  private final Provider<TmsStorageDomain> mStorageDomainProvider;

  private final Provider<ISchedulerProvider> mRxSchedulersProvider;

  public TmsRouteStatusChanger_MembersInjector(
      Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider,
      Provider<TmsStorageDomain> mStorageDomainProvider,
      Provider<ISchedulerProvider> mRxSchedulersProvider) {
    this.mTmsRabbitModuleProvider = mTmsRabbitModuleProvider;
    this.mStorageDomainProvider = mStorageDomainProvider;
    this.mRxSchedulersProvider = mRxSchedulersProvider;
  }

  public static MembersInjector<TmsRouteStatusChanger> create(
      Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider,
      Provider<TmsStorageDomain> mStorageDomainProvider,
      Provider<ISchedulerProvider> mRxSchedulersProvider) {
    return new TmsRouteStatusChanger_MembersInjector(mTmsRabbitModuleProvider, mStorageDomainProvider, mRxSchedulersProvider);
  }

  @Override
  public void injectMembers(TmsRouteStatusChanger instance) {
    // Fields are set in the order rabbit module, storage domain, schedulers. If a Provider throws,
    // the earlier fields stay assigned and the later ones keep their previous values.
    injectMTmsRabbitModule(instance, mTmsRabbitModuleProvider.get());
    injectMStorageDomain(instance, mStorageDomainProvider.get());
    injectMRxSchedulers(instance, mRxSchedulersProvider.get());
  }

  public static void injectMTmsRabbitModule(TmsRouteStatusChanger instance,
      TmsRabbitMQModule mTmsRabbitModule) {
    instance.mTmsRabbitModule = mTmsRabbitModule;
  }

  public static void injectMStorageDomain(TmsRouteStatusChanger instance,
      TmsStorageDomain mStorageDomain) {
    instance.mStorageDomain = mStorageDomain;
  }

  public static void injectMRxSchedulers(TmsRouteStatusChanger instance,
      ISchedulerProvider mRxSchedulers) {
    instance.mRxSchedulers = mRxSchedulers;
  }
}
