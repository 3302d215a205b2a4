/*
 * Hands out the TMS Gson by calling TmsDIModule.provideGson. It has no dependencies, so only the
 * module instance is stored.
 */
package com.fs.tms.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmsDIModule_ProvideGsonFactory implements Factory<Gson> {
    private final TmsDIModule module;

    public TmsDIModule_ProvideGsonFactory(TmsDIModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }

    public static TmsDIModule_ProvideGsonFactory create(TmsDIModule module) {
        return new TmsDIModule_ProvideGsonFactory(module);
    }

    /**
     * A null from the module method raises NullPointerException instead of being injected.
     */
    public static Gson provideGson(TmsDIModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideGson());
    }
}
