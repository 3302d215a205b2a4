/*
 * Suspending lock contract that takes an optional owner for lock and unlock.
 */
package app.sync

interface Mutex {

    val isLocked: Boolean

    suspend fun lock(owner: Any? = null)

    fun unlock(owner: Any? = null)
}
