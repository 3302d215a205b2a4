/*
 * A sequence with no elements; dropping any count returns this same object.
 */
package schedulers

internal object EmptySequence : Sequence<Nothing>, DropTakeSequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = emptyList<Nothing>().iterator()
    override fun drop(n: Int): Sequence<Nothing> = EmptySequence
}
