/*
 * Builds a Gson-serializable ETA status message. create fills an outer envelope with the version
 * and fleet id, and a nested Data with the vehicle, position, ETA, status and remaining distance.
 * It also stamps the current time and flags it as UTC. EtaStatus converts to and from integers
 * through toInt and fromInt.
 */
package com.fs.system.rabbit.request

import com.fs.FS

import java.io.Serializable

import app.util.TimeUtil

import com.google.gson.annotations.SerializedName

import util.IntConvertible

class ChangeEtaStatusModel: Serializable {
    @SerializedName("version")
    var version: Int = 0

    @SerializedName("fleetId")
    var fleetId: Int = 0

    @SerializedName("data")
    var data : Data? = null


    class Data {
        @SerializedName("vehicleId")
        var vehicleId: Int = 0

        @SerializedName("placeId")
        var placeId: Int = 0

        @SerializedName("latitude")
        var latitude: Double = 0.0

        @SerializedName("longitude")
        var longitude: Double = 0.0

        @SerializedName("eta")
        var eta: Long = 0.toLong()

        @SerializedName("status")
        var status: EtaStatus? = null

        /**
         * The field is transient, so Gson's default settings and Java serialization skip it. The
         * address passed to create stays on the object but is left out of the serialized output.
         */
        @SerializedName("address")
        @Transient
        var address: String? = null

        @SerializedName("time")
        var time: String? = null

        @SerializedName("utc")
        var utc: Boolean = false


        @SerializedName("distanceRemaining")
        var distanceRemaining: Int = 0

    }

    enum class EtaStatus(private val id: Int) : IntConvertible {
        CANCELLED(0),
        IN_PROGRESS(1),
        ARRIVED(2);

        override fun toInt() = id

        companion object {
            /**
             * Unknown ids fall back to CANCELLED instead of null: fromInt(5) gives CANCELLED,
             * while fromInt(2) gives ARRIVED.
             */
            fun fromInt(value: Int) = EtaStatus.entries.firstOrNull { it.toInt() == value } ?: CANCELLED
        }
    }

    companion object {

        /**
         * placeId is never set here and stays 0. The fleet id and vehicle id are read from the FS
         * singleton each time this is called.
         */
        fun create(latitude: Double, longitude: Double, eta: Long, status: EtaStatus, address: String?, distanceRemaining: Int): ChangeEtaStatusModel {
            return ChangeEtaStatusModel().also {
                it.version = 1
                it.fleetId = FS.getInstance().getSettings().getInt("flota_id")
                it.data = Data().also {
                    it.vehicleId = FS.getInstance().getSessionController().getSessionId()
                    it.latitude = latitude
                    it.longitude = longitude
                    it.eta = eta
                    it.status = status
                    it.address = address
                    it.distanceRemaining = distanceRemaining
                    // The time is stamped when the model is created, not when it is sent.
                    it.time = TimeUtil.nowMillisString()
                    it.utc = true
                }
            }
        }
    }
}
