/*
 * Declares a Koin module that wires ETA sending. A factory builds an EtaStatusRequestFactory from
 * the rabbit module provider held by the app component. The single EtaSender takes that factory
 * from the container, together with settings, storage and navigation. ComponentHolder must already
 * hold its app component before either definition is resolved.
 */
package app.injection

import app.di4.ComponentHolder
import app.eta.EtaStatusRequestFactory
import com.fs.evvazo.storage.EvvaZoStorageDomain
import com.fs.FS
import com.fs.eta.EtaSender
import com.fs.navigation.base.NavigationProvider
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.system.Settings as SettingsStore
import org.koin.core.module.Module
import org.koin.dsl.module
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

private val DependencyModule = module {
    factory {
        val appComponent = ComponentHolder.instance.appComponent
        val rabbitModuleProvider: BaseRabbitModule = appComponent.rabbitModuleProvider().get()
        EtaStatusRequestFactory(rabbitModuleProvider)
    }
    // Single scope: one EtaSender, with its own single-thread dispatcher, lives for the whole
    // Koin container.
    single {
        EtaSender(
            FS.getInstance().session,
            Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
            get<SettingsStore>(),
            get<EvvaZoStorageDomain>(),
            get<NavigationProvider>(),
            get<EtaStatusRequestFactory>(),
        )
    }
}

/**
 * Returns the same module instance on every call.
 */
fun getDependencyModule(): Module {
    return DependencyModule
}
