package app.di8

import app.coroutines.ConnectionCallback
import app.coroutines.CoroutineFactory

/**
 * Each value is created on first access, then reused; open for overriding.
 */
internal open class CoroutineHolder {
    open val mainDispatcher: ConnectionCallback by lazy { CoroutineFactory.mainDispatcher }

    open val ioDispatcher: ConnectionCallback by lazy { CoroutineFactory.ioDispatcher }

    open val job: ConnectionCallback by lazy { CoroutineFactory.job() }
}
