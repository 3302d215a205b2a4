/*
 * Registers a Koin factory that builds a new EmergencyPresenter per request, taking the view as a
 * parameter and resolving everything else.
 */
package com.fs.emergency.di

import emergency.presenter.EmergencyPresenter
import emergency.presenter.EmergencyView

import org.koin.dsl.module

val emergencyModule = module {

    //emergency
    factory { (emergencyView: EmergencyView) ->
        EmergencyPresenter(
            emergencyView = emergencyView,
            localStorage = get(),
            apkDownloader = get(),
            dispatchers = get()
        )
    }
}
