package schedulers

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

public fun <T> iterator2(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceBuilderIterator<T>()
    // The coroutine is created but not started, so block does not run until the iterator first
    // resumes it.
    iterator.nextStep = block.createCoroutineUnintercepted(iterator, iterator)
    return iterator
}

/**
 * Builds a lazy [Sequence] by calling [block] function.
 *
 * The sequence can be iterated multiple times, each time invoking the [block] function again.
 */
public fun <T> sequence(block: suspend SequenceScope<T>.() -> Unit): Sequence<T> = object : Sequence<T> {
        // Each iterator call builds a new coroutine, so block runs again from the start.
        override fun iterator(): Iterator<T> = iterator2(block)
}
