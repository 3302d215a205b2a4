/*
 * Returns the standard coroutine dispatchers: IO for blocking work and Main for the UI thread.
 * Each call returns the same shared Dispatchers object.
 */
package app.di5

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherProvider {
    @Deprecated("Use CoroutinesContextProvider.")
    fun getIoDispatcher() : CoroutineDispatcher = Dispatchers.IO

    @Deprecated("Use CoroutinesContextProvider.")
    fun getMainDispatcher() : CoroutineDispatcher = Dispatchers.Main
}
