/*
 * Performs Dagger field injection for TmsRouteEventStatusChanger. injectMembers takes one value
 * from each provider and writes it straight into the matching field. The static helpers are also
 * called by the factory right after construction.
 */
package com.fs.tms;

import com.fs.rx.ISchedulerProvider;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import app.routes.RouteRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TmsRouteEventStatusChanger_MembersInjector
    implements MembersInjector<TmsRouteEventStatusChanger> {
  private final Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider;

  private final Provider<RouteRepository> mStorageDomainProvider;

  private final Provider<ISchedulerProvider> mRxSchedulersProvider;

  private TmsRouteEventStatusChanger_MembersInjector(
      Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider,
      Provider<RouteRepository> mStorageDomainProvider,
      Provider<ISchedulerProvider> mRxSchedulersProvider) {
    this.mTmsRabbitModuleProvider = mTmsRabbitModuleProvider;
    this.mStorageDomainProvider = mStorageDomainProvider;
    this.mRxSchedulersProvider = mRxSchedulersProvider;
  }

  public static MembersInjector<TmsRouteEventStatusChanger> create(
      Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider,
      Provider<RouteRepository> mStorageDomainProvider,
      Provider<ISchedulerProvider> mRxSchedulersProvider) {
    return new TmsRouteEventStatusChanger_MembersInjector(
        mTmsRabbitModuleProvider, mStorageDomainProvider, mRxSchedulersProvider);
  }

  /**
   * Fields are written in a fixed order: rabbit module, repository, then schedulers. Each call to
   * injectMembers asks each provider for a value again.
   */
  @Override
  public void injectMembers(TmsRouteEventStatusChanger instance) {
    injectMTmsRabbitModule(instance, mTmsRabbitModuleProvider.get());
    injectMStorageDomain(instance, mStorageDomainProvider.get());
    injectMRxSchedulers(instance, mRxSchedulersProvider.get());
  }

  /**
   * This writes the field directly, so it works only while the field is not private and this class
   * stays in the same package.
   */
  public static void injectMTmsRabbitModule(
      TmsRouteEventStatusChanger instance, TmsRabbitMQModule mTmsRabbitModule) {
    instance.mTmsRabbitModule = mTmsRabbitModule;
  }

  public static void injectMStorageDomain(
      TmsRouteEventStatusChanger instance, RouteRepository mStorageDomain) {
    instance.mStorageDomain = mStorageDomain;
  }

  public static void injectMRxSchedulers(
      TmsRouteEventStatusChanger instance, ISchedulerProvider mRxSchedulers) {
    instance.mRxSchedulers = mRxSchedulers;
  }
}
