package com.fs.evvazo.data

import base.BaseMessage
import com.fs.evvazo.model.ActivityType
import query.SQLite
import reactive.Single
import serialization.Expose
import serialization.FieldName
import store.FastStore
import app.util.TimeUtil
import java.util.Date

class EvvaZoActivities : BaseMessage() {
    @Expose(serialize = false, deserialize = false)
    var id: Long? = null

    @Expose(serialize = false, deserialize = false)
    var serverId: Long = 0

    @FieldName("vehicleId")
    var fleetVehicleId: String = ""

    @FieldName("driverId")
    var fleetUserId: String = ""

    @FieldName("activityCode")
    var activityCode: ActivityType? = null

    @FieldName("activityName")
    var activityName: String = ""

    @FieldName("latitude")
    var latitude: Double = 0.0

    @FieldName("longitude")
    var longitude: Double = 0.0

    @FieldName("dtBegin")
    var dtBegin: Date? = null

    @FieldName("dtEnd")
    var dtEnd: Date? = null

    @FieldName("odometerBegin")
    var odometerBegin: Long? = null

    @FieldName("odometerEnd")
    var odometerEnd: Long? = null

    @FieldName("tfuCounter")
    var tfuCounter: Long? = null

    @FieldName("placeId")
    var placeId: Int? = null

    @FieldName("fields")
    var fields: MutableList<EvvaZoActivityField>? = ArrayList()

    @Expose(serialize = false, deserialize = false)
    var create_date: Date = TimeUtil.getCurrentTime()

    /**
     * Throws if id is null, so call this only on a stored row. id is narrowed to Int to match
     * activityId.
     */
    fun oneToManyFields() =
        SQLite.select()
            .from(EvvaZoActivityField::class.java)
            .where(EvvaZoActivityField_Table.activityId.eq(id!!.toInt()))
            .queryList()

    /**
     * The parent goes in first because its new row id becomes each field's activityId. That Long
     * is narrowed with toInt. An empty list is still passed to insertAll.
     */
    override fun insert(): Single<Long> {
        if (fields == null) {
            return super.insert()
        }

        // Link the child fields to the new row id, then insert them
        return super.insert().flatMap { parentId ->
            fields!!.let { fields ->
                if (fields.isNotEmpty()) {
                    fields.forEach {
                        it.activityId = parentId.toInt()
                    }
                }
            }

            return@flatMap FastStore.from(EvvaZoActivityField::class.java)
                .insertAll(fields?.toList())
                .toSingleDefault(parentId)
        }
    }

    /**
     * When fields is non-null, a null id throws here, so the activity must already have been
     * stored.
     */
    override fun save(): Single<Boolean> {
        if (fields == null) {
            return super.save()
        }

        // Link the child fields to this activity, then save them
        return super.save().flatMap { result ->
            fields!!.let { fields ->
                if (fields.isNotEmpty()) {
                    fields.forEach {
                        it.activityId = id!!.toInt()
                    }
                }
            }

            return@flatMap FastStore.from(EvvaZoActivityField::class.java)
                .saveAll(fields?.toList())
                .toSingleDefault(result)
        }
    }

    override fun delete(): Single<Boolean> {
        // The fields are reloaded from the database and replace the in-memory list. Fields that
        // were never saved are therefore not deleted.
        fields = oneToManyFields()

        if (fields.isNullOrEmpty()) {
            return super.delete()
        }

        // Delete the child fields first, then the activity itself
        return FastStore.from(EvvaZoActivityField::class.java)
            .deleteAll(fields?.toList())
            .toSingleDefault(true)
            .flatMap {
                super.delete()
            }
    }

    override fun toString(): String {
        return "EvvaZoActivities(id=$id, serverId=$serverId, dtBegin=$dtBegin, dtEnd=$dtEnd, fleetVehicleId='$fleetVehicleId', fleetUserId='$fleetUserId', activityCode=$activityCode, activityName='$activityName', latitude=$latitude, longitude=$longitude, placeId=$placeId, fields=$fields, create_date=$create_date)"
    }
}
