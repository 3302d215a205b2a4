/*
 * A process-wide signal with no data that asks collectors of refreshFlow to reload.
 */
package com.fs.db

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object RefreshSignal {
    /**
     * With no replay, only active collectors see a signal; one buffer slot with DROP_OLDEST means
     * tryEmit never fails or suspends.
     */
    private val channel = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val refreshFlow: SharedFlow<Unit> = channel.asSharedFlow()

    fun requestRefresh() {
        channel.tryEmit(Unit)
    }
}
