package com.fs.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Getters are open so a subclass can supply other dispatchers. Each dispatcher is resolved lazily
 * on first use.
 */
open class CoroutinesContextProvider {

    private val main: CoroutineDispatcher by lazy { Dispatchers.Main }
    private val io: CoroutineDispatcher by lazy { Dispatchers.IO }
    private val default: CoroutineDispatcher by lazy { Dispatchers.Default }

    open fun getMain(): CoroutineDispatcher = main

    open fun getIO(): CoroutineDispatcher = io

    open fun getDefault(): CoroutineDispatcher = default

}
