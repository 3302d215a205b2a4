package fuel3

import po.s_2

interface CumulativeFuelSource {

    /**
     * Returns the cumulative fuel for a vehicle within a fleet.
     */
    fun getCumulativeFuel(vehicleId: Int, fleetId: Int): s_2<Long>
}
