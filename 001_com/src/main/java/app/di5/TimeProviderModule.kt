package app.di5

import app.sms.TimeProvider
import go.LocalStorage

class TimeProviderModule {

    /**
     * Builds a new TimeProvider each call; nothing is cached.
     */
    fun provideTimeProvider(localStorage: LocalStorage): TimeProvider {
        return TimeProvider(localStorage)
    }
}
