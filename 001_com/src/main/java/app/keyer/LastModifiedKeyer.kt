package app.keyer

import fs.s0_2.a_2.e
import l6.i0_2
import l6.j0_2
import app.viewtarget.h_2
import app.viewtarget.o_2
import app.imaging.f0_2

/**
 * Keys data that has a path together with the value the options report for that path.
 */
class LastModifiedKeyer : Keyer<i0_2> {

    override fun key(data: i0_2, options: o_2): String? {
        if (f0_2.m(data) && h_2.a(options)) {
            // Returns null when no path can be obtained, so pathless data gets no key.
            val url = j0_2.d(data)?.e() ?: return null
            val lastModifiedRequest = options.e().F(url).c()
            // Key shape is the data text, a hyphen, then the reported value.
            return "$data-$lastModifiedRequest"
        } else {
            return null
        }
    }
}
