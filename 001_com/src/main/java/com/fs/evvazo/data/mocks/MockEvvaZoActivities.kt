/*
 * Builds EvvaZoActivities fixtures with a fixed vehicle, user, LOAD activity, coordinates and
 * placeId 0. The variants differ only in id, dates and fields. Each call returns new objects and
 * new field lists, so changes to one fixture do not affect another.
 */
package com.fs.evvazo.data.mocks

import com.fs.evvazo.data.EvvaZoActivities
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode
import java.util.Date

object MockEvvaZoActivities {

    /**
     * The caller picks the id and the date range for cases that depend on specific times.
     */
    fun newEvvaZoActivities(
        activityId: Long,
        startDate: Date,
        endDate: Date
    ): EvvaZoActivities {
        val evvaZoActivities = EvvaZoActivities()
        evvaZoActivities.id = activityId
        evvaZoActivities.dtBegin = startDate
        evvaZoActivities.dtEnd = endDate
        evvaZoActivities.fleetVehicleId = "1024"
        evvaZoActivities.fleetUserId = "2048"
        evvaZoActivities.activityCode = ActivityType.LOAD
        evvaZoActivities.activityName = "Loading"
        evvaZoActivities.latitude = 51.123432
        evvaZoActivities.longitude = 13.123221
        evvaZoActivities.placeId = 0
        evvaZoActivities.fields = newEvvaZoActivitiesField()

        return evvaZoActivities
    }

    /**
     * Uses id 1, with begin and end each set to the current time by separate Date calls. The span
     * is therefore zero or a few milliseconds.
     */
    fun newEvvaZoActivities(): EvvaZoActivities {
        val evvaZoActivities = EvvaZoActivities()
        evvaZoActivities.id = 1
        evvaZoActivities.dtBegin = Date()
        evvaZoActivities.dtEnd = Date()
        evvaZoActivities.fleetVehicleId = "1024"
        evvaZoActivities.fleetUserId = "2048"
        evvaZoActivities.activityCode = ActivityType.LOAD
        evvaZoActivities.activityName = "Loading"
        evvaZoActivities.latitude = 51.123432
        evvaZoActivities.longitude = 13.123221
        evvaZoActivities.placeId = 0
        evvaZoActivities.fields = newEvvaZoActivitiesField()

        return evvaZoActivities
    }

    /**
     * Uses id 5 and leaves fields null, for code paths that must handle activities with no fields.
     */
    fun newEvvaZoActivitiesFieldsNull(): EvvaZoActivities {
        val evvaZoActivities = EvvaZoActivities()
        evvaZoActivities.id = 5
        evvaZoActivities.dtBegin = Date()
        evvaZoActivities.dtEnd = Date()
        evvaZoActivities.fleetVehicleId = "1024"
        evvaZoActivities.fleetUserId = "2048"
        evvaZoActivities.activityCode = ActivityType.LOAD
        evvaZoActivities.activityName = "Loading"
        evvaZoActivities.latitude = 51.123432
        evvaZoActivities.longitude = 13.123221
        evvaZoActivities.placeId = 0
        evvaZoActivities.fields = null

        return evvaZoActivities
    }

    /**
     * Returns a mutable list of four fields. CostValue is stored as the text "200.50", so any
     * consumer must parse it itself.
     */
    private fun newEvvaZoActivitiesField(): MutableList<EvvaZoActivityField> =
        arrayListOf(
            EvvaZoActivityField(
                "Serial number",
                FieldCode.SealNumber,
                "123456789"
            ),
            EvvaZoActivityField(
                "Cost name",
                FieldCode.CostName,
                "wheel"
            ),
            EvvaZoActivityField(
                "Cost currency",
                FieldCode.CostCurrency,
                "euro"
            ),
            EvvaZoActivityField(
                "Cost value",
                FieldCode.CostValue,
                "200.50"
            )
        )

}
