/*
 * Pairs a local driver record with the vehicle id used for automatic login.
 */
package app.autologin

import com.fs.db.Users

open class AutologinData(
    val driver: Users?,
    val vehicleId: Int
) {

    override fun toString(): String {
        return "AutologinData(driver=$driver, vehicleId=$vehicleId)"
    }
}
