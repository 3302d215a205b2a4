/*
 * Contract for fetching a vehicle's cumulative fuel value within a fleet asynchronously.
 */
package fuel3

import io.reactivex.Single

interface CumulativeFuelSource {

    fun getCumulativeFuel(vehicleId: Int, fleetId: Int): Single<Long>
}
