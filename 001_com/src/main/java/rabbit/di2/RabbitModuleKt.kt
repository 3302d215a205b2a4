/*
 * Koin module that builds autologin components as factories, so each request gets a new instance.
 * Both take the rabbit dependency from ComponentHolder's app component provider, fetched at
 * creation time. The observer also uses the FS session, the settings store and this module's
 * requester.
 */
@file:JvmName("RabbitModuleKt")

package rabbit.di2

import com.fs.FS
import app.di4.ComponentHolder
import app.autologin.AutologinObserver
import org.koin.core.module.Module
import org.koin.dsl.module
import app.autologin2.AutologinRequester
import com.fs.system.Settings as SettingsStore

val module: Module = module { defineModule() }

private fun Module.defineModule() {
    factory {
        AutologinRequester(
            ComponentHolder.instance.appComponent.rabbitModuleProvider().get()
        )
    }

    factory {

        AutologinObserver(
            FS.instance.session,
            get<SettingsStore>(),
            ComponentHolder.instance.appComponent.rabbitModuleProvider().get(),
            get<AutologinRequester>(),
            get(),
        )
    }
}
