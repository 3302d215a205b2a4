package app.di5

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * IO for blocking database and file work, Main for UI updates.
 */
class DispatcherProvider {
    @sp.a_2
    fun getIoDispatcher() : CoroutineDispatcher = Dispatchers.IO

    @sp.a_2
    fun getMainDispatcher() : CoroutineDispatcher = Dispatchers.Main
}
