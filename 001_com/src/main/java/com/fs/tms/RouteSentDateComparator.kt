/*
 * Orders routes by sent date, earliest first, with any null route placed before every non-null
 * route.
 */
package com.fs.tms

import com.fs.tms.data.local.Route

import java.util.Comparator

class RouteSentDateComparator : Comparator<Route?> {

    override fun compare(o1: Route?, o2: Route?): Int {
        return when {
            o1 == null && o2 == null -> {
                0
            }
            o1 == null && o2 != null -> -1
            o1 != null && o2 == null -> 1
            else -> {
                // The subtraction is done in Long, so it cannot overflow; a difference of
                // 3,000,000,000 falls into the first branch below and returns Int.MAX_VALUE.
                val difference = o1!!.sentDate.time - o2!!.sentDate.time
                // Clamp the long difference to the Int range
                when {
                    difference >= Int.MAX_VALUE -> Int.MAX_VALUE
                    difference <= -2147483648L -> Int.MIN_VALUE
                    else -> (o1.sentDate.time - o2.sentDate.time).toInt()
                }
            }
        }

    }
}
