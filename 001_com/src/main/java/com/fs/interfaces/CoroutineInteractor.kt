/*
 * Generic contract for a suspending use case that maps one input to one result.
 */
package com.fs.interfaces

interface CoroutineInteractor<in In, out Out> {
    suspend fun execute(data: In): Out
}
