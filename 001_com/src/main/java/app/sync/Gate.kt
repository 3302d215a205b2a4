/*
 * Contract for a suspending gate with awaitNext, close and count.
 */
package app.sync

interface Gate {
    suspend fun awaitNext()
    fun close()
    val count: Int
}
