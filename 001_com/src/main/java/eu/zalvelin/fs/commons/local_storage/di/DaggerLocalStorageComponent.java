/*
 * Builds the local-storage component by hand. The Builder takes a required AppModule and a
 * LocalStorageModule, and creates the LocalStorageModule with its no-argument constructor when
 * none is given. The component links a Context provider from the AppModule into the storage
 * factory and wraps that factory in DoubleCheck. As a result getLS creates the ILocalStorage on
 * its first call and returns that same instance afterwards.
 */
package eu.zalvelin.fs.commons.local_storage.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.di.AppModule;
import eu.zalvelin.fs.commons.di.AppModule_ProvideAppContextFactory;
import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

public final class DaggerLocalStorageComponent {
    private DaggerLocalStorageComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    private static final class LocalStorageComponentImpl implements LocalStorageComponent {
        Provider<ILocalStorage> getLocalStorageProvider;

        private final LocalStorageComponentImpl localStorageComponentImpl = this;

        Provider<Context> provideAppContextProvider;

        LocalStorageComponentImpl(LocalStorageModule localStorageModule, AppModule appModule) {
            initialize(localStorageModule, appModule);
        }

        private void initialize(final LocalStorageModule localStorageModule,
                final AppModule appModule) {
            // This provider is not cached, but it is only asked for a Context when the cached
            // storage provider below first builds its instance.
            this.provideAppContextProvider = AppModule_ProvideAppContextFactory.create(appModule);
            this.getLocalStorageProvider = DoubleCheck.provider(LocalStorageModule_GetLocalStorageFactory.create(localStorageModule, provideAppContextProvider));
        }

        @Override
        public ILocalStorage getLS() {
            return getLocalStorageProvider.get();
        }
    }

    public static final class Builder {
        private AppModule appModule;

        private LocalStorageModule localStorageModule;

        private Builder() {
        }

        public Builder localStorageModule(LocalStorageModule localStorageModule) {
            // Rejects null at once with a NullPointerException, so in build a null field only ever
            // means this setter was never called.
            this.localStorageModule = Preconditions.checkNotNull(localStorageModule);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public LocalStorageComponent build() {
            if (localStorageModule == null) {
                this.localStorageModule = new LocalStorageModule();
            }
            // Throws IllegalStateException when appModule was never set, because unlike
            // localStorageModule it has no default.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new LocalStorageComponentImpl(localStorageModule, appModule);
        }
    }
}
