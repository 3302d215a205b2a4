/*
 * Dagger module that builds a TimeProvider over ILocalStorage.
 */
package com.fs.injection.module

import com.fs.sms.TimeProvider

import dagger.Module
import dagger.Provides

import eu.zalvelin.fs.commons.local_storage.ILocalStorage

@Module
class TimeModule {

    /**
     * There is no scope, so every injection gets a new TimeProvider.
     */
    @Provides
    fun provideTimeProvider(localStorage: ILocalStorage): TimeProvider {
        return TimeProvider(localStorage)
    }
}
