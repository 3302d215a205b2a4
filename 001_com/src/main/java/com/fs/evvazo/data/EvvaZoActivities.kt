/*
 * Stores an activity record through DBFlow's RX model together with its list of
 * EvvaZoActivityField child rows, and maps it to JSON by the Gson names on its properties. insert
 * and save first write the activity row, then stamp every child with the activity's row id and
 * write the children, so the two tables stay linked. delete runs the other way: it reloads the
 * stored children, removes them, then removes the activity. id, serverId and create_date carry
 * @Expose with serialize and deserialize both false.
 */
package com.fs.evvazo.data

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import com.fs.evvazo.model.ActivityType
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Single
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter
import com.fs.helpers.TimeUtil
import java.util.Date

class EvvaZoActivities : BaseRXModel() {
    @Expose(serialize = false, deserialize = false)
    var id: Long? = null

    @Expose(serialize = false, deserialize = false)
    var serverId: Long = 0

    @SerializedName("vehicleId")
    var fleetVehicleId: String = ""

    @SerializedName("driverId")
    var fleetUserId: String = ""

    @SerializedName("activityCode")
    var activityCode: ActivityType? = null

    @SerializedName("activityName")
    var activityName: String = ""

    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("dtBegin")
    var dtBegin: Date? = null

    @SerializedName("dtEnd")
    var dtEnd: Date? = null

    @SerializedName("odometerBegin")
    var odometerBegin: Long? = null

    @SerializedName("odometerEnd")
    var odometerEnd: Long? = null

    @SerializedName("tfuCounter")
    var tfuCounter: Long? = null

    @SerializedName("placeId")
    var placeId: Int? = null

    @SerializedName("fields")
    var fields: MutableList<EvvaZoActivityField>? = ArrayList()

    @Expose(serialize = false, deserialize = false)
    var create_date: Date = TimeUtil.getCurrentTime()

    /**
     * Reads the children whose activityId equals this row's id, so id must already be set; the !!
     * throws on a null id.
     */
    fun oneToManyFields() =
        SQLite.select()
            .from(EvvaZoActivityField::class.java)
            .where(EvvaZoActivityField_Table.activityId.eq(id!!.toInt()))
            .queryList()

    override fun insert(): Single<Long> {
        if (fields == null) {
            return super.insert()
        }

        // Link the child fields to the new row id, then insert them
        return super.insert().flatMap { parentId ->
            fields!!.let { fields ->
                if (fields.isNotEmpty()) {
                    fields.forEach {
                        // The parent id is a Long and is narrowed with toInt, so an id past Int
                        // range would not survive.
                        it.activityId = parentId.toInt()
                    }
                }
            }

            // Emits parentId rather than the child result, so a caller gets the new row id; for a
            // parent id of 42, every field gets activityId 42 and the Single emits 42.
            return@flatMap RXModelAdapter.from(EvvaZoActivityField::class.java)
                .insertAll(fields?.toList())
                .toSingleDefault(parentId)
        }
    }

    override fun save(): Single<Boolean> {
        if (fields == null) {
            return super.save()
        }

        // Link the child fields to this activity, then save them
        return super.save().flatMap { result ->
            fields!!.let { fields ->
                if (fields.isNotEmpty()) {
                    fields.forEach {
                        // Unlike insert, this reads the id property instead of an emitted value,
                        // so id must be non-null when the parent save completes.
                        it.activityId = id!!.toInt()
                    }
                }
            }

            // The Single emits the parent's save result, not the children's.
            return@flatMap RXModelAdapter.from(EvvaZoActivityField::class.java)
                .saveAll(fields?.toList())
                .toSingleDefault(result)
        }
    }

    override fun delete(): Single<Boolean> {
        // Replaces the in-memory list with the stored rows, so children held in memory but never
        // saved are not deleted.
        fields = oneToManyFields()

        if (fields.isNullOrEmpty()) {
            return super.delete()
        }

        // Delete the child fields first, then the activity itself
        return RXModelAdapter.from(EvvaZoActivityField::class.java)
            .deleteAll(fields?.toList())
            .toSingleDefault(true)
            .flatMap {
                // Runs only after the child delete completes; if that delete fails, the error ends
                // the chain and the activity row stays.
                super.delete()
            }
    }

    override fun toString(): String {
        // Odometer and tfuCounter values are not included in this text.
        return "EvvaZoActivities(id=$id, serverId=$serverId, dtBegin=$dtBegin, dtEnd=$dtEnd, fleetVehicleId='$fleetVehicleId', fleetUserId='$fleetUserId', activityCode=$activityCode, activityName='$activityName', latitude=$latitude, longitude=$longitude, placeId=$placeId, fields=$fields, create_date=$create_date)"
    }
}
