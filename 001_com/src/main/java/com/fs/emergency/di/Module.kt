package com.fs.emergency.di

import com.fs.emergency.ui.EmergencyPresenter
import com.fs.emergency.ui.EmergencyView

import org.koin.dsl.module

/**
 * Module factory for the emergency presenter.
 */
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
