/*
 * Registers the Wi-Fi repository as one shared instance and builds a new WifiViewModel on every
 * request, both resolving their dependencies from the Koin graph.
 */
package com.fs.wifi.di

import android.content.Context
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.system.Settings
import com.fs.wifi.WifiViewModel
import com.fs.wifi.storage.WifiNetworksRepository
import com.fs.wifi.storage.WifiNetworksRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import java.lang.ref.WeakReference

val wifiModule: Module = module {

    single<WifiNetworksRepository> { WifiNetworksRepositoryImpl(WeakReference(get<Context>()), get<Settings>()) }

    factory { WifiViewModel(get<WifiNetworksRepository>(), get<CoroutinesContextProvider>()) }
}
