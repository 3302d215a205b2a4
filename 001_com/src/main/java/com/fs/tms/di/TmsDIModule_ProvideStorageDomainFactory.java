/*
 * Supplies TmsStorageDomain by passing the scheduler provider and the named TMS Gson to
 * TmsDIModule.provideStorageDomain, which builds a DBFlowTmsStorageRepo. get() resolves the
 * schedulers before Gson and stores nothing between calls.
 */
package com.fs.tms.di;

import com.fs.rx.ISchedulerProvider;
import com.fs.tms.storage.TmsStorageDomain;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TmsDIModule_ProvideStorageDomainFactory implements Factory<TmsStorageDomain> {
    private final TmsDIModule module;

    private final Provider<ISchedulerProvider> schedulersProvider;

    /**
     * This must come from the tms_rabbit_gson binding. The module parameter is qualified with that
     * name, so an unqualified Gson would not satisfy it.
     */
    private final Provider<Gson> gsonProvider;

    public TmsDIModule_ProvideStorageDomainFactory(TmsDIModule module, Provider<ISchedulerProvider> schedulersProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.schedulersProvider = schedulersProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public TmsStorageDomain get() {
        return provideStorageDomain(module, schedulersProvider.get(), gsonProvider.get());
    }

    public static TmsDIModule_ProvideStorageDomainFactory create(TmsDIModule module, Provider<ISchedulerProvider> schedulersProvider, Provider<Gson> gsonProvider) {
        return new TmsDIModule_ProvideStorageDomainFactory(module, schedulersProvider, gsonProvider);
    }

    /**
     * A null from the module method throws NullPointerException.
     */
    public static TmsStorageDomain provideStorageDomain(TmsDIModule instance, ISchedulerProvider schedulers, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideStorageDomain(schedulers, gson));
    }
}
