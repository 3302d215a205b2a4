/*
 * Koin module that registers one shared AndroidSchedulerProvider as the ISchedulerProvider.
 */
package com.fs.injection.module

import com.fs.rx.AndroidSchedulerProvider
import com.fs.rx.ISchedulerProvider

import org.koin.dsl.module

val rxModule = module {
    single<ISchedulerProvider> { AndroidSchedulerProvider() }
}
