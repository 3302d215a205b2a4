/*
 * Maps numeric place status codes to named statuses with a display string resource. The codes fall
 * in a low range, 0 to 14, and a high range, 101 to 106. fromInt turns a code back into an entry
 * and, unlike ActivityType.fromId, never returns null.
 */
package com.fs.evvazo.model

import util.IntConvertible
import com.fs.activities.R

/**
 * value is a var on shared enum singletons, so changing it changes what fromInt matches
 * everywhere.
 */
enum class PlaceStatus(
        var value: Int,
        val stringResource: Int) : IntConvertible
{
    // UNKNOWN is also what fromInt returns for any code not listed here.
    UNKNOWN								(0,	R.string.wrong_place_status),
    SENT 								(3,	R.string.place_status_sent), 							// ZLECONE
    DELIVERED 							(4,	R.string.place_status_delivered), 						// DELIVERED
    CANCELLED 							(5,	R.string.place_status_cancelled),
    FINISHED 							(8,	R.string.place_status_finished), 						// DELIVERY - ZAKONCZONE
    ERROR 								(9,	R.string.place_status_error), 							// BŁĘDNE
    READ_PLANNING						(13,	R.string.place_status_read_planning), 				// wczytanie planowania
    PLANNING_STARTED					(14,	R.string.place_status_planning_started),
    ACCEPTED 							(101,	R.string.place_status_accepted), 						// ZAAKCEPTOWANE
    REJECTED 							(102,	R.string.place_status_rejected), 						// ODRZUCONE
    ARRIVAL 							(103,	R.string.place_status_arrival), 						// PRZYJAZD
    DEPARTURE 							(104,	R.string.place_status_departure), 						// ODJAZD
    DRIVING_STARTED 					(106,	R.string.place_status_departure); 						// ROZPOCZĘTE (NOWE) planowanie


    override fun toInt(): Int
    {
        return value
    }

    // String templates print the code, so "$FINISHED" gives "8".
    override fun toString(): String
    {
        return value.toString()
    }

    companion object
    {
        // Scans values() in order and falls back to UNKNOWN. For example, fromInt(104) gives
        // DEPARTURE and fromInt(7) gives UNKNOWN, so callers cannot tell an unlisted code from a
        // real 0.
        fun fromInt(id: Int): PlaceStatus
        {
            for (placeStatus: PlaceStatus in values())
            {
                if (placeStatus.value == id)
                {
                    return placeStatus
                }
            }

            return UNKNOWN
        }
    }
}
