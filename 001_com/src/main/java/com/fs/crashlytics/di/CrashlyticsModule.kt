/*
 * Binds CrashlyticsService to the Sentry implementation. Singleton makes every injection share one
 * instance, along with its stored terminal id.
 */
package com.fs.crashlytics.di

import com.fs.crashlytics.CrashlyticsService
import com.fs.crashlytics.SentryCrashlyticsService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CrashlyticsModule {

    @Singleton
    @Provides
    fun provideCrashlyticsService(): CrashlyticsService {
        return SentryCrashlyticsService()
    }
}
