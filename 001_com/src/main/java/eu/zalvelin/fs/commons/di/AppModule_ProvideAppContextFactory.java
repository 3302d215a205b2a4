package eu.zalvelin.fs.commons.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppContextFactory implements Factory<Context> {
    private final AppModule module;

    private AppModule_ProvideAppContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideAppContext(module);
    }

    public static AppModule_ProvideAppContextFactory create(AppModule module) {
        return new AppModule_ProvideAppContextFactory(module);
    }

    public static Context provideAppContext(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppContext());
    }
}
