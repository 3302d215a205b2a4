/*
 * Sends terminal and user details to Sentry so that later events carry them. The terminal id goes
 * in as an extra. Each setCurrentUser or clearCurrentUser call replaces the whole Sentry user.
 */
package com.fs.crashlytics

import com.fs.db.Users
import com.fs.db.Vehicles
import io.sentry.Sentry
import io.sentry.protocol.User

class SentryCrashlyticsService: CrashlyticsService {

    private var terminalId = ""

    override fun setTerminalId(terminalId: String?) {
        // A null id is stored and reported as an empty string.
        this.terminalId = terminalId ?: ""
        Sentry.setExtra(TERMINAL_ID, this.terminalId)
    }

    override fun setCurrentUser(terminalId: String?, user: Users, vehicle: Vehicles?) {
        val otherFields = mutableMapOf<String, String>()
        otherFields[KEY_FIRM_ID] = user.firma_id.toString()
        otherFields[KEY_FLEET_ID] = user.flota_id.toString()
        otherFields[KEY_USER_FLEET_ID] = user.flota_user_id.toString()

        // The vehicle keys are added only when a vehicle is given.
        vehicle?.let {
            otherFields[KEY_VEHICLE_FLEET_ID] = vehicle.flota_vehicle_id.toString()
            otherFields[KEY_VEHICLE_NAME] = vehicle.vehicleName.toString()
        }

        val sentryUser = User()
        terminalId?.let {
            // The id is set only when the terminal id passed here is non-null and non-empty; the
            // stored field is not used.
            if (it.isNotEmpty()) {
                sentryUser.id = it
            }
        }
        sentryUser.username = user.login
        sentryUser.email = user.email
        sentryUser.data = otherFields

        Sentry.setUser(sentryUser)
    }

    override fun clearCurrentUser(terminalId: String?) {
        val sentryUser = User()
        terminalId?.let {
            if (it.isNotEmpty()) {
                sentryUser.id = it
            }
        }
        // The user's login, email and ids are dropped; only the terminal id and this fixed name
        // remain.
        sentryUser.username = "synchronization user"

        Sentry.setUser(sentryUser)
    }
}
