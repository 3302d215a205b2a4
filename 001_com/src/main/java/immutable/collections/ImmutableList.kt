/*
 * Read-only list whose SubList views a range of a root list, shifting each index by fromIndex
 * instead of copying.
 */
package immutable.collections

interface ImmutableList<E> : List<E>, ImmutableCollection<E> {
    class SubList<E>(
        private val root: ImmutableList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ): AbstractList<E>(), ImmutableList<E> {

        override val size: Int
        init {
            b1.d_2.c(fromIndex, toIndex, root.size)
            size = toIndex - fromIndex
        }

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            b1.d_2.c(fromIndex, toIndex, size)
            // Nested views point at the root: a SubList over 2..6 asked for 1..3 becomes the root
            // range 3..5.
            return SubList(root, fromIndex + this.fromIndex, toIndex + this.fromIndex)
        }

        override fun get(index: Int): E {
            b1.d_2.a(index, size)
            return root[fromIndex + index]
        }
    }
}
