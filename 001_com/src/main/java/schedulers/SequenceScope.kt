package schedulers

/**
 * Scope for [sequence] builder.
 *
 * @see [sequence]
 */
public abstract class SequenceScope<in T> internal constructor() {
    /**
     * Yields a value to the [Iterator] being built and suspends until the next value is requested.
     *
     * Can be called only from a coroutine or a [sequence] function.
     */
    public abstract suspend fun yield(value: T)

    /**
     * Yields an [iterator] to the [Iterator] being built and suspends until the next value is requested.
     * All values of the given iterator are yielded in the sequence and then the next value is requested.
     *
     * Can be called only from a coroutine or a [sequence] function.
     */
    public abstract suspend fun yieldAll(iterator: Iterator<T>)

    /**
     * Yields a given [sequence] of values to the [Iterator] being built and suspends until the next value is requested.
     * All values of the given sequence are yielded in the sequence and then the next value is requested.
     *
     * Can be called only from a coroutine or a [sequence] function.
     */
    public suspend fun yieldAll(sequence: Sequence<T>): Unit = yieldAll(sequence.iterator())
}
