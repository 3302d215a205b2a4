/*
 * Declares a Koin module with five singletons, each delegating to a private provider that receives
 * the scope and parameters. Two resolve their constructor argument from the Koin graph, one builds
 * from the Android context, and two return objects already held by ComponentHolder and
 * FS.instance.
 */
package app.database2

import app.blob.DbFlowBlobFilesStorage
import app.blob.ItemDao
import app.di4.ComponentHolder
import app.fuelcost.DefaultFuelOptionRepository
import app.fuelcost.FuelOptionRepository
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage
import com.fs.FS
import com.fs.db.Firms_config
import com.fs.system.Settings as SettingsStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

val diModule = module {

    single<FuelOptionRepository> {
        provideMainRepository(this, it)
    }

    single<ItemDao> {
        provideSyncRepository(this, it)
    }

    /** STORAGE */
    single<LocalStorage> {
        provideConfigService(this, it)
    }

    /** DATA STORE */
    single<SettingsStore> {
        provideSession(this, it)
    }

    /** FIRMS CONFIG */
    single<Firms_config> {
        provideFirmsConfig(this, it)
    }
}

/**
 * scope.get() resolves the constructor argument by type from the same Koin graph, so that type
 * must be declared in a loaded module or resolution throws when first used.
 */
private fun provideMainRepository(scope: Scope, params: ParametersHolder): FuelOptionRepository = DefaultFuelOptionRepository(scope.get())

private fun provideSyncRepository(scope: Scope, params: ParametersHolder): ItemDao = DbFlowBlobFilesStorage(scope.get())

private fun provideConfigService(scope: Scope, params: ParametersHolder): LocalStorage = ComponentHolder.appComponent.localStorage

private fun provideSession(scope: Scope, params: ParametersHolder): SettingsStore =
        FS.instance.dataStore

/**
 * androidContext() only works if Koin was started with an Android context registered.
 */
private fun provideFirmsConfig(scope: Scope, params: ParametersHolder): Firms_config =
        Firms_config(scope.androidContext())
