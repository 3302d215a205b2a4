package odometer

import po.s_2

/**
 * Fetches the odometer reading for one vehicle as seen by one user.
 */
interface OdometerSource {
    fun fetchOdometer(vehicleId: Int, userId: Int): s_2<Long>
}
