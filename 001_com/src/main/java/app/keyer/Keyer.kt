package app.keyer

import app.viewtarget.o_2

/**
 * T is bounded by Any, so key never receives null data.
 */
interface Keyer<T : Any> {
    /**
     * Returns a key for [data] under the given [options], or null when there is none.
     */
    fun key(data: T, options: o_2): String?
}
