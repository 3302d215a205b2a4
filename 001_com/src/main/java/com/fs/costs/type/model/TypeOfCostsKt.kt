/*
 * Maps a numeric code to a cost type by ordinal: 1 gives FUELING_TRAILER, while 3 or -1 gives
 * null.
 */
package com.fs.costs.type.model

fun getTypeOfCost(type: Int) = TypeOfCosts.values().firstOrNull { it.ordinal == type }
