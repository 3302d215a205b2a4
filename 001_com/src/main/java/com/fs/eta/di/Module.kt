/*
 * Registers the Koin definitions for sending ETA updates: a new request factory on each lookup,
 * and one shared EtaSender built from the session, settings, storage, navigation and that factory.
 */
package com.fs.eta.di

import com.fs.FS
import com.fs.eta.EtaSender
import com.fs.eta.rabbit.SetEtaStatusRequestFactory
import com.fs.injection.Injector
import com.fs.navigation.base.NavigationProvider
import com.fs.system.Settings
import com.fs.evvazo.storage.EvvaZoStorageDomain
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.dsl.module

val etaModule = module {
	factory {
		SetEtaStatusRequestFactory(Injector.get().rabbitFSModule.get())
	}
	single {
		// Being a single, the sender is built once, so its one-thread executor and dispatcher are
		// created only once and shared by all its work.
		EtaSender(FS.get().session,
			Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
			get<Settings>(),
			get<EvvaZoStorageDomain>(),
			get<NavigationProvider>(),
			get<SetEtaStatusRequestFactory>())
	}
}
