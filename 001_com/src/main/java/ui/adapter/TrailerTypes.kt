/*
 * Lists the available trailer types, each built from an integer, a drawable resource and a string
 * resource.
 */
package ui.adapter

import com.fs.activities.R

val trailerTypes = listOf(
    TrailerType(3, R.drawable.handover_3_front, R.string.refrigeratedTrailer),
    TrailerType(4, R.drawable.handover_4_front, R.string.lowLoaderTrailer),
    TrailerType(5, R.drawable.handover_5_front, R.string.tipperTrailer),
    TrailerType(6, R.drawable.handover_6_front, R.string.curtainsiderTrailer),
    TrailerType(7, R.drawable.handover_7_rear, R.string.walkingFloorTrailer)
)
