/*
 * Builds TmsRouteStatusChanger for injection from the TMS rabbit module, the TMS storage and the
 * scheduler provider. get() resolves them in that order and calls
 * TmsDIModule.provideRouteStatusChanger. TmsRouteChecker takes this changer as one of its
 * constructor dependencies, so a checker cannot be built until this binding resolves.
 */
package com.fs.tms.di;

import com.fs.rx.ISchedulerProvider;
import com.fs.tms.TmsRouteStatusChanger;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.fs.tms.storage.TmsStorageDomain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TmsDIModule_ProvideRouteStatusChangerFactory implements Factory<TmsRouteStatusChanger> {
    private final TmsDIModule module;

    private final Provider<TmsRabbitMQModule> tmsRabbitModuleProvider;

    /**
     * This yields a DBFlowTmsStorageRepo, because TmsDIModule binds TmsStorageDomain to that
     * class.
     */
    private final Provider<TmsStorageDomain> tmsStorageDomainProvider;

    private final Provider<ISchedulerProvider> schedulersProvider;

    public TmsDIModule_ProvideRouteStatusChangerFactory(TmsDIModule module, Provider<TmsRabbitMQModule> tmsRabbitModuleProvider, Provider<TmsStorageDomain> tmsStorageDomainProvider, Provider<ISchedulerProvider> schedulersProvider) {
        this.module = module;
        this.tmsRabbitModuleProvider = tmsRabbitModuleProvider;
        this.tmsStorageDomainProvider = tmsStorageDomainProvider;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * No instance is kept: each call fetches the dependencies again and runs the module method.
     */
    @Override
    public TmsRouteStatusChanger get() {
        return provideRouteStatusChanger(module, tmsRabbitModuleProvider.get(), tmsStorageDomainProvider.get(), schedulersProvider.get());
    }

    public static TmsDIModule_ProvideRouteStatusChangerFactory create(TmsDIModule module, Provider<TmsRabbitMQModule> tmsRabbitModuleProvider, Provider<TmsStorageDomain> tmsStorageDomainProvider, Provider<ISchedulerProvider> schedulersProvider) {
        return new TmsDIModule_ProvideRouteStatusChangerFactory(module, tmsRabbitModuleProvider, tmsStorageDomainProvider, schedulersProvider);
    }

    /**
     * A null result is turned into a NullPointerException.
     */
    public static TmsRouteStatusChanger provideRouteStatusChanger(TmsDIModule instance, TmsRabbitMQModule tmsRabbitModule, TmsStorageDomain tmsStorageDomain, ISchedulerProvider schedulers) {
        return Preconditions.checkNotNullFromProvides(instance.provideRouteStatusChanger(tmsRabbitModule, tmsStorageDomain, schedulers));
    }
}
