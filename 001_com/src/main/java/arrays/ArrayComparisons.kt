/*
 * Static null-tolerant equality checks for four primitive array types, each delegating to
 * java.util.Arrays.equals. Two null arrays compare equal and one null compares unequal; otherwise
 * lengths and elements must match, so [1,2] vs [1,2] is true and [1,2] vs [2,1] is false.
 */
package arrays

import java.util.Arrays

open class ArrayComparisons : ArrayUtilsBase() {
    companion object {
        @JvmStatic
        fun shortArraysEqual(actual: ShortArray?, expected: ShortArray?): Boolean {
            return Arrays.equals(actual, expected)
        }

        @JvmStatic
        fun intArraysEqual(actual: IntArray?, expected: IntArray?): Boolean {
            return Arrays.equals(actual, expected)
        }

        @JvmStatic
        fun byteArraysEqual(actual: ByteArray?, expected: ByteArray?): Boolean {
            return Arrays.equals(actual, expected)
        }

        @JvmStatic
        fun longArraysEqual(actual: LongArray?, expected: LongArray?): Boolean {
            return Arrays.equals(actual, expected)
        }
    }
}
