/*
 * Lazily yields the source elements whose predicate result equals sendWhen, so true keeps matches
 * and false keeps non-matches. Each iterator looks ahead one element, cached in nextItem, and
 * nextState records whether that lookahead is pending, found or exhausted.
 */
package schedulers

import java.util.NoSuchElementException

internal class FilteringSequence<T>(
        private val source: Sequence<T>,
        private val sendWhen: Boolean,
        private val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = FilteringIterator(source.iterator(), sendWhen, predicate)

    private class FilteringIterator<T>(
        private val source: Iterator<T>,
        private val sendWhen: Boolean,
        private val predicate: (T) -> Boolean) : Iterator<T> {

        private var nextState = -1 // -1 for unknown, 0 for done, 1 for continue
        private var nextItem: T? = null

        // Consumes source elements until one passes. If none does, the state becomes 0 and stays
        // there, because hasNext and next only recompute from -1.
        private fun calcNext() {
            while (source.hasNext()) {
                val item = source.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem
            // Clearing nextItem drops the reference, and -1 makes the next call fetch again.
            nextItem = null
            nextState = -1
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
