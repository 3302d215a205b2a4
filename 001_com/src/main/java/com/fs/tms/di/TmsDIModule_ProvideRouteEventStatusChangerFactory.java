/*
 * Supplies TmsRouteEventStatusChanger by combining the TMS rabbit module, a RouteRepository and
 * the scheduler provider. Unlike the route status changer, it takes RouteRepository rather than
 * TmsStorageDomain, so it does not depend on the DBFlow storage binding. get() resolves the three
 * providers in order and delegates to TmsDIModule.provideRouteEventStatusChanger without keeping
 * the result.
 */
package com.fs.tms.di;

import com.fs.rx.ISchedulerProvider;
import com.fs.tms.TmsRouteEventStatusChanger;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import app.routes.RouteRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TmsDIModule_ProvideRouteEventStatusChangerFactory implements Factory<TmsRouteEventStatusChanger> {
    private final TmsDIModule module;

    private final Provider<TmsRabbitMQModule> tmsRabbitModuleProvider;

    /**
     * RouteRepository has no binding in TmsDIModule, so the component must supply it from another
     * module.
     */
    private final Provider<RouteRepository> routeRepositoryProvider;

    private final Provider<ISchedulerProvider> schedulersProvider;

    public TmsDIModule_ProvideRouteEventStatusChangerFactory(TmsDIModule module, Provider<TmsRabbitMQModule> tmsRabbitModuleProvider, Provider<RouteRepository> routeRepositoryProvider, Provider<ISchedulerProvider> schedulersProvider) {
        this.module = module;
        this.tmsRabbitModuleProvider = tmsRabbitModuleProvider;
        this.routeRepositoryProvider = routeRepositoryProvider;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Each call resolves the dependencies again and runs the module method; no instance is held
     * here.
     */
    @Override
    public TmsRouteEventStatusChanger get() {
        return provideRouteEventStatusChanger(module, tmsRabbitModuleProvider.get(), routeRepositoryProvider.get(), schedulersProvider.get());
    }

    public static TmsDIModule_ProvideRouteEventStatusChangerFactory create(TmsDIModule module, Provider<TmsRabbitMQModule> tmsRabbitModuleProvider, Provider<RouteRepository> routeRepositoryProvider, Provider<ISchedulerProvider> schedulersProvider) {
        return new TmsDIModule_ProvideRouteEventStatusChangerFactory(module, tmsRabbitModuleProvider, routeRepositoryProvider, schedulersProvider);
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static TmsRouteEventStatusChanger provideRouteEventStatusChanger(TmsDIModule instance, TmsRabbitMQModule tmsRabbitModule, RouteRepository routeRepository, ISchedulerProvider schedulers) {
        return Preconditions.checkNotNullFromProvides(instance.provideRouteEventStatusChanger(tmsRabbitModule, routeRepository, schedulers));
    }
}
