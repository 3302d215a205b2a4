/*
 * Null-tolerant emptiness checks for collections, maps and arrays, equality-based linear searches,
 * binary-unit size formatting and bulk disposal of RxJava subscriptions, as independent stateless
 * functions with no shared state or required call order.
 */
package eu.zalvelin.fs.commons.utils

import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Simple util class.
 */
object Utils {

    fun isEmpty(collection: Collection<*>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    fun isNotEmpty(collection: Collection<*>?): Boolean {
        return !isEmpty(collection)
    }

    fun isEmpty(collection: Map<*, *>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    fun isNotEmpty(collection: Map<*, *>?): Boolean {
        return !isEmpty(collection)
    }

    fun isEmpty(array: Array<*>?): Boolean {
        return array == null || array.size == 0
    }

    fun isNotEmpty(array: Array<*>?): Boolean {
        return !isEmpty(array)
    }

    fun sizeToHRString(size: Long): String {
        val value: Float
        val units: String

        // Thresholds are strict, so exactly 1024 stays in bytes as "1024.0B", while 1536 divides
        // to 1.5 and gives "1.5KiB".
        when {
            size > (1024 * 1024) -> {
                value = size.toFloat() / (1024 * 1024)
                units = "MiB"
            }
            size > 1024 -> {
                value = size.toFloat() / 1024
                units = "KiB"
            }
            else -> {
                value = size.toFloat()
                units = "B"
            }
        }

        val bd = BigDecimal(value.toDouble())
        val bd1 = bd.setScale(2, RoundingMode.HALF_UP)

        return "" + bd1.toDouble() + units
    }

    fun sizeToHRString_MB(size: Long): String {
        // Integer division truncates: 1572864 bytes gives "1MiB", and anything under 1048576 gives
        // "0MiB".
        return "" + size / (1024 * 1024) + "MiB"
    }

    fun <T> contains(collection: Array<T>, obj: T): Boolean {
        // Compares with ==, i.e. equals, so a null element matches a null obj.
        collection.forEach { element ->
            if (element == obj) return true
        }

        return false
    }

    fun <T> contains(collection: List<T>, obj: T): Boolean {
        collection.forEach { element ->
            if (element == obj) return true
        }

        return false
    }

    fun dispose(vararg disposable: Disposable?) {
        // Null entries and already disposed ones are skipped.
        disposable.forEach { disp ->
            if (disp != null && !disp.isDisposed) disp.dispose()
        }
    }

}
