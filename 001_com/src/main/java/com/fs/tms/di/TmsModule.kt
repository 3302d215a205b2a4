/*
 * Registers two Koin view models that mix Koin-resolved dependencies with objects from the Dagger
 * component, so that component must already exist when either view model is requested.
 */
package com.fs.tms.di

import com.fs.FS
import com.fs.injection.Injector
import com.fs.tms.ui.routeList.RouteListInteractor
import com.fs.tms.ui.routeList.RouteListViewModel
import com.fs.tms.ui.stationList.StationListViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val tmsModule = module {
    viewModel {
        RouteListViewModel(get(), RouteListInteractor(), Injector.tmsComponent.routeChecker)
    }
    viewModel { parameters ->
        val routeId: Int = parameters[0]
        val isArchive: Boolean = parameters[1]
        StationListViewModel(
            routeId,
            isArchive,
            FS.get().session,
            get(),
            get(),
            Injector.tmsComponent.tmsStorageDomain,
            Injector.tmsComponent.routeStatusChanger,
            Injector.get().navigationDataStore,
            Injector.get().location
        )
    }

}
