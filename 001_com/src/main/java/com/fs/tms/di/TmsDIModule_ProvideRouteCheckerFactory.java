/*
 * Builds TmsRouteChecker for injection from five providers: rabbit module, storage, route status
 * changer, schedulers and Session. get() pulls each dependency in that order and passes them to
 * TmsDIModule.provideRouteChecker. As a result, the status changer and its own dependencies are
 * resolved before the checker exists. The factory holds only providers and keeps no checker
 * between calls.
 */
package com.fs.tms.di;

import com.fs.rx.ISchedulerProvider;
import deviceinfo.Session;
import com.fs.tms.TmsRouteChecker;
import com.fs.tms.TmsRouteStatusChanger;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.fs.tms.storage.TmsStorageDomain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TmsDIModule_ProvideRouteCheckerFactory implements Factory<TmsRouteChecker> {
    private final TmsDIModule module;

    private final Provider<TmsRabbitMQModule> tmsRabbitModuleProvider;

    private final Provider<TmsStorageDomain> tmsStorageDomainProvider;

    private final Provider<TmsRouteStatusChanger> routeStatusChangerProvider;

    private final Provider<ISchedulerProvider> schedulersProvider;

    /**
     * TmsDIModule declares no Session binding, so the component must obtain it from another
     * module.
     */
    private final Provider<Session> sessionProvider;

    public TmsDIModule_ProvideRouteCheckerFactory(TmsDIModule module, Provider<TmsRabbitMQModule> tmsRabbitModuleProvider, Provider<TmsStorageDomain> tmsStorageDomainProvider, Provider<TmsRouteStatusChanger> routeStatusChangerProvider, Provider<ISchedulerProvider> schedulersProvider, Provider<Session> sessionProvider) {
        this.module = module;
        this.tmsRabbitModuleProvider = tmsRabbitModuleProvider;
        this.tmsStorageDomainProvider = tmsStorageDomainProvider;
        this.routeStatusChangerProvider = routeStatusChangerProvider;
        this.schedulersProvider = schedulersProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * The arguments must stay in the module method's parameter order: rabbit module, storage,
     * status changer, schedulers, session.
     */
    @Override
    public TmsRouteChecker get() {
        return provideRouteChecker(module, tmsRabbitModuleProvider.get(), tmsStorageDomainProvider.get(), routeStatusChangerProvider.get(), schedulersProvider.get(), sessionProvider.get());
    }

    public static TmsDIModule_ProvideRouteCheckerFactory create(TmsDIModule module, Provider<TmsRabbitMQModule> tmsRabbitModuleProvider, Provider<TmsStorageDomain> tmsStorageDomainProvider, Provider<TmsRouteStatusChanger> routeStatusChangerProvider, Provider<ISchedulerProvider> schedulersProvider, Provider<Session> sessionProvider) {
        return new TmsDIModule_ProvideRouteCheckerFactory(module, tmsRabbitModuleProvider, tmsStorageDomainProvider, routeStatusChangerProvider, schedulersProvider, sessionProvider);
    }

    /**
     * Rejects a null checker with NullPointerException.
     */
    public static TmsRouteChecker provideRouteChecker(TmsDIModule instance, TmsRabbitMQModule tmsRabbitModule, TmsStorageDomain tmsStorageDomain, TmsRouteStatusChanger routeStatusChanger, ISchedulerProvider schedulers, Session session) {
        return Preconditions.checkNotNullFromProvides(instance.provideRouteChecker(tmsRabbitModule, tmsStorageDomain, routeStatusChanger, schedulers, session));
    }
}
