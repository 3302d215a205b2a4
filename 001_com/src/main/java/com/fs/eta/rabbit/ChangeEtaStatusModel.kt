/*
 * Gson-mapped message that reports a vehicle's ETA status. create builds it from the caller's
 * position, ETA, status, address and remaining distance, plus the fleet id, session id and current
 * time read from FS.instance. The outer object holds the version and fleet id, Data holds the
 * per-vehicle fields, and EtaStatus maps each status to an int.
 */
package com.fs.eta.rabbit

import com.fs.FS
import util.IntConvertible
import com.google.gson.annotations.SerializedName
import app.util.TimeUtil
import java.io.Serializable

class ChangeEtaStatusModel: Serializable {
    @SerializedName("version") var version = 0
    @SerializedName("fleetId") var fleetId = 0
    @SerializedName("data") var data: Data? = null

    enum class EtaStatus(private val id: Int): IntConvertible {
        CANCELLED(0),
        IN_PROGRESS(1),
        ARRIVED(2),
        ;

        override fun toInt(): Int = id

        companion object {
            fun fromInt(i: Int): EtaStatus {
                // An int with no matching id falls back to CANCELLED; for example, fromInt(7)
                // returns CANCELLED and fromInt(2) returns ARRIVED.
                return values().firstOrNull { it.toInt() == i } ?: CANCELLED
            }
        }
    }

    companion object {
        fun create(
                latitude: Double,
                longitude: Double,
                eta: Long,
                status: EtaStatus,
                address: String?,
                distanceRemaining: Int,
        ): ChangeEtaStatusModel {
            return ChangeEtaStatusModel().also {
                it.version = 1
                // The fleet id and vehicle id come from global app state, so create must run after
                // FS.instance is set up.
                it.fleetId = FS.instance.dataStore.getInt("flota_id")
                it.data = Data().also { data ->
                    data.vehicleId = FS.instance.sessionController.sessionId
                    data.latitude = latitude
                    data.longitude = longitude
                    data.eta = eta
                    data.status = status
                    data.address = address
                    data.distanceRemaining = distanceRemaining
                    // time is the current moment as a string from TimeUtil, and utc is set to true
                    // alongside it.
                    data.time = TimeUtil.nowMillisString()
                    data.utc = true
                }
            }
        }
    }

    class Data {
        @SerializedName("vehicleId") var vehicleId = 0
        @SerializedName("latitude") var latitude = 0.0
        @SerializedName("longitude") var longitude = 0.0
        @SerializedName("eta") var eta = 0L
        @SerializedName("status") var status: EtaStatus? = null
        /**
         * create never sets placeId, so it stays 0.
         */
        @SerializedName("placeId") var placeId = 0
        @SerializedName("time") var time: String? = null
        @SerializedName("utc") var utc = false
        @SerializedName("distanceRemaining") var distanceRemaining = 0
        /**
         * Transient, so Java serialization skips this field despite its SerializedName mapping.
         */
        @Transient @SerializedName("address") var address: String? = null
    }
}
