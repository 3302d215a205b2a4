/*
 * Builds uniform draws over [from, until) from the raw bits and ints that subclasses supply, and
 * its companion Default forwards every call to the platform default generator.
 */
package app.random

import app.platform.platformImplementations
import java.io.Serializable

abstract class RandomBase {

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt2(): Int

    abstract fun nextIntBelow(until: Int): Int

    open fun nextIntInRange(from: Int, until: Int): Int {
        checkRange(from, until)

        val difference = until - from
        return when {
            // Int.MIN_VALUE here means until - from overflowed on a span of exactly 2^31.
            difference > 0 || difference == Int.MIN_VALUE -> {
                if ((difference and -difference) == difference) {
                    val n = difference
                    val bits = nextBits(fastLog2(n))
                    (from + bits)
                } else {
                    // Rejection sampling to avoid modulo bias
                    var bits: Int
                    var value: Int
                    do {
                        // ushr 1 keeps 31 non-negative bits, and a draw in the last partial block
                        // of size difference makes the sum overflow negative, so it is retried.
                        bits = nextInt2() ushr 1
                        value = bits % difference
                    } while (bits - value + (difference - 1) < 0)

                    (from + value)
                }
            }

            else -> {
                // A negative difference means the span overflowed, covering over half of all ints,
                // so each full-int draw lands in range more than half the time.
                var n: Int
                do {
                    n = nextInt2()
                } while (from > n || n >= until)
                (n)
            }
        }
    }

    companion object Default : RandomBase(), Serializable {
        private val PLATFORM = platformImplementations.defaultRandom()
        override fun nextBits(bitCount: Int) = PLATFORM.nextBits(bitCount)
        override fun nextInt2(): Int = PLATFORM.nextInt2()
        override fun nextIntBelow(until: Int): Int = PLATFORM.nextIntBelow(until)
        override fun nextIntInRange(from: Int, until: Int): Int = PLATFORM.nextIntInRange(from, until)
    }
}
