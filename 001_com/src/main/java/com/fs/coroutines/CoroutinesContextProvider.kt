/*
 * Supplies the main, IO and default coroutine dispatchers through open getters, so a subclass can
 * return other dispatchers while callers keep reading the main, io and default properties.
 */
package com.fs.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

open class CoroutinesContextProvider {

    /**
     * Each dispatcher is resolved lazily, on first read, not when the provider is built.
     */
    private val mainDispatcher: CoroutineDispatcher by lazy { Dispatchers.Main }
    private val ioDispatcher: CoroutineDispatcher by lazy { Dispatchers.IO }
    private val defaultDispatcher: CoroutineDispatcher by lazy { Dispatchers.Default }

    /**
     * Fixing the JVM getter names avoids a clash between the property getter getMain() and the
     * open getMain() method.
     */
    @get:JvmName("main")
    val main: CoroutineDispatcher get() = getMain()
    @get:JvmName("io")
    val io: CoroutineDispatcher get() = getIO()
    @get:JvmName("default")
    val default: CoroutineDispatcher get() = getDefault()

    open fun getMain(): CoroutineDispatcher = mainDispatcher

    open fun getIO(): CoroutineDispatcher = ioDispatcher

    open fun getDefault(): CoroutineDispatcher = defaultDispatcher

}
