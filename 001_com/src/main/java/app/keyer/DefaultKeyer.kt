package app.keyer

import l6.i0_2
import app.viewtarget.o_2

/**
 * Uses the data's string form as its key.
 */
class DefaultKeyer : Keyer<i0_2> {

    /**
     * Never returns null; data with equal string forms share a key.
     */
    override fun key(data: i0_2, options: o_2) = data.toString()
}
