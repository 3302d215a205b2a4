/*
 * Kotlin extensions for numbers: clampToInt caps a Float at a maximum, and the parse helpers
 * return null for null, empty or malformed strings instead of throwing.
 */
package com.fs.helpers

/**
 * Infinity of either sign returns maxValue; finite values are truncated and then capped, so 7.9f
 * with max 5 gives 5.
 */
fun Float.clampToInt(maxValue: Int): Int {
    return if(this.isInfinite()) {
        return maxValue
    } else {
        minOf(maxValue, this.toInt())
    }
}

fun String?.parseToDouble(): Double? {
    if (this.isNullOrEmpty()) {
        return null
    }

    return try {
        this.toDouble()
    } catch (nfe: java.lang.NumberFormatException) {
        null
    }
}

fun String?.parseToInt(): Int? {
    if (this.isNullOrEmpty()) {
        return null
    }

    return try {
        this.toInt()
    } catch (nfe: java.lang.NumberFormatException) {
        null
    }
}
