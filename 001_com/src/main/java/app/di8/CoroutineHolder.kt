/*
 * Provides main, IO and default coroutine dispatchers, each created lazily and open for subclasses
 * to override.
 */
package app.di8

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

open class CoroutineHolder {
    open val mainDispatcher: CoroutineDispatcher by lazy { Dispatchers.Main }

    open val ioDispatcher: CoroutineDispatcher by lazy { Dispatchers.IO }

    open val job: CoroutineDispatcher by lazy { Dispatchers.Default }
}
