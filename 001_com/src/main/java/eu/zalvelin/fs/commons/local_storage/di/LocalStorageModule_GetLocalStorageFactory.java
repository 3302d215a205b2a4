/*
 * Adapts LocalStorageModule.getLocalStorage to Dagger's Factory interface: each get pulls a
 * Context from the held provider and calls the module again, caching nothing itself.
 */
package eu.zalvelin.fs.commons.local_storage.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

public final class LocalStorageModule_GetLocalStorageFactory implements Factory<ILocalStorage> {
    private final LocalStorageModule module;

    private final Provider<Context> ctxProvider;

    private LocalStorageModule_GetLocalStorageFactory(LocalStorageModule module,
            Provider<Context> ctxProvider) {
        this.module = module;
        this.ctxProvider = ctxProvider;
    }

    @Override
    public ILocalStorage get() {
        return getLocalStorage(module, ctxProvider.get());
    }

    /**
     * Only stores the two arguments, and the module is not called until get.
     */
    public static LocalStorageModule_GetLocalStorageFactory create(LocalStorageModule module,
            Provider<Context> ctxProvider) {
        return new LocalStorageModule_GetLocalStorageFactory(module, ctxProvider);
    }

    /**
     * Proxies {@link LocalStorageModule#getLocalStorage(Context)}.
     */
    public static ILocalStorage getLocalStorage(LocalStorageModule instance, Context ctx) {
        // Fails with a NullPointerException if the module method returns null, instead of passing
        // null into the graph.
        return Preconditions.checkNotNullFromProvides(instance.getLocalStorage(ctx));
    }
}
