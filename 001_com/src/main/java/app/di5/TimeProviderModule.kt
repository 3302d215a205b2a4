/*
 * Builds a new TimeProvider over the given local storage on each call.
 */
package app.di5

import com.fs.sms.TimeProvider
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage

class TimeProviderModule {

    fun provideTimeProvider(localStorage: LocalStorage): TimeProvider {
        return TimeProvider(localStorage)
    }
}
