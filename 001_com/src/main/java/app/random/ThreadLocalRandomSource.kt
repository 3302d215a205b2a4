/*
 * Gives each thread its own lazily created java.util.Random, so threads never share one generator.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : AbstractRandom() {

    private val randomThreadLocal = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val randomSource: Random
        get() = randomThreadLocal.get()
}
