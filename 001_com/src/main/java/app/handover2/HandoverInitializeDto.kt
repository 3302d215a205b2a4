/*
 * Gathers the values that start a handover: the terminal protocol id, language, both drivers, the
 * creator, vehicle, fleet and company ids, an optional trailer or virtual trailer, the handover
 * time and an optional location. Gson annotations bind each value to a JSON key. Only trailerId,
 * virtualTrailer and virtualTrailerId are public vars that can change after construction. Because
 * equals and hashCode read those three, changing one changes the hash, so an instance used as a
 * hash key must stay unchanged while it is stored. equals, hashCode and toString cover all sixteen
 * fields in the same order.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

class HandoverInitializeDto(
    @SerializedName("protocolTerminalId") private val protocolTerminalId: String,
    @SerializedName("lang") private val lang: String,
    @SerializedName("providerDriverId") private val providerDriverId: Int,
    @SerializedName("receiverDriverId") private val receiverDriverId: Int,
    @SerializedName("creatorId") private val creatorId: Int,
    @SerializedName("terminalVehicleId") private val terminalVehicleId: Int,
    @SerializedName("fleetId") private val fleetId: Int,
    @SerializedName("companyId") private val companyId: Int,
    @SerializedName("vehicleId") private val vehicleId: Int?,
    @SerializedName("trailerId") var trailerId: Int?,
    @SerializedName("typeId") private val typeId: Int?,
    @SerializedName("handoverDate") private val handoverDate: Long,
    @SerializedName("latitude") private val latitude: Double?,
    @SerializedName("longitude") private val longitude: Double?,
    @SerializedName("virtualTrailer") var virtualTrailer: VirtualTrailerDto?,
    @SerializedName("virtualTrailerId") var virtualTrailerId: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandoverInitializeDto) return false

        if (protocolTerminalId != other.protocolTerminalId) return false
        if (lang != other.lang) return false
        if (providerDriverId != other.providerDriverId) return false
        if (receiverDriverId != other.receiverDriverId) return false
        if (creatorId != other.creatorId) return false
        if (terminalVehicleId != other.terminalVehicleId) return false
        if (fleetId != other.fleetId) return false
        if (companyId != other.companyId) return false
        if (vehicleId != other.vehicleId) return false
        if (trailerId != other.trailerId) return false
        if (typeId != other.typeId) return false
        if (handoverDate != other.handoverDate) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (virtualTrailer != other.virtualTrailer) return false
        if (virtualTrailerId != other.virtualTrailerId) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields left to right as h = h*31 + fieldHash, starting from the hash of
        // protocolTerminalId, and Int arithmetic wraps on overflow without error. Int ids add
        // directly, nullable fields add 0 when null, and handoverDate adds its Long hash. For
        // example, if protocolTerminalId hashes to 1 and lang to 2, the first step gives 1*31+2 =
        // 33.
        return protocolTerminalId.hashCode().times(31).plus(lang.hashCode())
            .times(31).plus(providerDriverId)
            .times(31).plus(receiverDriverId)
            .times(31).plus(creatorId)
            .times(31).plus(terminalVehicleId)
            .times(31).plus(fleetId)
            .times(31).plus(companyId)
            .times(31).plus(vehicleId?.hashCode() ?: 0)
            .times(31).plus(trailerId?.hashCode() ?: 0)
            .times(31).plus(typeId?.hashCode() ?: 0)
            .times(31).plus(handoverDate.hashCode())
            .times(31).plus(latitude?.hashCode() ?: 0)
            .times(31).plus(longitude?.hashCode() ?: 0)
            .times(31).plus(virtualTrailer?.hashCode() ?: 0)
            .times(31).plus(virtualTrailerId?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "HandoverInitializeDto(protocolTerminalId=$protocolTerminalId, lang=$lang, providerDriverId=$providerDriverId, receiverDriverId=$receiverDriverId, creatorId=$creatorId, terminalVehicleId=$terminalVehicleId, fleetId=$fleetId, companyId=$companyId, vehicleId=$vehicleId, trailerId=$trailerId, typeId=$typeId, handoverDate=$handoverDate, latitude=$latitude, longitude=$longitude, virtualTrailer=$virtualTrailer, virtualTrailerId=$virtualTrailerId)"
    }
}
