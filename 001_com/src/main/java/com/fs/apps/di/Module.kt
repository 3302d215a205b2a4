/*
 * Koin module for external applications: the validator, Gson and repository are singletons, while
 * each request for a view model gets a new instance.
 */
package com.fs.apps.di

import com.fs.apps.IntentValidator
import com.fs.apps.repository.AppUpdatesRepository
import com.fs.apps.ui.ExternalApplicationsViewModel
import com.fs.apps.ui.appupdates.AppUpdatesViewModel
import com.fs.injection.Injector
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val externalApplicationModule = module {
    single { IntentValidator(get()) }
    // Exposes the Injector's Gson through Koin.
    single { Injector.get().gson }
    single { AppUpdatesRepository(get(), get(), get(), get()) }
    factory { ExternalApplicationsViewModel(get()) }
    factory { AppUpdatesViewModel(androidApplication(), get(), get()) }
}
