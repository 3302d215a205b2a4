/*
 * Groups up to three condition records, one each for a vehicle, a trailer and a set of vehicles,
 * as Gson fills them from JSON. A record is null when its key is absent, and equals compares the
 * three in turn.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

class GeneralConditionsDto {
    @SerializedName("vehicleGeneralCondition")
    var vehicleGeneralCondition: ConditionDto? = null
        /**
         * With the setter private, only this class or Gson can set the value, since Gson writes
         * the backing field by reflection. Outside code can only read it, and the same holds for
         * the next two properties.
         */
        private set

    @SerializedName("trailerGeneralCondition")
    var trailerGeneralCondition: ConditionDto? = null
        private set

    @SerializedName("setOfVehiclesGeneralCondition")
    var setOfVehiclesGeneralCondition: ConditionDto? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneralConditionsDto) return false

        if (vehicleGeneralCondition != other.vehicleGeneralCondition) return false
        if (trailerGeneralCondition != other.trailerGeneralCondition) return false
        if (setOfVehiclesGeneralCondition != other.setOfVehiclesGeneralCondition) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null record adds 0, so an instance with all three null hashes to 0.
        var result = vehicleGeneralCondition?.hashCode() ?: 0
        result = 31 * result + (trailerGeneralCondition?.hashCode() ?: 0)
        result = 31 * result + (setOfVehiclesGeneralCondition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GeneralConditionsDto(vehicleGeneralCondition=$vehicleGeneralCondition, trailerGeneralCondition=$trailerGeneralCondition, setOfVehiclesGeneralCondition=$setOfVehiclesGeneralCondition)"
    }
}
