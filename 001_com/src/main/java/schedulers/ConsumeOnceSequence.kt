/*
 * Lets a sequence hand out a single iterator: an atomic swap to null makes every later iterator()
 * call throw.
 */
package schedulers

import java.util.concurrent.atomic.AtomicReference

internal class ConsumeOnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = AtomicReference(sequence)
    override fun iterator(): Iterator<T>
        = sequenceRef.getAndSet(null)?.iterator()
        ?: throw IllegalStateException("This sequence can be consumed only once.")
}
