/*
 * Creates a TmsRouteStatusChanger in two stages. First its constructor receives a rabbit module,
 * storage domain and scheduler provider, then the same three types are injected into its fields
 * through TmsRouteStatusChanger_MembersInjector. Each type has two separate Providers, one for the
 * constructor and one for the fields, so get() resolves six in all. The static newInstance
 * performs only the constructor stage.
 */
package com.fs.tms;

import com.fs.rx.ISchedulerProvider;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.fs.tms.storage.TmsStorageDomain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TmsRouteStatusChanger_Factory implements Factory<TmsRouteStatusChanger> {
  private final Provider<TmsRabbitMQModule> tmsRabbitModuleProvider;

  private final Provider<TmsStorageDomain> storageDomainProvider;

  private final Provider<ISchedulerProvider> rxSchedulersProvider;

  private final Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider;

  private final Provider<TmsStorageDomain> mStorageDomainProvider;

  private final Provider<ISchedulerProvider> mRxSchedulersProvider;

  public TmsRouteStatusChanger_Factory(Provider<TmsRabbitMQModule> tmsRabbitModuleProvider,
      Provider<TmsStorageDomain> storageDomainProvider,
      Provider<ISchedulerProvider> rxSchedulersProvider,
      Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider,
      Provider<TmsStorageDomain> mStorageDomainProvider,
      Provider<ISchedulerProvider> mRxSchedulersProvider) {
    this.tmsRabbitModuleProvider = tmsRabbitModuleProvider;
    this.storageDomainProvider = storageDomainProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.mTmsRabbitModuleProvider = mTmsRabbitModuleProvider;
    this.mStorageDomainProvider = mStorageDomainProvider;
    this.mRxSchedulersProvider = mRxSchedulersProvider;
  }

  @Override
  public TmsRouteStatusChanger get() {
    // The fields are written only after the constructor returns, so the constructor cannot see the
    // injected field values. The second set of Providers then overwrites those fields, and with
    // unscoped Providers the values may be different objects from the constructor arguments.
    TmsRouteStatusChanger instance = newInstance(tmsRabbitModuleProvider.get(), storageDomainProvider.get(), rxSchedulersProvider.get());
    TmsRouteStatusChanger_MembersInjector.injectMTmsRabbitModule(instance, mTmsRabbitModuleProvider.get());
    TmsRouteStatusChanger_MembersInjector.injectMStorageDomain(instance, mStorageDomainProvider.get());
    TmsRouteStatusChanger_MembersInjector.injectMRxSchedulers(instance, mRxSchedulersProvider.get());
    return instance;
  }

  public static TmsRouteStatusChanger_Factory create(
      Provider<TmsRabbitMQModule> tmsRabbitModuleProvider,
      Provider<TmsStorageDomain> storageDomainProvider,
      Provider<ISchedulerProvider> rxSchedulersProvider,
      Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider,
      Provider<TmsStorageDomain> mStorageDomainProvider,
      Provider<ISchedulerProvider> mRxSchedulersProvider) {
    return new TmsRouteStatusChanger_Factory(tmsRabbitModuleProvider, storageDomainProvider, rxSchedulersProvider, mTmsRabbitModuleProvider, mStorageDomainProvider, mRxSchedulersProvider);
  }

  /**
   * newInstance skips field injection, so the fields the MembersInjector would set keep whatever
   * the constructor left in them.
   */
  public static TmsRouteStatusChanger newInstance(TmsRabbitMQModule tmsRabbitModule,
      TmsStorageDomain storageDomain, ISchedulerProvider rxSchedulers) {
    return new TmsRouteStatusChanger(tmsRabbitModule, storageDomain, rxSchedulers);
  }
}
