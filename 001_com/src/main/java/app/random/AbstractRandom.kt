/*
 * Adapts a java.util.Random, which subclasses supply through randomSource, to RandomBase by
 * forwarding each draw to it.
 */
package app.random

import java.util.Random

abstract class AbstractRandom : RandomBase() {

    abstract val randomSource: Random

    override fun nextBits(bitCount: Int): Int = randomSource.nextInt().takeUpperBits(bitCount)

    override fun nextInt2(): Int = randomSource.nextInt()

    override fun nextIntBelow(until: Int): Int = randomSource.nextInt(until)
}
