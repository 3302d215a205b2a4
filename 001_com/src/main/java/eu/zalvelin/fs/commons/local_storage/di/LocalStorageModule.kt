/*
 * Dagger module that binds ILocalStorage to a SharedPrefLocalStorage built from the context named
 * app_ctx, giving one instance per component.
 */
package eu.zalvelin.fs.commons.local_storage.di

import android.content.Context

import dagger.Module
import dagger.Provides

import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import eu.zalvelin.fs.commons.local_storage.SharedPrefLocalStorage

import javax.inject.Named
import javax.inject.Singleton

@Module
open class LocalStorageModule{

    /**
     * The class and this provider are open, so a subclass can supply a different store.
     */
    @Provides
    @Singleton
    open fun getLocalStorage(@Named("app_ctx") ctx: Context): ILocalStorage {
        return SharedPrefLocalStorage(ctx)
    }
}
