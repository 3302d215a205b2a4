/*
 * Maps numeric activity codes to named activity kinds, each with a display string resource and a
 * flag for whether it has a point scenario. Codes are not contiguous: 10, 11 and 13 to 17 are
 * absent. fromId turns a code back into an entry.
 */
package com.fs.evvazo.model

import util.IntConvertible
import com.fs.activities.R

/**
 * WAIT, FUEL_DUMP and STANDBY give no string resource and fall back to wrong_activity_code. value
 * is a var on shared enum singletons, so changing it changes what fromId matches everywhere.
 */
enum class ActivityType(
    var value: Int,
    val strResource: Int = R.string.wrong_activity_code,
    val hasPointScenario: Boolean = false) : IntConvertible
{
    LOAD(1, R.string.activities_code_load, true),
    UNLOAD(2, R.string.activities_code_unload, true),
    PAUSE(3, R.string.activities_break),
    SHORT_REST(4, R.string.activities_short_rest),
    REST(5, R.string.activities_rest),
    ROUTE_CARD_BEGIN(6, R.string.activities_route_card),
    ROUTE_CARD_END(7, R.string.activities_route_card),
    TRAILER_DETACH(8, R.string.activities_code_trailer_detach, true),
    TRAILER_ATTACH(9,  R.string.activities_code_trailer_attach, true),
    OTHER_TASK(12, R.string.activities_code_other, true),
    REFUEL(18, R.string.activities_refuel),
    REPAIR(21, R.string.activities_service),
    WAIT(30),
    COST(31, R.string.activities_costs),
    FUEL_DUMP(32),
    DRIVE(33, R.string.drive),
    TRAFFIC_JAM(34, R.string.activities_traffic),
    STANDBY(35),
    LOAD_CONTAINER(36, R.string.activities_code_load_container, true),
    UNLOAD_CONTAINER(37, R.string.activities_code_unload_container, true),
    LOAD_FROM_DEPOSIT(38, R.string.activities_code_load_from_deposit, true),
    UNLOAD_TO_DEPOSIT(39, R.string.activities_code_unload_from_deposit, true);


    override fun toInt(): Int
    {
        return value
    }

    // String templates print the code, not the name: "$LOAD" yields "1".
    override fun toString(): String
    {
        return value.toString()
    }

    companion object
    {
        // Scans values() in order and returns null when no entry has the code. For example,
        // fromId(12) gives OTHER_TASK and fromId(10) gives null.
        fun fromId(id: Int): ActivityType?
        {
            for (activityType: ActivityType in values())
            {
                if (activityType.value == id)
                {
                    return activityType
                }
            }

            return null
        }
    }
}
