/*
 * Base for image cache keys whose identity is the cacheKey string alone. equals and hashCode
 * ignore the subclass, so different key types with equal strings count as equal.
 */
package image.cache

import android.graphics.Bitmap
import v6.g_2

abstract class CacheKey {

    abstract val cacheKey: String

    abstract suspend fun transform(bitmap: Bitmap?, options: g_2): Bitmap?


    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return if (other is CacheKey) {
            cacheKey == other.cacheKey
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    override fun toString(): String {
        val className = this::class.simpleName
        return "$className(cacheKey=$cacheKey)"
    }
}
