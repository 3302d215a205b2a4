/*
 * Read-only list whose add, remove, removeIf and set return a PersistentList as their result.
 * Builder is a MutableList for batched edits, and build() turns it back into a PersistentList.
 */
package immutable.collections

interface PersistentList<E> : ImmutableList<E>, ImmutableCollection<E> {

    interface Builder<E>: MutableList<E>, MutableCollection<E> {
        fun build(): PersistentList<E>
    }

    fun add(element: E): PersistentList<E>
    fun add(index: Int, element: E): PersistentList<E>
    fun addAll(elements: Collection<E>): PersistentList<E>
    fun builder(): Builder<E>
    fun remove(element: E): PersistentList<E>
    fun removeAll(elements: Collection<E>): PersistentList<E>
    fun removeAt(index: Int): PersistentList<E>
    fun removeIf(predicate: (E) -> Boolean): PersistentList<E>
    fun set(index: Int, element: E): PersistentList<E>
}
