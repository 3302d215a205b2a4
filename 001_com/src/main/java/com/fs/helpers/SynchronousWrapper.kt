package com.fs.helpers

/**
 * Blocks the caller until `function` invokes its callback, which may happen on the same or another
 * thread.
 */
class SynchronousWrapper<T>(val function: ((T) -> Unit) -> Unit) {
    private var returnedValue: T? = null
    private var done = false
    private val lock = java.lang.Object()
    /**
     * Serializes doIt() calls on one instance.
     */
    @Synchronized
    fun doIt(): T? {
        synchronized(lock) {
            returnedValue = null
            done = false
        }
        function {
            synchronized(lock) {
                returnedValue = it
                done = true
                lock.notify()
            }
        }
        // Checked under the lock so a callback arriving from another thread cannot notify before the wait starts
        synchronized(lock) {
            while (!done) {
                lock.wait()
            }
        }
        return returnedValue
    }
}
