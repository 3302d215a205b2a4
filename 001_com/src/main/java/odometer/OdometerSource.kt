/*
 * Abstracts fetching a vehicle's odometer reading for a user as an Rx Single of Long.
 */
package odometer

import io.reactivex.Single

interface OdometerSource {
    fun fetchOdometer(vehicleId: Int, userId: Int): Single<Long>
}
