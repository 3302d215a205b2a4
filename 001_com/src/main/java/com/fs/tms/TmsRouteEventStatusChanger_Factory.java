/*
 * Builds TmsRouteEventStatusChanger instances for Dagger. It first calls the constructor with one
 * set of providers, then field-injects the same three dependencies from a second set of providers.
 * The injected values therefore replace whatever the constructor stored.
 */
package com.fs.tms;

import com.fs.rx.ISchedulerProvider;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import app.routes.RouteRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TmsRouteEventStatusChanger_Factory implements Factory<TmsRouteEventStatusChanger> {
  /**
   * The first three providers feed the constructor, and the three with the m prefix feed field
   * injection.
   */
  private final Provider<TmsRabbitMQModule> tmsRabbitModuleProvider;

  private final Provider<RouteRepository> storageDomainProvider;

  private final Provider<ISchedulerProvider> rxSchedulersProvider;

  private final Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider;

  private final Provider<RouteRepository> mStorageDomainProvider;

  private final Provider<ISchedulerProvider> mRxSchedulersProvider;

  private TmsRouteEventStatusChanger_Factory(
      Provider<TmsRabbitMQModule> tmsRabbitModuleProvider,
      Provider<RouteRepository> storageDomainProvider,
      Provider<ISchedulerProvider> rxSchedulersProvider,
      Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider,
      Provider<RouteRepository> mStorageDomainProvider,
      Provider<ISchedulerProvider> mRxSchedulersProvider) {
    this.tmsRabbitModuleProvider = tmsRabbitModuleProvider;
    this.storageDomainProvider = storageDomainProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.mTmsRabbitModuleProvider = mTmsRabbitModuleProvider;
    this.mStorageDomainProvider = mStorageDomainProvider;
    this.mRxSchedulersProvider = mRxSchedulersProvider;
  }

  @Override
  public TmsRouteEventStatusChanger get() {
    // Constructor injection comes first and field injection second, so if both provider sets
    // return different objects, the field-injected ones win.
    TmsRouteEventStatusChanger instance =
        newInstance(tmsRabbitModuleProvider.get(), storageDomainProvider.get(), rxSchedulersProvider.get());
    TmsRouteEventStatusChanger_MembersInjector.injectMTmsRabbitModule(
        instance, mTmsRabbitModuleProvider.get());
    TmsRouteEventStatusChanger_MembersInjector.injectMStorageDomain(
        instance, mStorageDomainProvider.get());
    TmsRouteEventStatusChanger_MembersInjector.injectMRxSchedulers(
        instance, mRxSchedulersProvider.get());
    return instance;
  }

  /**
   * The providers must be passed in this order: three constructor providers first, then the three
   * for field injection.
   */
  public static TmsRouteEventStatusChanger_Factory create(
      Provider<TmsRabbitMQModule> tmsRabbitModuleProvider,
      Provider<RouteRepository> storageDomainProvider,
      Provider<ISchedulerProvider> rxSchedulersProvider,
      Provider<TmsRabbitMQModule> mTmsRabbitModuleProvider,
      Provider<RouteRepository> mStorageDomainProvider,
      Provider<ISchedulerProvider> mRxSchedulersProvider) {
    return new TmsRouteEventStatusChanger_Factory(
        tmsRabbitModuleProvider,
        storageDomainProvider,
        rxSchedulersProvider,
        mTmsRabbitModuleProvider,
        mStorageDomainProvider,
        mRxSchedulersProvider);
  }

  /**
   * Builds the object without field injection, so the constructor arguments are the only values
   * set.
   */
  public static TmsRouteEventStatusChanger newInstance(
      TmsRabbitMQModule tmsRabbitModule,
      RouteRepository storageDomain,
      ISchedulerProvider rxSchedulers) {
    return new TmsRouteEventStatusChanger(tmsRabbitModule, storageDomain, rxSchedulers);
  }
}
