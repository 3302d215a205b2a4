/*
 * Declares a Koin module that builds the autologin request factory and the autologin observer,
 * mixing Koin lookups with objects fetched from the Injector and FS singletons.
 */
package com.fs.tacho.di

import com.fs.FS
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.injection.Injector
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.system.Settings
import com.fs.tacho.AutologinObserver
import com.fs.tacho.rabbit.request.CheckAutologinRequestFactory
import org.koin.dsl.module

val tachoModule = module {
    factory<CheckAutologinRequestFactory> {
        // The cast throws ClassCastException if the injector's rabbit module is not a
        // BaseFSRabbitModule; being a factory, each lookup builds a fresh instance.
        val rabbitModule = Injector.get().rabbitFSModule.get() as BaseFSRabbitModule
        CheckAutologinRequestFactory(rabbitModule)
    }
    factory<AutologinObserver> {
        val session = FS.get().session
        val settings = get<Settings>()
        val rabbitModule = Injector.get().rabbitFSModule.get() as BaseFSRabbitModule
        val checkAutologinRequestFactory = get<CheckAutologinRequestFactory>()
        val coroutinesContextProvider = get<CoroutinesContextProvider>()
        AutologinObserver(session,
                settings,
                rabbitModule,
                checkAutologinRequestFactory,
                coroutinesContextProvider)
    }
}
