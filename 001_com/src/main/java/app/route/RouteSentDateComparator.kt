/*
 * Orders routes by ascending sentDate, with nulls first.
 */
package app.route

import com.fs.tms.data.local.Route
import java.util.Comparator

class RouteSentDateComparator : Comparator<Route> {

    override fun compare(l: Route?, r: Route?) : Int {
        if(l == null && r == null) return 0
        if(l == null && r != null) return -1
        if(l != null && r == null) return 1
        val diff = (l!!.sentDate.time - r!!.sentDate.time)
        // Clamps the millisecond difference into Int range, so a gap of 3,000,000,000 ms returns
        // Int.MAX_VALUE rather than an overflowed value.
        return if(diff >= Integer.MAX_VALUE) Integer.MAX_VALUE  else if (diff <= Integer.MIN_VALUE) Integer.MIN_VALUE else diff.toInt()
    }

}
