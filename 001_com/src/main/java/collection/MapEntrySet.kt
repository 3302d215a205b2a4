/*
 * Base for map entry sets that routes typed contains and remove calls to entry-based checks
 * subclasses must implement.
 */
package collection

internal abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    abstract fun containsMapEntry(entry: Map.Entry<K, V>): Boolean

    abstract fun removeMapEntry(entry: Map.Entry<*, *>): Boolean

    final override fun contains(element: E): Boolean = containsMapEntry(element)

    final override fun remove(element: E): Boolean = removeMapEntry(element)
}
