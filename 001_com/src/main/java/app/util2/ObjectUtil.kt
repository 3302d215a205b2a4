/*
 * Null-tolerant helpers: disposing several RxJava Disposables at once, null-or-empty checks for
 * collections, maps and arrays, and formatting a byte count as whole mebibytes.
 */
package app.util2

import io.reactivex.disposables.Disposable

object ObjectUtil {

    fun disposeAll(vararg disposable: Disposable?) {
        for (d in disposable) {
            // Null entries and entries already disposed are skipped.
            if (d != null && !d.isDisposed) {
                d.dispose()
            }
        }
    }

    fun isCollectionNullOrEmpty(collection: Collection<*>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    fun isMapNullOrEmpty(map: Map<*, *>?): Boolean {
        return map == null || map.isEmpty()
    }

    fun isArrayNullOrEmpty(objects: Array<*>?): Boolean {
        return objects == null || objects.size == 0
    }

    fun isCollectionNotEmpty(collection: Collection<*>?): Boolean {
        return !isCollectionNullOrEmpty(collection)
    }

    fun isMapNotEmpty(map: Map<*, *>?): Boolean {
        return !isMapNullOrEmpty(map)
    }

    fun isArrayNotEmpty(objects: Array<*>?): Boolean {
        return !isArrayNullOrEmpty(objects)
    }

    /**
     * Integer division truncates. For example, 1572864 bytes gives "1MiB", and anything under
     * 1048576 gives "0MiB".
     */
    fun formatMegabytes(bytes: Long): String = "${bytes / (1024L * 1024L)}MiB"
}
