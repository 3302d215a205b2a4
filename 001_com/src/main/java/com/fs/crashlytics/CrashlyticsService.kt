/*
 * Sends the device terminal and the signed-in user to a crash-reporting backend, or clears that
 * user.
 */
package com.fs.crashlytics

import com.fs.db.Users
import com.fs.db.Vehicles

interface CrashlyticsService {

    fun setTerminalId(terminalId: String?)

    fun setCurrentUser(terminalId: String?, user: Users, vehicle: Vehicles?)

    fun clearCurrentUser(terminalId: String?)
}
