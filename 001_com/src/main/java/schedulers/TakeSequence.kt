/*
 * Yields the wrapped sequence without its first count elements, skipping lazily when an iterator
 * is first queried.
 */
package schedulers

internal class TakeSequence<T>(private val sequence: Sequence<T>, private val count: Int) : Sequence<T>, DropTakeSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun iterator(): Iterator<T> = SkippingIterator(sequence.iterator(), count)

    override fun drop(n: Int): Sequence<T> {
        // drop(n) merges counts: skipping 3 and then 2 becomes one skip of 5 over the original
        // sequence.
        val count = count + n
        // on overflow wrap this sequence instead of merging the counts
        return if (count < 0) TakeSequence(this, n) else TakeSequence(sequence, count)
    }

    private class SkippingIterator<T>(private val source: Iterator<T>, private var remaining: Int) : Iterator<T> {

        // skips the leading elements until the count is used up
        private fun skip() {
            // Stops early when the source runs out, so a count larger than the source gives an
            // empty result rather than an error.
            while (remaining > 0 && source.hasNext()) {
                source.next()
                remaining--
            }
        }

        override fun hasNext(): Boolean {
            skip()
            return source.hasNext()
        }

        override fun next(): T {
            skip()
            return source.next()
        }
    }
}
