package app.keyer

import l6.i0_2
import app.viewtarget.o_2
import app.imaging.g0_2

/**
 * Keys `android.resource` data together with a value taken from the current resources configuration.
 */
class ResourceUriKeyer : Keyer<i0_2> {

    override fun key(data: i0_2, options: o_2): String? {
        // Data not matching "android.resource" gets no key at all.
        return if (data.c() == "android.resource") {
            "$data:${g0_2.d(options.c().resources.configuration)}"
        } else {
            null
        }
    }
}
