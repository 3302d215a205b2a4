/*
 * Input filter that rebuilds the text an edit would produce, parses it as a Long and keeps the
 * edit if the value lies in the range or can still reach it by typing more digits. Otherwise, and
 * on any parse failure, the edit is dropped by returning "".
 */
package eu.zalvelin.fs.commons.text

import android.text.InputFilter
import android.text.Spanned

class InputFilterMinMax(private val mMinValue: Long, private val mMaxValue: Long) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            // Removes the replaced span dest[dstart, dend) and then inserts the source at dstart.
            val origBeg = dest.toString().substring(0, dstart)
            val origEnd = dest.toString().substring(dend, dest.toString().length)

            val newVal = origBeg + origEnd

            val newValBeg = newVal.substring(0, dstart)
            val newValEnd = newVal.substring(dstart, newVal.length)

            val newVal2 = newValBeg + source + newValEnd

            // Text such as "" or "-" alone fails to parse and is rejected.
            val input = java.lang.Long.parseLong(newVal2)

            // Zero passes only when it is inside the range. Example with range 100 to 500: "4" is
            // outside but may grow (see below), so it is kept.
            if (isInRange(mMinValue, mMaxValue, input) || (input != 0L &&
                canGrowIntoRange(input, minOf(mMinValue, mMaxValue), maxOf(mMinValue, mMaxValue)))) {
                return null//keepOriginal
            }
        } catch (nfe: NumberFormatException) {}

        // return empty string if not a number
        // or out of range arguments
        return ""
    }

    private fun isInRange(a: Long, b: Long, c: Long): Boolean {
        // The bounds may come in either order.
        return if (b > a) c >= a && c <= b else c >= b && c <= a
    }

    // True if appending more digits to the typed value can still reach [lo, hi].
    private fun canGrowIntoRange(input: Long, lo: Long, hi: Long): Boolean {
        // A negative value is mirrored: -input against [-hi, -lo], with Long.MIN_VALUE mapped to
        // Long.MAX_VALUE because negating it would overflow.
        if (input < 0) {
            return input != Long.MIN_VALUE && canGrowIntoRange(-input,
                if (hi == Long.MIN_VALUE) Long.MAX_VALUE else -hi,
                if (lo == Long.MIN_VALUE) Long.MAX_VALUE else -lo)
        }
        // After k more digits the value lies between p (all zeros appended) and q (all nines).
        // Range 100 to 500 with input 4 gives 4/4, then 40/49, then 400/499, which is true; input
        // 6 ends at p = 600 > 500, which is false.
        var p = input
        var q = input
        while (p <= hi) {
            if (q >= lo) return true
            // Stops before q * 10 + 9 overflows; since p <= q, p * 10 cannot overflow either.
            if (q > (Long.MAX_VALUE - 9) / 10) return false
            p *= 10
            q = q * 10 + 9
        }
        return false
    }

}
