package fuel2

import cm.c_2

data class FuelLevel(
    @c_2("timestamp") val timestamp: Long,
    @c_2("fuel_level") val value: Float,
    @c_2("vehicle_id") val vehicleId: Int
) {

    companion object {

        /**
         * Shared all-zero instance; getEmpty returns this same object every call.
         */
        private val EMPTY = FuelLevel(
            0, 0f, 0
        )

        fun getEmpty() = EMPTY
    }
}
